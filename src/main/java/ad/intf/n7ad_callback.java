/*
 * Four provider events, each carrying one string, that N7Ad relays to the script.
 */
package ad.intf;

/**
 * What an ad provider reports back; N7Ad hands each event to the script.
 */
public interface n7ad_callback {
    void adsStart(String p);

    void adsFinish(String err);

    void adsError(String err);

    void adsClick(String p);
}
