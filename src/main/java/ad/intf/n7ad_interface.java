/*
 * Banner toggling and placement, rewarded and interstitial shows by scene, a video query and
 * lifecycle forwarding.
 */
package ad.intf;

/**
 * An ad provider, driven by N7Ad.
 */
public interface n7ad_interface {
    void shBanners(boolean on);

    void showRewardAd(String scene);

    void showIntersitialAd(String scene);

    int[] canAdVideo();

    void centerBanner(String json);

    void onResume();

    void onPause();

    void onMainShowed();

    void onDestroy();
}
