// Stand-in for the Adjust SDK (no server here, so no attribution comes): it logs what it is given.
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
