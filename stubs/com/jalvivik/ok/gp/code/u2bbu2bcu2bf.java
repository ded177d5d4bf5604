// Stand-in for the OkSpin ad SDK: every placement loads a plain banner and a local interactive page (see OkSpin).
package com.jalvivik.ok.gp.code;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.jalvivik.ok.gp.utils.u2bbu2be;
import com.jalvivik.ok.gp.utils.u2bdu2bf;
import com.jalvivik.ok.gp.utils.u2bf;

/**
 * The web view of an interactive page. Its page hears "wv.pause" and "wv.resume" as window events.
 */
public class u2bbu2bcu2bf extends WebView {
    private String placementId;
    private boolean loaded;
    private boolean opened;

    public u2bbu2bcu2bf(Context context) {
        super(context);
    }

    /** Whether this view belongs to one activity alone; the stand-in treats both alike. */
    public void ʽ(boolean standalone) {
    }

    /** The activity that hosts the view; the stand-in's page needs none. */
    public void ʻ(Activity activity) {
    }

    /** Readies the view for its page. */
    public void ʼʽ() {
        getSettings().setJavaScriptEnabled(true);
    }

    /** Loads a placement's page. */
    public void ʼ(String placementId) {
        this.placementId = placementId;
        u2bf placement = u2bdu2bf.ʻ().ʼʽ().get(placementId);
        placement.loads++;
        loadUrl(placement.url);
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(url);
        loaded = true;
    }

    /** Whether a page is loaded. */
    public boolean ʼ() {
        return loaded;
    }

    /** Whether the hosting activity is in front; the page hears it through ʻ(String). */
    public void ʼ(boolean active) {
    }

    /** Whether the view is shown in its activity. */
    public void ʻ(boolean shown) {
    }

    /** Whether the page was reported open. */
    public boolean ʻʼ() {
        return opened;
    }

    public void ʻʼ(boolean opened) {
        this.opened = opened;
    }

    /** Sends an event to the page. */
    public void ʻ(String event) {
        evaluateJavascript("window.dispatchEvent(new Event('" + event + "'))", null);
    }

    /** The user left the page: it is reported closed. */
    public void ʻʼʽ() {
        opened = false;
        if (placementId != null) u2bbu2be.close(placementId);
    }
}
