/*
 * Turns game telemetry calls from the LogBase interface into Firebase Analytics events and user
 * properties. The constructor stores the instance as a static singleton and fills logMap, which
 * CheckLog uses to turn game keys into extra named events. Fields carry state between calls:
 * adjust_conversion stores the attribution that onLogin reads, onEvent and the level handlers set
 * the scene and level used in purchase locations, the LoginOk event sets the flag that onPause
 * reads, and onMissionBegin starts the timer that onMissionFailed reads. Most handlers read the
 * incoming array by position, so a short array throws out of that handler.
 */
package log;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.InstallationTokenResult;

import java.util.HashMap;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONObject;

public class GALog implements LogBase
{
	/**
	 * Read only by __initFirebaseConfig, so the token request runs on every construction while
	 * this stays true.
	 */
	private static boolean isDebug = true;
	private Activity _c_ = null;
	private FirebaseAnalytics mFirebaseAnalytics;
	/**
	 * Set by the LoginOk branch of onEvent and read by onPause to decide whether to log the
	 * first-exit event.
	 */
	private boolean	_firstlogin_ = false;
	/**
	 * Either "main" or "game", switched by onEvent, and written into the location field of
	 * purchase and first-exit events.
	 */
	private String _scene_ = "main";
	/**
	 * Last level seen through onLogin or onLevelUp; it starts at 1 and is used in locations such
	 * as "game_12".
	 */
	private int _ulev = 1;

	/**
	 * Null until adjust_conversion receives a non-null value; onLogin copies these into user
	 * properties.
	 */
	private String uc_campaign;
	private String uc_network;
	private static 	GALog _ins;

    public GALog(Context context, String keyid)
    {
        try
        {
            // A context that is not an Activity throws ClassCastException here, so
            // mFirebaseAnalytics stays null and only the error is logged.
            _c_ = (Activity)context;
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
			SDKWrapper.n7jlog("GALog:init");
			__initFirebaseConfig();
        }catch (Exception e)
        {
        	SDKWrapper.n7jlog("GALog:init:error:"+e.getMessage());
        }
        // Runs even when the try block failed, so getInstance and logMap are always set up.
        _ins = this;
        InitMap();
	}

	/**
	 * Returns the most recently constructed instance, or null if none has been built yet.
	 */
	public static GALog getInstance() {return _ins;}

	// In debug mode, logs the Firebase installation auth token
	private void __initFirebaseConfig() {
		if(isDebug) {
			// Passing true asks for a refreshed token; the listener runs later and only writes the
			// result to the debug log.
			FirebaseInstallations.getInstance().getToken(true).addOnCompleteListener(new OnCompleteListener<InstallationTokenResult>() {
				@Override
				public void onComplete(Task<InstallationTokenResult> task) {
					if (task.isSuccessful() && task.getResult() != null) {
						String token = task.getResult().getToken();
						SDKWrapper.n7jlog("GALog:Installation auth token:" + token);
					} else {
						SDKWrapper.n7jlog("GALog:Unable to get Installation auth token");
					}
				}
			});
		}
	}

	@Override
	public void onLogin(String[] str)
	{
		// str[0] must exist; the user id is set before any later parse can fail.
		mFirebaseAnalytics.setUserId(str[0]);

		// Missing fields fall back to defaults, e.g. a one-item array gives uname "name", level
		// "1" and isPayUser "0".
		String uname = str.length>1? str[1] : "name";
		String ulevel = str.length>2? str[2] : "1";

		// Index 4 holds the pay flag; index 3 is never read.
		String dp = str.length>4? str[4] : "0";

		// A non-numeric level throws NumberFormatException here, after the user id is set but
		// before any user property.
		_ulev = Integer.parseInt(ulevel);

		mFirebaseAnalytics.setUserProperty("uname", uname);
		// Each attribution property is set only after adjust_conversion has stored its value.
		if(uc_network!=null)
			mFirebaseAnalytics.setUserProperty("source_network", uc_network);
		if(uc_campaign!=null)
			mFirebaseAnalytics.setUserProperty("source_campain", uc_campaign);

		mFirebaseAnalytics.setUserProperty("isPayUser", dp);
		mFirebaseAnalytics.setUserProperty("current_level_id", ulevel);

		Bundle param = new Bundle();
		param.putInt("level", _ulev);
		mFirebaseAnalytics.logEvent("login", param);
		SDKWrapper.n7jlog("GALog:onLogin:"+str[0]+","+uname+","+dp);
	}


