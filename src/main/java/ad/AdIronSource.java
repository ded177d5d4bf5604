/*
 * Drives ironSource rewarded video, interstitial and bottom banner ads for the host activity and
 * reports results through n7ad_callback. The constructor validates the integration and registers
 * the listeners. It then initialises the rewarded and interstitial units, builds and loads a
 * hidden banner, and starts the first interstitial load. showRewardAd records the scene in
 * mRewardLocation, and the rewarded callbacks and onImpressionSuccess read it later for analytics
 * events and revenue. A rewarded completion ends in adsFinish("0"), while an unavailable or failed
 * show ends in adsError.
 */
package ad;

import ad.intf.n7ad_callback;
import ad.intf.n7ad_interface;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import log.JLog;

import org.cocos2dx.javascript.SDKWrapper;

public class AdIronSource implements n7ad_interface,RewardedVideoListener,  ImpressionDataListener{
    //IRONSOURCE
    private static String _APPKEY_ = "YOUR_APP_KEY";
    private static boolean testmodel = false;

    private Context context;

    private IronSourceBannerLayout _banner;

    private n7ad_callback callback;


    /**
     * The context must be an Activity, since every IronSource call here casts it.
     */
    public AdIronSource(Context context, n7ad_callback callback){
        this.context = context;
        this.callback = callback;
        _msg_("inited");

        /* making sure that your integration is correct. */
        IntegrationHelper.validateIntegration((Activity) this.context);

        // Runs before initBanner, so the rewarded and interstitial listeners and units are set up
        // before the banner unit is initialised and loaded.
        startIronSourceInitTask();
        initBanner();
        IronSource.shouldTrackNetworkState(context, true);

        IronSource.loadInterstitial();
    }

    /**
     * Registers the listeners and initializes the rewarded video and interstitial units.
     */

    private void startIronSourceInitTask() {
        // Listeners are set before the IronSource.init calls below, so the handlers are in place
        // when the units begin loading.
        IronSource.setRewardedVideoListener(this);
        IronSource.addImpressionDataListener(this);
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            //加载广告准备好了
            public void onInterstitialAdReady() {

                _msg_("onInterstitialAdReady");
            }

            @Override
            //加载广告失败
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                _msg_("onInterstitialAdLoadFailed error:"+ironSourceError);
            }

            @Override
            public void onInterstitialAdOpened() {

            }

