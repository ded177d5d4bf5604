/*
 * Forwards game analytics to the Adjust SDK. init configures and starts Adjust, hooks attribution
 * changes and activity resume and pause, and the LogBase callbacks turn game keys into Adjust
 * event tokens. onEvent passes an ad key through CheckAD, which maps it to an event name, then
 * CheckLog, which maps that name to a token and tracks an event only when a token is found. Both
 * lookup tables are filled lazily on first use and then shared by all later calls on the instance.
 * instance(Context) must run before instance() returns anything other than null.
 */
package log;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.note7g.minigame.dreamhome.R;

import java.util.HashMap;

import org.cocos2dx.javascript.SDKWrapper;

public class AJLog implements LogBase {
    /**
     * Holds the instance created by instance(Context); instance() returns null until that call has
     * run.
     */
    private static AJLog sInstance = null;
    public static AJLog instance() {
        return sInstance;
    }

    /**
     * Selects the sandbox environment in init when true; it is private and never assigned here, so
     * production is always used.
     */
    private static boolean isTest = false;
    /**
     * Creates the instance on the first call and returns the same one afterwards; the empty token
     * passed here is not read by init, which takes its token from resources.
     */
    public static AJLog instance(Context context) {

        if (sInstance == null) {
            sInstance = new AJLog(context, "");
        }
        return sInstance;
    }

    public AJLog(Context context, String token) {
        init(context,token);
    }

