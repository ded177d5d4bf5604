// Stand-in for the XbInteractive ad SDK: init succeeds and every ad fills with a plain view.
package com.xb.interactivelibrary;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The ad: a plain orange square of the given size in dp, added on the first show.
 */
public class InteractiveAdView extends FrameLayout {
    public InteractiveAdView(Context context) {
        super(context);
    }

    public void showAd(int width, int height, boolean closeable, int widgetId) {
        Log.i("XbInteractive", "showAd " + width + "x" + height + " widget " + widgetId);
        if (getChildCount() > 0) return;
        float density = getResources().getDisplayMetrics().density;
        View ad = new View(getContext());
        ad.setBackgroundColor(Color.rgb(240, 140, 20));
        addView(ad, new LayoutParams((int) (width * density), (int) (height * density)));
    }
}
