/*
 * Shows one OkSpin banner inside a container placed from design-space coordinates sent as a
 * comma-separated string. The constructor sets an OkSpin listener and initialises the SDK once.
 * centerBanner builds the container on first use, then resets isShowBanner and asks OkSpin to load
 * the placement. The banner view is attached by _shBanners, either at once when the placement is
 * already ready or later from onBannerReady. isShowBanner is shared between those two paths, so
 * the banner is requested once per centerBanner call.
 */
package ad;

import ad.intf.n7ad_callback;
import ad.intf.n7ad_interface;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.jalvivik.ok.gp.OkSpin;

import org.cocos2dx.javascript.SDKWrapper;

public class AdOKSpin implements n7ad_interface{


    private static String _APPKEY_ = "YOUR_APP_KEY";
    /**
     * Placement id used by every OkSpin load, ready check and show call in this class.
     */
    private static String _PLACEMENTID_ = "7436";
    private static boolean testmodel = false;


    private Activity _activity_ = null;
    private Context context;
    private n7ad_callback callback;
    View bannerView = null;
    boolean isShowBanner = false;
    private BannerCfg mCfg = new BannerCfg();
    /**
     * Pixel geometry for the container, filled by centerBanner. A width of -1 makes
     * getBannerLayout stretch it across the parent and pin it to the bottom.
     */
    static public class BannerCfg {
        public BannerCfg() {

        }
        private FrameLayout bannerWrapper = null;
        public int width = -1;
        public int height = -1;
        public int left = 0;
        public int top = 0;
        public int fillet = 0;
    }

    /**
     * Parent for the OkSpin banner view, created lazily by the first shown centerBanner call and
     * reused afterwards, even when later calls send new coordinates.
     */
    private FrameLayout mAdContainer;

    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise.
     */
    public AdOKSpin(Context context, n7ad_callback callback) {
        this.context = context;
        _activity_ = (Activity)context;
        this.callback = callback;
        _msg_("inited");

        OkSpin.debug(true);
        OkSpin.setListener(new OkSpin.AdListener() {
            @Override
            public void onInitSuccess() {
                _msg_("onInitSuccess");
            }

            @Override
            public void onBannerReady(String placementId) {
                _msg_("onBannerReady:"+placementId);
                // A ready event adds the banner only if the current centerBanner cycle has not
                // done so yet, because _shBanners checks isShowBanner.
                _shBanners();
            }

            @Override
            public void onBannerClick(String placementId) {
                _msg_("onBannerClick:"+placementId);
            }

            @Override
            public void onInteractiveOpen(String placementId) {
                _msg_("onInteractiveOpen:"+placementId);
            }

            @Override
            public void onInteractiveClose(String placementId) {
                _msg_("onInteractiveClose:"+placementId);
            }

            @Override
            public void onError(com.jalvivik.ok.gp.utils.Error error) {
                _msg_("onError:"+error);

            }
        });

        //初始化SDK
        if(!OkSpin.isInit()) {
            _msg_("init");
            OkSpin.initSDK(_APPKEY_);
        }
    }

    private void _msg_(String msg){
        SDKWrapper.n7jlog("AdOKSpin: "+msg);
    }

    /**
     * Relies on mAdContainer having been created by centerBanner. The flag is set before
     * showBanner, so a null view is not retried until the next centerBanner call resets it.
     */
    private void _shBanners(){
        if (!isShowBanner) {
            isShowBanner = true;
            bannerView = OkSpin.showBanner(_PLACEMENTID_);
            _msg_("bannerView:  "+bannerView);
            if (bannerView != null) {
                // indexOfChild guards against adding the same view twice when both the ready check
                // and onBannerReady reach here.
                if (mAdContainer.indexOfChild(bannerView) == -1) {
                    Activity context = getActivity();
                    bannerView.setLayoutParams(
                            new ViewGroup.LayoutParams(
                                    dip2px(context, 40), dip2px(context, 40)
                            )
                    );
                    mAdContainer.addView(bannerView);

                }
            }
        }
    }
    /**
     * Rounds dp to pixels: at density 2.75, 40 dp gives 40*2.75+0.5 = 110.5, truncated to 110.
     */
    private static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    private Activity getActivity() {
        return _activity_;
    }
    //底部广告显示，false关闭
    @Override
    public void shBanners(boolean on) {


    }