	@Override
	public void onLevelUp(String level)
	{

		_ulev = Integer.parseInt(level);

		Bundle param = new Bundle();
		param.putString("level", level);
		mFirebaseAnalytics.logEvent("level_up",param);

		// Only these levels add a milestone event; level "10" logs both level_up and level_up_10,
		// while level "12" logs only level_up.
		if(_ulev == 5) {
			mFirebaseAnalytics.logEvent("level_up_5",new Bundle());
		}
		else if(_ulev == 10)
		{
			mFirebaseAnalytics.logEvent("level_up_10",new Bundle());
		}
		else if(_ulev == 11)
		{
			mFirebaseAnalytics.logEvent("level_up_11",new Bundle());
		}
		else if(_ulev == 17)
		{
			mFirebaseAnalytics.logEvent("level_up_17",new Bundle());
		}
		else if(_ulev == 20)
		{
			mFirebaseAnalytics.logEvent("level_up_20",new Bundle());
		}
		else if(_ulev == 45)
		{
			mFirebaseAnalytics.logEvent("level_up_45",new Bundle());
		}
		else if(_ulev == 50)
		{
			mFirebaseAnalytics.logEvent("level_up_50",new Bundle());
		}

	}

	@Override
	public void adjust_conversion(String network, String campaign, String adgroup, String creative) {
    	Bundle pin = new Bundle();
    	String strlog = "";
    	// A null argument neither overwrites the stored value nor adds a bundle key, so
    	// attribution from an earlier call stays in place.
    	if(network!=null){
    		uc_network = network;
    		pin.putString("network", uc_network);
			// With network "x" and creative "c" only, the logged text becomes
			// "network=x;creative=c;".
			strlog = "network="+network+";";
        }

    	if(campaign!=null)
        {
            uc_campaign = campaign;
			pin.putString("campaign", uc_campaign);
			strlog += "campaign="+campaign+";";
        }

    	if(adgroup!=null) {
            pin.putString("adgroup", adgroup);
			strlog += "adgroup="+adgroup+";";
        }

    	if(creative!=null){
            pin.putString("creative", creative);
			strlog += "creative="+creative+";";
        }

		SDKWrapper.n7jlog("GALog:_onEvent:adjust_conversion:"+strlog);
    	mFirebaseAnalytics.logEvent("adjust_conversion",pin);
	}

	@Override
	public void ads_revenue(String adPointName, double revenue, String adNetwork) {
		try {
			Bundle params = new Bundle();
			params.putString("name",adPointName);
			// Revenue goes out as text through String.valueOf, e.g. 0.5 becomes "0.5"; adNetwork
			// is sent under the PlacementName key.
			params.putString("Revenue",String.valueOf(revenue));
			params.putString("PlacementName",adNetwork);
			mFirebaseAnalytics.logEvent("ads_revenue",params);
		}catch (Exception e){
		}
	}

	@Override
	public void onEvent(String[] str) 
	{
		String name = str[0];
		// CheckLog runs for every name before the branches, so one call can log both a mapped
		// event and a branch event.
		CheckLog(name);

		// indexOf(...)==0 is a prefix test, so longer names also match; only the first matching
		// branch runs, so the order of the tests matters.
		if(name.indexOf("scene_tile_map") == 0 )
		{
			_scene_ = "main";
			_onEvent("ui_screen_home");
		}
		else if(name.indexOf("dlg_dialog_gateEntrance") == 0 && str[1].indexOf("show")>=0 )
		{
			_onEvent("ui_screen_levelSelect");
		}
		else if ( name.indexOf("scene_game_v2")==0 )
		{
			_scene_ = "game";
			_onEvent("ui_screen_levelPlay");//各个关卡统一一个事件
		}
		else if ( name.indexOf("dlg_dialog_setup")==0  && str[1].indexOf("show")>=0)
		{
			_onEvent("ui_screen_setting");
		}
		else if ( name.indexOf("dlg_dialog_shop")==0)
		{
			_onEvent("ui_screen_shop");
		}
		else if ( name.indexOf("onAddItem")==0 )
		{
			_onAddItem(str[1]);
		}
		else if ( name.indexOf("ecoFinishRoom") != -1 ) {
			try
			{
				// A missing "c" key or bad JSON throws inside the try, so no room_complete event
				// is logged.
				JSONObject j =new JSONObject(str[1]);
				Bundle param = new Bundle();
				param.putString("room",j.getString("c"));
				mFirebaseAnalytics.logEvent("room_complete",param);
				SDKWrapper.n7jlog("GALog:room_complete::"+param.toString());
			}catch (Exception e)
			{	}
		}
		else if ( name.indexOf("firstRecharge")==0 ) {
			try
			{
				JSONObject j = new JSONObject(str[1]);
				Bundle param = new Bundle();
				// The product name is optional, but the location is always added, e.g. scene
				// "game" at level 12 gives "game_12".
				if ( j.has("cpoint") )
					param.putString("product_name", j.getString("cpoint"));
				param.putString("location", _scene_+"_"+_ulev);
				mFirebaseAnalytics.logEvent("iap_firstPay_success",param);
				SDKWrapper.n7jlog("GALog:_onEvent:iap_firstPay_success");
			}catch (Exception e)
			{}
		}
		else if ( name.indexOf("LoginOk")==0 ) {
			try
			{
				SDKWrapper.n7jlog("GALog:LoginOk:"+str[1]);
				JSONObject j = new JSONObject(str[1]);
				// NU of "1" makes this true, while a missing key or "0" makes it false; bad JSON
				// leaves the previous value in place.
				_firstlogin_ = j.has("NU") && !j.getString("NU").equals("0");
			}catch (Exception e)
			{	}
		}
	
	}

