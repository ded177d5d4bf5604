/*
 * Places one interactive ad view over the activity's content, at a spot given in design-space
 * coordinates as a comma-separated string. The constructor starts XbInteractiveManager with the
 * app key and secret. centerBanner scales the coordinates to screen pixels and writes them into
 * the shared mCfg. It then has getBannerLayout attach an InteractiveAdView under the content root,
 * and finally toggles that view's visibility and asks it to show. The view is built only on the
 * first shown call and is reused after that.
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

import com.xb.interactivelibrary.InteractiveAdView;
import com.xb.interactivelibrary.XbInteractiveManager;
import com.xb.interactivelibrary.callback.InitCallback;

import org.cocos2dx.javascript.SDKWrapper;

public class AdFly implements n7ad_interface{

    /**
     * Widget id passed to showAd on every shown centerBanner call.
     */
    private static int widgetId = 1335;

    private static String _APPKEY_ = "YOUR_APP_KEY";
    private static String _SECRET_ = "YOUR_APP_SECRET";
    private static boolean testmodel = false;


    private Activity _activity_ = null;
    private Context context;
    private n7ad_callback callback;
    private View bannerView = null;
    private boolean isShowBanner = false;
    private BannerCfg mCfg = new BannerCfg();
    /**
     * Pixel geometry for the ad view, filled by centerBanner. A width of -1 makes getBannerLayout
     * stretch the view across the parent and pin it to the bottom.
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
     * Created lazily by the first centerBanner call that shows the ad with enough parameters.
     * Later calls only change its visibility, so new coordinates are not applied once it exists.
     */
    private InteractiveAdView mAdContainer;


    /**
     * The context must be an Activity, because the cast throws ClassCastException otherwise. Init
     * success is only logged, and an init failure is ignored.
     */
    public AdFly(Context context, n7ad_callback callback) {
        this.context = context;
        _activity_ = (Activity)context;
        this.callback = callback;
        _msg_("inited");

        XbInteractiveManager.getInstance().init(context,_APPKEY_, _SECRET_, new InitCallback() {
            @Override
            public void initSuccess() {
                _msg_("initSuccess");
            }

            @Override
            public void initFailure(int errCode, String msg) {

            }
        });
    }

    private void _msg_(String msg){
        SDKWrapper.n7jlog("AdFly: "+msg);
    }


    //底部广告显示，false关闭
    @Override
    public void shBanners(boolean on) {

    }

    //显示视频广告
    @Override
    public void showRewardAd(String scene) {

    }
    //显示插屏广告
    @Override
    public void showIntersitialAd(String scene) {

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
        // hides the view and skips the length check and all parsing.
        String[] p = json.split(",");
        boolean show = !p[0].equals("0");
        if(show) {
            if(p.length < 7)return;
            if(mAdContainer == null){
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
                // 1920-high visible frame gives sw = sh = 1.5. That yields width 450, height 225,
                // left 150-30 = 120 and top 300-30 = 270.
                final float sw = sz[0] / designW;
                // The vertical scale uses the visible display frame height, not the full display
                // height, so system bars that shrink the frame also shrink the scale.
                final float sh = decor_h / designH;
                // The status and navigation bar heights are read only for the log line.
                final int titleBarHeight = activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("status_bar_height", "dimen", "android"));
                final int barHeight = activity.getResources().getDimensionPixelSize(activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android"));
                _msg_("calc:center:banner:sw "+sw+"sh "+sh);
                _msg_("calc:center:banner:decor_h:"+decor_h+",state_h:"+titleBarHeight+",bar_h:"+barHeight+",sz[1]:"+sz[1]);
                _msg_("cfg=>"+(cfg==null));
                cfg.width = (int)(pw*sw);
                cfg.height = (int)(ph*sh);
                cfg.left = (int)(px*sw)-30;
                cfg.top = (int)(py*sh)-30;
                cfg.fillet = 10;
                _msg_("calc:center:banner:x:"+cfg.left+",y:"+cfg.top+",w:"+cfg.width+",h:"+cfg.height);
                mAdContainer = getBannerLayout(cfg);

            }
        }
        if (mAdContainer != null){
            mAdContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        if (show) {
            mAdContainer.showAd(130, 130, false, widgetId);
            _msg_("showBanners "+show);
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
     * Adds a new InteractiveAdView to the android.R.id.content group, sized from cfg and offset by
     * the left and top margins. Each call adds another view, so callers keep the returned one
     * instead of calling again.
     */
    private InteractiveAdView getBannerLayout(BannerCfg cfg){
        ViewGroup root = _activity_.getWindow().getDecorView().findViewById(android.R.id.content);
        FrameLayout.LayoutParams btm_par = null;
        if(cfg.width == -1) btm_par =  new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,cfg.height);
        else btm_par =  new FrameLayout.LayoutParams(cfg.width, cfg.height);
        if(cfg.width == -1) btm_par.gravity = Gravity.BOTTOM;
        btm_par.setMargins(cfg.left,cfg.top,0,0);
        InteractiveAdView layout = new InteractiveAdView(_activity_);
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
