/*
 * Connects the script layer to the native ad providers through static methods. vinit2 must run
 * first: until it does, adInterface is null and every show, lifecycle and banner call does
 * nothing. Interstitial, reward and banner display goes through adInterface. Centering goes
 * through bannerInterface, which is chosen from the device locale. Both providers share one
 * callback that logs each ad event and forwards it to the script side.
 */
package ad;

import ad.intf.n7ad_callback;
import ad.intf.n7ad_interface;

import android.content.Context;

import java.util.Locale;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public class N7Ad {

    private static n7ad_interface adInterface;
    private static n7ad_interface bannerInterface;
    private final static boolean _OPEN_ = true;

    /**
     * Each event is logged and passed on under a fixed n7ads.on* name, with the provider's string
     * unchanged.
     */
    private static n7ad_callback callback = new n7ad_callback() {
        @Override
        public void adsStart(String p) {
            SDKWrapper.n7jlog("ads_start:"+p);
            SDKWrapper.n7calltojs("n7ads.onstart",p);
        }

        @Override
        public void adsFinish(String err) {
            SDKWrapper.n7jlog("ads_finish:"+err);
            SDKWrapper.n7calltojs("n7ads.onfinish",err);
        }

        @Override
        public void adsError(String err) {
            SDKWrapper.n7jlog("ads_error:"+err);
            SDKWrapper.n7calltojs("n7ads.onerror",err);
        }

        @Override
        public void adsClick(String p) {
            SDKWrapper.n7jlog("ads_click:"+p);
            SDKWrapper.n7calltojs("n7ads.onclick",p);
        }
    };


    public static void canAdVideo(){
    }

    public static void vinit(final Context acx, JSONObject obj){
    }

    /**
     * adInterface is always replaced, but bannerInterface is set only for the listed languages.
     * For example, pt with country BR gets AdOKSpin, while pt with PT leaves bannerInterface
     * unchanged (null on the first call).
     */
    public static void vinit2(final Context acx) {
        adInterface = new AdIronSource(acx,callback);
        String aLan = Locale.getDefault().getLanguage();
        SDKWrapper.n7jlog("  language:"+aLan);
        if(aLan.equals("vi") || aLan.equals("th")) {
            bannerInterface = new AdFly(acx, callback);
        }else if(aLan.equals("id") || aLan.equals("in") || aLan.equals("gu") || (aLan.equals("pt") && Locale.getDefault().getCountry().equals("BR")) || aLan.equals("ru")) {
            bannerInterface = new AdOKSpin(acx, callback);
        }
    }

    /**
     * Show calls are posted to the app activity's UI thread; before vinit2 they are dropped
     * silently.
     */
    public static void showIntersitialAd(final String p){
        if(adInterface!=null)
        SDKWrapper.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInterface.showIntersitialAd(p);
            }
        });
    }

    public static void showRewardAd(final String p){
        if(adInterface!=null)
        SDKWrapper.getAppActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adInterface.showRewardAd(p);
            }
        });
    }

    /**
     * Runs on the caller's thread and ignores p.
     */
    public static void mainshowed(String p){
        if(adInterface!=null) adInterface.onMainShowed();
    }


    public static void shBanners(final String p){
        if(adInterface!=null)
            SDKWrapper.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only the exact string "1" passes true; any other value passes false, and a
                    // null p throws on the UI thread.
                    adInterface.shBanners(p.equals("1"));
                }
            });
    }

    public static void centerBanner(final String p){
        // Null for locales not matched in vinit2, so centering is then skipped.
        if(bannerInterface!=null)
            SDKWrapper.getAppActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bannerInterface.centerBanner(p);
                }
            });
    }

    public static void onResume(){
        // Lifecycle hooks reach only adInterface; bannerInterface receives none of them.
        if(adInterface!=null)
            adInterface.onResume();
    }

    public static void onPause(){
        if(adInterface!=null)
            adInterface.onPause();
    }

    public static void onDestroy(){
        if(adInterface!=null)
            adInterface.onDestroy();
    }

}
