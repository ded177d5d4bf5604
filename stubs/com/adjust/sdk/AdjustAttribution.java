// Stand-in for the Adjust SDK (no server here, so no attribution comes): it logs what it is given.
package com.adjust.sdk;

public class AdjustAttribution {
    public String network;
    public String campaign;
    public String adgroup;
    public String creative;
}