    //显示插屏广告
    @Override
    public void showIntersitialAd(String scene) {

    }

    //显示视频广告
    @Override
    public void showRewardAd(String scene) {


    }

    //根据参数判断能否播放视频广告,参数scene
    @Override
    public int[] canAdVideo() {
        return new int[0];
    }

    //居中广告，
    @Override
    public void centerBanner(String json) {
        BannerCfg cfg = mCfg;
        _msg_("centerBanner:"+json);
        // Expected layout: show flag, designW, designH, x, y, width, height. A first field of "0"
        // hides the container and skips parsing.
        String[] p = json.split(",");
        boolean show = !p[0].equals("0");
        if(show) {
            if (p.length < 7) return;
            if (mAdContainer == null) {
                float designW = Float.parseFloat(p[1]);
                float designH = Float.parseFloat(p[2]);
                float pw = Float.parseFloat(p[5]);
                float ph = Float.parseFloat(p[6]);
                float px = Float.parseFloat(p[3]);
                float py = Float.parseFloat(p[4]);

                Activity activity = _activity_;
                Rect rect = new Rect();
                Window window = activity.getWindow();
                window.getDecorView().getWindowVisibleDisplayFrame(rect);
                final int decor_h = rect.height();
                final int[] sz = getWindowSize(activity);
                // Worked example: "1,720,1280,100,200,300,150" on a 1080-wide screen with a
                // 1920-high visible frame gives sw = sh = 1.5, so x 150, y 300, w 450, h 225.
                final float sw = sz[0] / designW;
                final float sh = decor_h / designH;
                // The status and navigation bar heights are read only for the log line.
                final int titleBarHeight = activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
                final int barHeight = activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));

                _msg_("calc:center:banner:decor_h:" + decor_h + ",state_h:" + titleBarHeight + ",bar_h:" + barHeight + ",sz[1]:" + sz[1]);
                cfg.width = (int) (pw * sw);
                cfg.height = (int) (ph * sh);
                cfg.left = (int) (px * sw);
                cfg.top = (int) (py * sh);
                cfg.fillet = 10;
                _msg_("calc:center:banner:x:" + cfg.left + ",y:" + cfg.top + ",w:" + cfg.width + ",h:" + cfg.height);
                mAdContainer = getBannerLayout(cfg);
            }

        }
        if (mAdContainer != null){
            mAdContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            // Clearing the flag lets this call attach a banner again. If the placement is not
            // ready yet, onBannerReady does it once loading finishes.
            isShowBanner = false;
            OkSpin.loadBanner(_PLACEMENTID_);

            _msg_("showBanners "+show);
            _msg_("OkSpin.isReady "+OkSpin.isReady(_PLACEMENTID_));
            if(OkSpin.isReady(_PLACEMENTID_)) {
                _shBanners();
            }

        }
    }
    /**
     * Returns {widthPixels, heightPixels} of the default display, read through the activity's
     * WindowManager.
     */
    public static int[] getWindowSize(Activity activity) {
        WindowManager wm =activity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * Adds a new empty FrameLayout to the android.R.id.content group, sized from cfg and offset by
     * the left and top margins. Callers keep the returned view because each call adds another one.
     */
    private FrameLayout getBannerLayout(BannerCfg cfg){
        ViewGroup root = _activity_.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams btm_par = null;
        if(cfg.width == -1) btm_par =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,cfg.height);
        else btm_par =  new FrameLayout.LayoutParams(cfg.width, cfg.height);
        if(cfg.width == -1) btm_par.gravity = Gravity.BOTTOM;
        btm_par.setMargins(cfg.left,cfg.top,0,0);
        FrameLayout layout = new FrameLayout(_activity_);
        root.addView(layout,btm_par);
        _msg_("create BannerLayout1:"+cfg.height);
        _msg_("create BannerLayout2:"+btm_par.width+","+btm_par.height);
        return layout;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onMainShowed() {

    }

    @Override
    public void onDestroy() {

    }

}