	/**
	 * Entry point for JLog.onGAEvent, which passes its varargs straight through.
	 */
	public void onJavaEvent(String name , String[] vstr)
	{
		_onEvent(name, vstr);
	}

	public void onJavaEventBundle(String name , Bundle param)
	{
		mFirebaseAnalytics.logEvent(name, param);
		SDKWrapper.n7jlog("GALog:onJavaEvent:"+name);
	}

	// vstr holds key/value pairs
	private void _onEvent(String name, String []vstr)
	{
		Bundle param = new Bundle();
		try
		{
			// With an odd count such as {"a","1","b"}, the pair a=1 is stored, then vstr[3] throws
			// and the rest is skipped; the partial bundle is still logged.
			if(vstr!=null)
				for(int i=0;i<vstr.length;i+=2)
					param.putString(vstr[i], vstr[i+1]);
			else
				param.putInt("c", 1);
		}catch (Exception e)
		{	}

		onJavaEventBundle(name , param);
	}
	private void _onEvent(String name)
	{
		_onEvent(name, null);
	}

	// 道具获得
	private void _onAddItem(String js)
	{
		try
		{
			// The keys name, why and chg are all required; a missing one throws JSONException and
			// no event is logged.
			JSONObject j = new JSONObject(js);

			Bundle param = new Bundle();
			param.putString("prop_name", j.getString("name"));
			param.putString("prop_source", j.getString("why"));
			param.putString("prop_amount", j.getString("chg"));

			mFirebaseAnalytics.logEvent("prop_obtain",param);
			SDKWrapper.n7jlog("GALog:_onAddItem:"+js);
		}catch (Exception e)
		{
		}
	}

	// 道具使用
	@Override
	public void onItemUse(String[] str)
	{
		Bundle param = new Bundle();
		// str[1] is never read; str[2] must exist.
		param.putString("prop_name", str[0]);
		param.putInt("prop_amount", 1);
		param.putString("prop_way", str[2]);

		mFirebaseAnalytics.logEvent("prop_consum",param);
		SDKWrapper.n7jlog("GALog:onItemUse:"+str[0]);
	}

	@Override
	public void onReward(String[] str)
	{
		Bundle param = new Bundle();

		String location = str[2];
		// tp>0 needs an underscore past the first character, e.g. "diamond_shop" gives currency
		// "diamond" and location "shop", while "_shop" or "shop" keep "gold" and the whole text.
		int tp = location.indexOf("_");
		String currency = "gold";
		if(tp>0)
		{
			currency = location.substring(0, tp);
			location = location.substring(tp+1);
		}

		param.putString("currency_name", currency);
		param.putString("currency_amount", str[0]);
		param.putString("current_amount", str[1]);
		param.putString("location", location);

		mFirebaseAnalytics.logEvent("currency_change",param);
		SDKWrapper.n7jlog("GALog:onReward:"+location);
	}

	@Override
	public void onPause()
	{
		// Logs only after a LoginOk event marked this as a first login, with the scene current at
		// pause time.
		if(_firstlogin_)
		{
			Bundle param = new Bundle();
			param.putString("location", _scene_);

			mFirebaseAnalytics.logEvent("firstOpenFirstExit_location",param);
			SDKWrapper.n7jlog("GALog:_onEvent:firstOpenFirstExit_location:"+_scene_);
		}
	}

