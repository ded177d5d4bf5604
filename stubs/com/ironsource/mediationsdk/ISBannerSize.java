// Stand-in for the IronSource mediation SDK: the network fills every request (see IronSource).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    private final int height;

    /** The stand-in's banner spans the screen, so only the height is kept. */
    public ISBannerSize(int width, int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
