/*
 * Shows a full-screen view for an ad placement or a given URL, driven by the intent extras
 * PlacementId, Url and newWv. onCreate reads the extras and works out whether back may close the
 * screen. onStart creates or borrows the view, loads it and attaches it to the container. onPause
 * and onResume pass state to that view, and onDestroy detaches it. Failures finish the activity,
 * and they report error 302 only when the view belongs to a placement.
 */
package com.jalvivik.ok.gp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jalvivik.ok.gp.code.u2bbu2bcu2be;
import com.jalvivik.ok.gp.code.u2bbu2bcu2bf;
import com.jalvivik.ok.gp.utils.u2bbu2bcu2bd;
import com.jalvivik.ok.gp.utils.u2bbu2be;
import com.jalvivik.ok.gp.utils.u2bdu2bf;
import com.jalvivik.ok.gp.utils.u2bf;

public class InteractiveActivity extends Activity
{
    private String url = null;
    private u2bbu2bcu2bf webView = null;
    private FrameLayout container = null;
    /**
     * True means this activity creates and destroys its own view; false means it borrows the view
     * registered for placementId.
     */
    private boolean newWv = false;
    private String placementId;
    /**
     * Stays false when there is no placement or its content is absent, so the back button does
     * nothing.
     */
    private boolean ready = false;

    @Override
    public void onBackPressed() {
        if(ready) {
            super.onBackPressed();
            // A borrowed view is left alive, so the placement's shared view is called once more
            // after the activity finishes.
            if(!newWv) {
                u2bbu2bcu2bf placementWebView = u2bdu2bf.ʻ().ʻʼ(placementId);
                if(placementWebView != null) {
                    placementWebView.ʻʼʽ();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try{
            container = new FrameLayout(this);
            setContentView(container);
            u2bbu2bcu2be.ʻ().ʻ(this);
            placementId = getIntent().getStringExtra("PlacementId");
            // Readiness is computed only when a placement id exists and the singleton field is
            // set.
            if(!TextUtils.isEmpty(placementId) && u2bbu2bcu2bd.Singleton.ʾ != null) {
                u2bf adJobContent = (u2bf) u2bbu2bcu2bd.Singleton.ʾ.ʼʽ().get(placementId);
                ready = adJobContent != null && adJobContent.ʻʼʽʾ();
            }
            url = getIntent().getStringExtra("Url");
            newWv = getIntent().getBooleanExtra("newWv", false);
        } catch (Exception e) {
            finish();
            // If the exception came before newWv was read, newWv is still false, so the error is
            // reported.
            if(!newWv) u2bbu2be.ʻ(new com.jalvivik.ok.gp.utils.Error(302, String.format("Interactive %1s show failed ", e.getMessage())));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A borrowed view is only detached so it can be reused; only an owned view is destroyed.
        if(webView != null){
            container.removeView(webView);
            if(newWv)
                webView.destroy();
        }
    }

    @Override
    protected void onPause() {
        if (webView != null) {
            // The flag is passed before super.onPause, and the pause event is sent only when ʼ()
            // is true.
            webView.ʼ(false);
            if (webView.ʼ()) {
                webView.ʻ("wv.pause");
            }
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(webView != null){
            webView.ʼ(true);
            if(webView.ʼ()){
                webView.ʻ("wv.resume");
                webView.ʻʼ(true);
            }else{
                webView.ʻʼ(false);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        try{
            // The null check means a restart after onStop keeps the attached view instead of
            // rebuilding it.
            if(container != null && webView == null) {
                if (newWv) {
                    webView = new u2bbu2bcu2bf(this.getApplicationContext());
                    webView.ʽ(true);
                } else {
                    webView = u2bdu2bf.ʻ().ʻʼ(placementId);
                }

                if(webView != null) {
                    webView.ʻ(this);
                    webView.ʼʽ();
                    if (url != null) {
                        webView.loadUrl(url);
                    } else {
                        // This path assumes the singleton holds content for placementId; if not,
                        // the exception branch finishes the activity.
                        u2bf adJobContent = (u2bf) u2bbu2bcu2bd.Singleton.ʾ.ʼʽ().get(placementId);
                        // The placement is loaded when ʿ() is zero or the view still shows
                        // about:blank.
                        if (adJobContent.ʿ() == 0 || TextUtils.equals(webView.getUrl(), "about:blank")) {
                            webView.ʼ(placementId);
                        }
                    }

                    // A view can have only one parent, so a borrowed view is first removed from
                    // its old parent; otherwise addView would throw IllegalStateException.
                    if (webView.getParent() != null) {
                        ((ViewGroup) webView.getParent()).removeView(webView);
                    }
                    container.addView(webView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    webView.ʻ(true);
                    // Only placement views trigger the report, and only when ʼ() is true and ʻʼ()
                    // is false.
                    if(!newWv && placementId != null) {
                        if (webView.ʼ()) {
                            if (!webView.ʻʼ()) {
                                u2bbu2be.ʻʼ(placementId);
                            }
                        }
                    }
                }else{
                    // No view was registered for the placement, so the activity closes and reports
                    // why.
                    finish();
                    if(!newWv) u2bbu2be.ʻ(new com.jalvivik.ok.gp.utils.Error(302, String.format("Interactive %1s show failed ", "Create webView failed, no webView is available")));
                }
            }
        } catch (Exception e) {
            finish();
            if(!newWv) u2bbu2be.ʻ(new com.jalvivik.ok.gp.utils.Error(302, String.format("Interactive %1s show failed ", e.getMessage())));
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