	// 购买道具
	@Override
	public void onPurchase(String[] str)
	{
		Bundle param = new Bundle();
		param.putString("prop_name", str[0]);
		param.putInt("prop_amount", 1);
		// A non-numeric price throws NumberFormatException; the event shares the currency_change
		// name used by onReward.
		param.putInt("price", Integer.parseInt(str[1]));

		mFirebaseAnalytics.logEvent("currency_change",param);
		SDKWrapper.n7jlog("GALog:onPurchase:"+str[0]);
	}

	private long m_InMissionTm = 0;
	// Seconds since mission start (rounded), then resets the start time
	private long get_mission_tm() {
		if(m_InMissionTm>0){
			long tm = System.currentTimeMillis() - m_InMissionTm;
			m_InMissionTm = 0;
			// Adding 500 rounds to the nearest second: 2499 ms gives 2, 2500 ms gives 3.
			return (tm + 500) /1000;
		}
		return 0;
	}

	// 任务开始
	@Override
	public void onMissionBegin(String[] str)
	{
		m_InMissionTm = System.currentTimeMillis();
        // "battle_12" becomes "12"; a non-numeric id throws NumberFormatException, although the
        // timer is already set.
        String levelId = str[0].replace("battle_","");
        if (Integer.parseInt(levelId)<=50) {
            // InitMap adds no Level keys, so CheckLog only writes the debug line unless logMap
            // gains such entries.
            CheckLog("Level"+levelId+"_start");
        }
	}
	
	// 任务完成
	@Override
	public void onMissionCompleted(String[] str)
	{
        // Leaves m_InMissionTm as it is; only onMissionFailed or the next onMissionBegin changes
        // it.
        String levelId = str[0].replace("battle_","");
        if (Integer.parseInt(levelId)<=50) {
            CheckLog("Level"+levelId+"_success");
        }
	}

	// 任务失败
	@Override
	public void onMissionFailed(String[] str)
	{
		Bundle param = new Bundle();
		param.putString("level_id", str[0]);
		// "moves_1_target" gives why "moves", add_status "1" and goal "target"; text with fewer
		// than two parts throws at failinfo[1].
		String[] failinfo = str[1].split("_");
		param.putString("why", failinfo[0]);
		param.putString("add_status", failinfo[1]);
		param.putString("goal", failinfo.length>2?failinfo[2]:"");
		long tm = get_mission_tm();
		// A zero time means no recorded start, or under half a second, so level_useTime is left
		// out.
		if(tm>0)
			param.putInt("level_useTime", (int)tm);

		mFirebaseAnalytics.logEvent("level_fail",param);
		SDKWrapper.n7jlog("GALog:onMissionFailed:"+str[0]);
	}


	@Override public void onPayOK_java(Object oarg)
	{
	}

	@Override
	public void onChargeRequest(JLog.PAY_DATA
									data)
	{
	}

	@Override 
	public void onChargeCheckOut(String orderid)
	{

	}

	@Override
	public void onChargeSuccess(String[] str)
	{
		String orderid = str[0];

		// Ids over 30 characters are cut to their last 20 and prefixed, e.g. a 35-character id
		// keeps characters 15 to 34 after "GP-".
		if(orderid.length() > 30)
			orderid = "GP-"+orderid.substring(orderid.length()-20);
		
		Bundle param = new Bundle();
		// Reads indexes 1, 3 and 4; the order id goes under the currency key and the currency type
		// is always "USD".
		param.putString("product_name", str[1]+"."+str[4]);
		param.putFloat("price", Float.parseFloat(str[3]));
		param.putString("currency", orderid);
		param.putString("currency_type", "USD");
		param.putString("location", _scene_+"_"+_ulev);

		mFirebaseAnalytics.logEvent("iap_pay_success",param);
		SDKWrapper.n7jlog("GALog:onChargeSuccess:"+orderid);
		// The product key, e.g. "shop_diamond_22", maps to its success event through logMap.
		CheckLog(str[1]);
	}

	private void onChargeFail(String name)
	{
		// Uses the same scene and level location format as onChargeSuccess.
		Bundle param = new Bundle();
		param.putString("product_name", name);
		param.putString("location", _scene_+"_"+_ulev);

		mFirebaseAnalytics.logEvent("iap_pay_fail",param);
		SDKWrapper.n7jlog("GALog:onChargeFail:"+name);
	}

	@Override
	public void onResume() {}

	@Override
	public void init(Context context, String key) {}

	public HashMap <String, String> logMap = new HashMap<String, String>();