    @Override
    public void init(Context context, String appId) {
        // The Adjust app token comes from the context's string resources, not from the appId
        // argument.
        String adjustToken = context.getResources().getString(R.string.adjust_app_token);
        SDKWrapper.n7jlog("Adjust log init："+adjustToken);
        String environment = isTest ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig config = new AdjustConfig(context, adjustToken,
                environment);
        config.setLogLevel(LogLevel.VERBOSE); // enable all logging logcat log
        // Each attribution change is passed to the static JLog.adjust_conversion with network,
        // campaign, ad group and creative; this class's own adjust_conversion override is empty.
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {

            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                SDKWrapper.n7jlog("Adjust onAttributionChanged");
                JLog.adjust_conversion(attribution.network, attribution.campaign, attribution.adgroup, attribution.creative);
            }
        });

        // Starts the SDK with this configuration before the lifecycle callbacks are registered.
        // The context must be an Application, because the next line casts it; any other Context
        // subclass throws ClassCastException.
        Adjust.onCreate(config);

        // Register activity lifecycle callbacks (for session measurement)
        ((Application) context).registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }

    @Override
    public void onEvent(String[] info) {
        // Only the first element is read, as an ad key such as AD_retry_finish, and routed through
        // CheckAD.
        CheckAD(info[0]);
    }

    @Override
    public void onLogin(String[] info) {
    }

    @Override
    public void onMissionBegin(String[] info) {
        // Strips the battle_ prefix so a mission id such as battle_12 becomes Level12_start,
        // matching a logMap key; the caller's array is changed in place.
        info[0] = info[0].replace("battle_","");
        CheckLog("Level" + info[0]+"_start");
    }

    @Override
    public void onMissionCompleted(String[] info) {
        // Same prefix removal as onMissionBegin; battle_30 yields Level30_success, which logMap
        // holds.
        info[0] = info[0].replace("battle_","");
        CheckLog("Level" + info[0]+"_success");
    }

    @Override
    public void onMissionFailed(String[] info) {

    }

    @Override
    public void onReward(String[] info) {

    }

    @Override
    public void onPurchase(String[] info) {

    }

    @Override
    public void onItemUse(String[] info) {

    }

    @Override
    public void onChargeRequest(JLog.PAY_DATA data) {

    }

    @Override
    public void onChargeSuccess(String[] info) {
        // Reports a purchase with info[0] as the order id and info[2] parsed as float revenue in
        // USD. info must have at least three elements and info[2] must be a number string, or
        // parseFloat throws NumberFormatException.
        AdjustEvent event = new AdjustEvent("");
        SDKWrapper.n7log("adjust_pay_0: " + info[0]
                + "  pay_1:   pay_2: " + info[2]);
        event.setRevenue(Float.parseFloat(info[2]), "USD");
        event.setOrderId(info[0]);
        Adjust.trackEvent(event);
    }

    @Override
    public void onChargeCheckOut(String s) {

    }

    @Override
    public void onPayOK_java(Object object) {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
    @Override
    public void onLevelUp(String level) {

    }

    @Override
    public void adjust_conversion(String network, String campaign, String adgroup, String creative) {

    }

    /**
     * This static two-argument overload does nothing; the instance overload that also takes
     * adNetwork is the one that tracks revenue.
     */
    public static void ads_revenue(String adPointName, double revenue) {

    }

    @Override
    public void ads_revenue(String adPointName, double revenue, String adNetwork){
        SDKWrapper.n7jlog("AJLog:ads_revenue:"+adPointName);
        String adToken = "";
        // The ad point name is wrapped as AD_<name>_finish before matching, so retry becomes
        // AD_retry_finish and selects its token, while names not listed leave adToken empty.
        switch ("AD_"+adPointName+"_finish"){
            case "AD_pre_start_finish": adToken="pvzrzf"; break;//道具
            case "AD_success_reward_finish": adToken="gvd24l"; break;
            case "AD_retry_finish": adToken="iekaiy"; break;//步数
            case "AD_preProp_finish": adToken="brhe8h"; break;//战前步数
            case "AD_sign_finish": adToken="kg7y8z"; break;//签到
            case "AD_shop_reward_finish": adToken="abxh8s"; break;//商店钻石
            case "AD_buy_heart_finish": adToken="4pek5e"; break;//爱心
            case "AD_pre_finish": adToken="syyoi4"; break;
            case "AD_purchase_finish": adToken="qug1xi"; break;
        }
        // An ad point with no listed token sends no event, so its revenue is not reported.
        if(!adToken.equals("")){
            AdjustEvent adjustEvent = new AdjustEvent(adToken);
            // Revenue is always reported as USD; the ad network argument is not read.
            adjustEvent.setRevenue(revenue, "USD");
            Adjust.trackEvent(adjustEvent);
        }

    }

    /**
     * Maps event names to Adjust tokens; filled on the first CheckLog call and read on every later
     * one.
     */
    public HashMap<String, String> logMap = new HashMap<>();
    /**
     * Maps AD_<point>_finish keys to event names that serve as logMap keys; filled on the first
     * CheckAD call.
     */
    public HashMap<String, String> logMapAD = new HashMap<>();
    /**
     * Translates an ad key in two steps: a listed key such as AD_buy_heart_finish becomes love_ad,
     * which CheckLog then looks up. An unlisted key goes to CheckLog unchanged, so it is tracked
     * only if logMap holds it directly.
     */
    public void CheckAD(String adKey) {
        // Emptiness marks the table as not yet filled; nothing here clears it, so it is filled
        // once per instance.
        if (logMapAD.isEmpty()){
            logMapAD.put("AD_buy_heart_finish","love_ad"); //宝石购买爱心
            logMapAD.put("AD_retry_finish","steps_ad"); //暂停页面增加步数
            logMapAD.put("AD_wheel_get_finish","Large_turntable_ad"); //大转盘
            logMapAD.put("AD_special_furniture_finish","furniture_ad"); //公寓置换家具
            logMapAD.put("AD_addup_watch_finish","watch_ad"); //累计广告奖励
            logMapAD.put("AD_dis_gift_finish","First_charge_ad"); //通关界面折扣礼包
            logMapAD.put("AD_sign_finish","Signin_ad"); //超级签到
            logMapAD.put("AD_step_get_gold_finish","gold_ad"); //步数换金币
            logMapAD.put("AD_online_gift_finish","online_ad"); //在线礼包
            logMapAD.put("AD_pre_finish","pre_ad");
            logMapAD.put("AD_preProp_finish","prebattle_steps_ad");
            logMapAD.put("AD_pre_start_finish","prebattle_prop_ad");
            logMapAD.put("AD_shop_reward_finish","Diamonds_ad"); //商店宝石
        }
        if (logMapAD.containsKey(adKey)){
            CheckLog(logMapAD.get(adKey));
        }else {
            CheckLog(adKey);
        }
    }
    /**
     * Looks up the token for an event name and tracks one Adjust event with it; a name without an
     * entry, such as Level51_start, is logged through SDKWrapper but not sent.
     */
    public void CheckLog(String logKey) {
        // Keys are the Level<n>_start and Level<n>_success names built by the mission callbacks,
        // the event names produced by logMapAD, and a few others passed in directly.
        if (logMap.isEmpty()){
            logMap.put("Diamonds_ad","950apr"); //商店宝石
            logMap.put("Level47_start","4eegn8");
            logMap.put("Level30_success","aiprow");
            logMap.put("Level47_success","yy6ytz");
            logMap.put("Level37_success","lvhd7s");
            logMap.put("Level18_success","qwg36t");
            logMap.put("Level37_start","lomclk");
            logMap.put("Level50_success","pdpvuj");
            logMap.put("retry_ad","5g3n2v");
            logMap.put("Level1_success","gf9u9d");
            logMap.put("Level29_success","jfbc8t");
            logMap.put("Level8_success","7owslg");
            logMap.put("Level32_success","64f4mx");
            logMap.put("guide_First_apartment","cjacb0");
            logMap.put("furniture_ad","gb1kh0"); //公寓置换家具
            logMap.put("Level34_start","7mvsu4");
            logMap.put("Level25_start","uytjuv");
            logMap.put("Level44_start","15znqw");
            logMap.put("Level41_success","ucr2gg");
            logMap.put("Level3_start","85p33d");
            logMap.put("Level10_start","a6rc4y");
            logMap.put("Level32_start","aie3td");
            logMap.put("Level22_success","v66yx0");
            logMap.put("Level46_success","lh7lsx");
            logMap.put("online_ad","z6u2ug"); //在线礼包
            logMap.put("Level30_start","wkl3hp");
            logMap.put("prebattle_steps_ad","2exwbc");
            logMap.put("Level46_start","jb0ika");
            logMap.put("Level33_start","rxlnrp");
            logMap.put("Inwar_prop4_ad","ng12dk");
            logMap.put("Level35_success","ih23pn");
            logMap.put("Level11_success","aiesr5");
            logMap.put("Level21_success","avip96");
            logMap.put("Level23_success","23xgv3");
            logMap.put("Level43_start","2w9cxe");
            logMap.put("Level16_success","l2ix5c");
            logMap.put("prebattle_prop_ad","bzm91p");
            logMap.put("Level21_start","tgk0h7");
            logMap.put("First_charge_ad","2n0617"); //通关界面折扣礼包
            logMap.put("Level48_start","bm0mua");
            logMap.put("steps_ad","8e0uu9"); //暂停页面增加步数
            logMap.put("Level12_start","bg1i0y");
            logMap.put("Level25_success","ee1c95");
            logMap.put("Level29_start","llzdmb");
            logMap.put("Level2_start","rmndj3");
            logMap.put("Level20_success","malav7");
            logMap.put("Level42_success","cn6uro");
            logMap.put("Level4_success","p9bc1m");
            logMap.put("Inwar_prop3_ad","uibd5w");
            logMap.put("Level38_success","s9sxki");
            logMap.put("Level17_start","hyzxyz");
            logMap.put("Level34_success","nmkq0c");
            logMap.put("Level31_start","pfw23n");
            logMap.put("Level24_start","chwutm");
            logMap.put("Level48_success","hmoh21");
            logMap.put("Level39_success","31dnt4");
            logMap.put("Level50_start","3i36r4");
            logMap.put("Level49_start","hxcxfh");
            logMap.put("Level5_start","xhmrfe");
            logMap.put("Level22_start","a7rk0l");
            logMap.put("Level10_success","qhcwyw");
            logMap.put("Level19_success","eeyxw6");
            logMap.put("Level41_start","61d865");
            logMap.put("Level9_success","gm0mxo");
            logMap.put("love_ad","lgqz1l");
            logMap.put("Level4_start","i49piy");
            logMap.put("Inwar_prop2_ad","3tp344");
            logMap.put("Level8_start","s38jqh");
            logMap.put("Level12_success","o9maaj");
            logMap.put("Level2_success","fc6obq");
            logMap.put("Large_turntable_ad","x2fu6b"); //大转盘
            logMap.put("Level11_start","dwf1wo");
            logMap.put("Level40_success","b5cesk");
            logMap.put("Level6_start","vgqdst");
            logMap.put("Level15_start","fmybkm");
            logMap.put("Level26_start","9vfdid");
            logMap.put("Level26_success","7xwce9");
            logMap.put("Level33_success","j0r14a");
            logMap.put("Level44_success","efvo1o");
            logMap.put("Level19_start","jh6193");
            logMap.put("Level13_success","8ciert");
            logMap.put("Level40_start","ca4fsa");
            logMap.put("Level45_start","x3dtq2");
            logMap.put("Level39_start","r13y2r");
            logMap.put("Level45_success","b3axbp");
            logMap.put("Level28_success","syjdrl");
            logMap.put("Level15_success","pgdjyw");
            logMap.put("Level43_success","ey6js2");
            logMap.put("Level17_success","jlth7e");
            logMap.put("Level16_start","uzifc3");
            logMap.put("Level36_success","3f4xyn");
            logMap.put("Level14_start","s2tpmr");
            logMap.put("Level38_start","3hg25j");
            logMap.put("Inwar_prop1_ad","19qc6b");
            logMap.put("Level7_start","vc52zc");
            logMap.put("Level36_start","kiu4hp");
            logMap.put("Level18_start","hvgzbh");
            logMap.put("Level14_success","bicvsn");
            logMap.put("Level42_start","qlmoq5");
            logMap.put("Level20_start","hxl11d");
            logMap.put("Level28_start","kefmav");
            logMap.put("Level27_start","6nsoti");
            logMap.put("Level7_success","q3jpfe");
            logMap.put("Level9_start","6nrnb0");
            logMap.put("Level3_success","pje2gz");
            logMap.put("Level23_start","c7tp2u");
            logMap.put("Level24_success","fvo2m9");
            logMap.put("Signin_ad","eq3mt8"); //超级签到
            logMap.put("Level49_success","cy5in7");
            logMap.put("Level27_success","39r2ms");
            logMap.put("Level6_success","3dlsf0");
            logMap.put("Level31_success","3ogbj9");
            logMap.put("Level5_success","bpph12");
            logMap.put("Level35_start","11u57g");
            logMap.put("Level13_start","11hcn2");
            // Keys may contain spaces, since the lookup is an exact string match.
            logMap.put("guide_Challenge level","ewf9uo");

        }
        SDKWrapper.n7jlog("AJLog:CheckLog: " + logKey);
        if (logMap.containsKey(logKey)){
            SDKWrapper.n7jlog("AJLog:CheckLog:adjust" + logMap.get(logKey));
            Adjust.trackEvent(new AdjustEvent(logMap.get(logKey)));
        }
    }



    private String skuToToken(String sku) {
        return null;
    }

    private String AdToToken(String s) {
        return null;
    }

    /**
     * Forwards only resume and pause to Adjust.onResume and Adjust.onPause; the other five
     * callbacks are empty.
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityResumed(Activity activity) {
            // Runs for every activity in the application, because init registers these callbacks
            // on the Application.
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        @Override
        public void onActivityStopped(Activity activity) {}

        @Override
        public void onActivityStarted(Activity activity) {}

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {}

        @Override
        public void onActivityDestroyed(Activity activity) {}

        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {}
    }
}