            @Override
            public void onInterstitialAdClosed() {
                // Starts loading the next interstitial as soon as one closes, so a later
                // showIntersitialAd can usually find one ready.
                IronSource.loadInterstitial();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {

            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                _msg_("onInterstitialAdShowFailed error："+ironSourceError);
            }

            @Override
            public void onInterstitialAdClicked() {

            }
        });
        // Initialises the rewarded video and interstitial units with separate init calls, one per
        // unit.
        IronSource.init((Activity) this.context, _APPKEY_ ,IronSource.AD_UNIT.REWARDED_VIDEO);
        IronSource.init((Activity) this.context, _APPKEY_ ,IronSource.AD_UNIT.INTERSTITIAL);
    }
    /**
     * Wraps the banner in a full-width FrameLayout anchored to the bottom of the activity content.
     * It then initialises the banner unit and loads the banner, which stays INVISIBLE until
     * shBanners(true).
     */
    private void initBanner(){
        Activity activity = (Activity) this.context;
        FrameLayout rootlayout = new FrameLayout(activity);
        FrameLayout.LayoutParams rootfLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        rootfLp.gravity = Gravity.BOTTOM;
        _banner = IronSource.createBanner(activity,ISBannerSize.BANNER);
        rootlayout.addView(_banner, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // addContentView lays this wrapper over the existing content instead of replacing it.
        activity.addContentView(rootlayout, rootfLp);
        _banner.setBannerListener(new BannerListener() {
            @Override
            public void onBannerAdLoaded() {
                _msg_("onBannerAdLoaded:===>Baner loaded");
            }

            @Override
            public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
                _msg_("onBannerAdLoadFailed:===>Baner error:  "+ironSourceError);
            }

            @Override
            public void onBannerAdClicked() {

            }

            @Override
            public void onBannerAdScreenPresented() {

            }

            @Override
            public void onBannerAdScreenDismissed() {

            }

            @Override
            public void onBannerAdLeftApplication() {

            }
        });
        IronSource.init((Activity) this.context, _APPKEY_ ,IronSource.AD_UNIT.BANNER);

        IronSource.loadBanner(_banner);
        // INVISIBLE, not GONE, so the loaded banner keeps its layout space while hidden.
        _banner.setVisibility(View.INVISIBLE);
    }


    private void _msg_(String msg){
        SDKWrapper.n7jlog("AdIronSource:"+msg);
    }

    //底部广告显示，false关闭
    @Override
    public void shBanners(boolean on) {
        _msg_("showBanners:"+on);
        // Only toggles visibility of the banner loaded in initBanner; it does not reload it.
        if(on){
            _banner.setVisibility(View.VISIBLE);
        } else {
            _banner.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Two-item event parameter array {"location", scene}, set by showRewardAd. Reward callbacks
     * send it with their events, and onImpressionSuccess reads index 1 as the scene.
     */
    private String[] mRewardLocation;
    /**
     * Placement from the latest reward, held until onRewardedVideoAdClosed logs it and clears it.
     */
    private Placement mPlacement;
    //显示视频广告，完成返回0
    @Override
    public void showRewardAd(String scene) {
        _msg_("showRewardAd  "+IronSource.isRewardedVideoAvailable());

        // When no rewarded video is available, the caller gets adsError("fail_false") right away
        // and no show is attempted.
        if (IronSource.isRewardedVideoAvailable()) {
            JLog.onGAEvent("ads_RV_request");
            IronSource.showRewardedVideo();
        } else {
            this.callback.adsError("fail_false");
        }
        // Runs whether or not an ad was shown, so the button-click event is logged on every
        // request.
        mRewardLocation = new String[]{"location",scene};
        JLog.onGAEvent("ads_RVbutton_click",mRewardLocation);
    }


    //显示插屏广告
    @Override
    public void showIntersitialAd(String scene) {
        _msg_("showIntersitialAd:"+scene);
        // When no interstitial is ready, a new load is requested and it returns without calling
        // the callback. The placement name is always "Main_Menu", whatever scene is passed.
        if(!IronSource.isInterstitialReady()) {
            IronSource.loadInterstitial();
            return;
        }
        IronSource.showInterstitial("Main_Menu");
    }
    //根据参数判断能否播放视频广告,参数scene
    @Override
    public int[] canAdVideo() {
        // Returns null rather than an array, so callers must check for null before reading it.
        return null;
    }
    //居中广告，
    @Override
    public void centerBanner(String json) {

    }
    @Override
    public void onMainShowed() {

    }

    @Override
    public void onResume() {
        // Must be forwarded from the host activity's onResume, as onPause must be from its
        // onPause, for IronSource to track the activity state.
        IronSource.onResume((Activity) this.context);
    }

    @Override
    public void onPause() {
        IronSource.onPause((Activity) this.context);
    }

    @Override
    public void onDestroy() {
        _msg_("onDestroy");
        // Only the impression listener is removed; the other listeners and the banner view stay
        // attached.
        IronSource.removeImpressionDataListener(this);
    }

//RewardedVideoListener
@Override
public void onRewardedVideoAvailabilityChanged(boolean available) {
    _msg_("onRewardedVideoAvailabilityChanged "+available);

}

    @Override
    public void onRewardedVideoAdOpened() {
        _msg_("onRewardedVideoAdOpened");
        JLog.onGAEvent("ads_RV_show",mRewardLocation);
    }

    @Override
    public void onRewardedVideoAdStarted() {
        _msg_("onRewardedVideoAdStarted");
    }

    @Override
    public void onRewardedVideoAdEnded() {
        _msg_("onRewardedVideoAdEnded");
    }

    @Override
    public void onRewardedVideoAdRewarded(Placement placement) {
        _msg_("onRewardedVideoAdRewarded "+placement);
        // The reward is reported to the caller here, before the close event;
        // onRewardedVideoAdClosed only logs the saved placement.
        mPlacement = placement;
        JLog.onGAEvent("ads_RV_complete",mRewardLocation);
        this.callback.adsFinish("0");

    }

    @Override
    public void onRewardedVideoAdClosed() {
        _msg_("onRewardedVideoAdClosed");
        if(mPlacement != null){
            _msg_("onRewardedVideoAdClosed "+mPlacement.getRewardAmount()+" "+mPlacement.getRewardName());
            mPlacement = null;
        }
    }
    @Override
    public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        _msg_("onRewardedVideoAdFailedToLoad:"+ironSourceError.getErrorCode()+","+ironSourceError.getErrorMessage());
        // The error string joins the code and message, for example code 7 with message "x" gives
        // "fail_7_x".
        this.callback.adsError("fail_"+ironSourceError.getErrorCode()+"_"+ironSourceError.getErrorMessage());
    }

    @Override
    public void onRewardedVideoAdClicked(Placement placement) {

    }


    //广告启示完毕
    @Override
    public void onImpressionSuccess(ImpressionData impressionData) {
        // Revenue is reported only for impressions that carry an auction id. The scene falls back
        // to "unknow" when no reward ad has been requested yet.
        if(impressionData != null) {
            _msg_("impressionData: " + impressionData);
            if(impressionData.getAuctionId() != null) {

                impressionData.getAllData();
                JLog.ads_revenue((mRewardLocation != null? mRewardLocation[1] : "unknow"), impressionData.getRevenue(), impressionData.getAdNetwork());
            }
        }
    }

    private void loadBannerAd(){

    }

    private void loadIntersitialAd(){

    }


}