	// Logs the mapped event if the key is known
	public void CheckLog(String logKey){
		// Every key is logged for debugging, whether or not it is mapped.
		SDKWrapper.n7jlog("GALog:_onEvent:CheckLog: "+logKey);
		if (logMap.containsKey(logKey)){
            SDKWrapper.n7jlog("GALog:_onEvent:CheckLog: "+logMap.get(logKey));
			// The mapped event goes out with the single parameter c=1 through _onEvent(name).
			_onEvent(logMap.get(logKey));
		}
	}

	/**
	 * Called once from the constructor; adding a key here is enough for CheckLog to start logging
	 * it.
	 */
	private void InitMap(){
		logMap.put("AD_buy_heart_finish","love_ad");
		logMap.put("AD_retry_finish","steps_ad");
		logMap.put("AD_wheel_get_finish","Large_turntable_ad");
		logMap.put("AD_special_furniture_finish","furniture_ad");
		logMap.put("AD_addup_watch_finish","watch_ad");
		logMap.put("AD_dis_gift_finish","First_charge_ad");
		logMap.put("AD_sign_finish","Signin_ad");
		logMap.put("AD_step_get_gold_finish","gold_ad");
		logMap.put("AD_online_gift_finish","online_ad");
		logMap.put("AD_pre_finish","pre_ad");
		logMap.put("AD_preProp_finish","prebattle_steps_ad");
		logMap.put("AD_pre_start_finish","prebattle_prop_ad");
		logMap.put("AD_inwar1_finish","Inwar_prop1_ad");
		logMap.put("AD_inwar2_finish","Inwar_prop2_ad");
		logMap.put("AD_inwar3_finish","Inwar_prop3_ad");
		logMap.put("AD_inwar4_finish","Inwar_prop4_ad");
		logMap.put("banner_Click_ad","banner_Click_ad");
		logMap.put("AD_shop_reward_finish","Diamonds_ad");

		// Keys with the pay_ prefix name the purchase attempt, and the same key without it names
		// the success event.
		logMap.put("pay_buy_pig_1","Piggybank7");
		logMap.put("buy_pig_1","Piggybank7_success");
		logMap.put("pay_shop_diamond_22","Shopping_1000");
		logMap.put("shop_diamond_22","Shopping_1000_success");
		logMap.put("pay_shop_diamond_120","Shopping_10000");
		logMap.put("shop_diamond_120","Shopping_10000_success");
		logMap.put("pay_shop_diamond_1100","Shopping_100000");
		logMap.put("shop_diamond_1100","Shopping_100000_success");
		logMap.put("pay_shop_diamond_250","Shopping_25000");
		logMap.put("shop_diamond_250","Shopping_25000_success");
		logMap.put("pay_shop_diamond_55","Shopping_5000");
		logMap.put("shop_diamond_55","Shopping_5000_success");
		logMap.put("pay_shop_diamond_530","Shopping_50000");
		logMap.put("shop_diamond_530","Shopping_50000_success");
		logMap.put("pay_pay_shop_pack_4","Shopping_elite");
		logMap.put("pay_shop_pack_4","Shopping_elite_success");
		logMap.put("pay_shop_gift_1","Shopping_clft1");
		logMap.put("shop_gift_1","Shopping_clft1_success");
		logMap.put("pay_shop_gift_2","Shopping_clft2");
		logMap.put("shop_gift_2","Shopping_clft2_success");
		logMap.put("pay_shop_pack_1","Shopping_newbie");
		logMap.put("shop_pack_1","Shopping_newbie_success");
		logMap.put("pay_shop_pack_2","Shopping_clft");
		logMap.put("shop_pack_2","Shopping_clft_success");
		logMap.put("pay_shop_pack_3","Shopping_master");
		logMap.put("shop_pack_3","Shopping_master_success");
		logMap.put("pay_shop_pack_5","Shopping_expert");
		logMap.put("shop_pack_5","Shopping_expert_success");
		logMap.put("pay_shop_pack_6","Shopping_super");
		logMap.put("shop_pack_6","Shopping_super_success");
		// beginner_a and beginner_c both map to First_charge_success, so the two packs share one
		// success event.
		logMap.put("pay_beginner_a","First_charge2");
		logMap.put("beginner_a","First_charge_success");
		logMap.put("pay_beginner_c","First_charge5");
		logMap.put("beginner_c","First_charge_success");
		logMap.put("pay_permit_vip","pass_check");
		logMap.put("permit_vip","pass_check_success");
		logMap.put("guide_Challenge level","guide_Challenge level");
		logMap.put("guide_First_apartment","guide_First_apartment");
	}
}
