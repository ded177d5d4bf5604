/*
 * A static dispatcher that fans game telemetry out to a list of LogBase sinks filled by vinit.
 * Most entry points log the raw text, split it on "!" and call the same method on each sink in
 * list order. The charge flow shares one PAY_DATA: onChargeRequest fills it before the sinks run,
 * and onChargeSuccess clears its order id after them. onGAEvent and onN7gEvent skip the list and
 * call one logger directly.
 */
package log;

import android.content.Context;
import android.os.Build;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.javascript.SDKWrapper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * LogBase是对各个log的方法的封装，  JLog是统一接口的地方
 */
public class JLog {
	
	/**
	 * String.split takes a regex; "!" is not special, so it splits literally. Trailing empty
	 * fields are dropped, e.g. "a!b!!" yields two items, which shortens arrays that the sinks
	 * index by position. onChargeRequest keeps them, since its last field may be empty.
	 */
	private static final String _SP_ = "!";
	/**
	 * Empty until vinit runs, so calls made before it reach no sink.
	 */
	private static LinkedList<LogBase> logs = new LinkedList<LogBase>();
										
	/**
	 * Each call appends another set of sinks; if a constructor throws, later sinks are skipped but
	 * earlier ones stay in the list.
	 */
	public static void vinit(Context context) {
		try
		{
		    Locale locale = Locale.getDefault();
		    String language = locale.getLanguage();
		    String country = locale.getCountry();
			SDKWrapper.n7jlog("getLanguage:"+language);
			SDKWrapper.n7jlog("getCountry:"+country);

			logs.add(new TDLog(context, "renov_sa"));
			logs.add(AJLog.instance());
			logs.add(new GALog(context, ""));
			logs.add(new FBLog(context, ""));
			logs.add(new ADTLog(context, ""));
		}catch (Exception e){}
	}

	/**
	 * Only this entry point checks for null; the others throw NullPointerException on a null
	 * string.
	 */
	public static void onLogin(String str) {
		if(str==null) {
			SDKWrapper.n7jlog("error:TDLog:onLogin Missing parameters str = null");
			return;
		}
		
		String[] vstr = str.split(_SP_);
		for(LogBase log : logs)
			log.onLogin(vstr);
	}
	
	public static void onLevelUp(String str){
		SDKWrapper.n7jlog("TDLog:onLevelUp"+ str);
		for(LogBase log : logs)
			log.onLevelUp(str);
	}
	
	// 获得游戏币
	public static void onReward(String str){
		SDKWrapper.n7jlog("TDLog:onReward"+ str);
		String[] vstr = str.split(_SP_);
		for(LogBase log : logs)
			log.onReward(vstr);
	}
	
	public static void onEvent(String str) throws JSONException {
				
		SDKWrapper.n7jlog("TDLog:onEvent:"+str);
		SDKWrapper.chk_seal_exit();
		
		String[] vstr = str.split(_SP_);
		// Requiring two fields guarantees the str[1] reads in GALog.onEvent.
		if(vstr==null || vstr.length<2)
			return;

		for(LogBase log : logs)
			log.onEvent(vstr);
	}

	/**
	 * A null input gives an empty map; bad JSON gives the entries read before the failure, with
	 * each value stored as its string form.
	 */
	public static Map<String, Object> strToMap(String str)
	{
		Map<String, Object> pard = new HashMap<String, Object>();
		
		if(str==null)
			return pard;
		
		try
		{
			JSONObject j = new JSONObject(str);
			Iterator<String> it = j.keys();
			while (it.hasNext())
			{
			   String key = it.next();
			   pard.put(key, j.getString(key));
			}
		}catch (Exception e)
		{
			SDKWrapper.n7jlog("strToMap:error:"+str);
		}
		
		return pard;
	}

	/**
	 * A null varargs array reaches GALog as null, so the event is logged with c=1.
	 */
	public static void onGAEvent(String key) {onGAEvent(key, null);}
	public static void onGAEvent(String key, String... vstr)
	{
		try
		{
			// Any exception, such as a null instance before vinit, is swallowed, so the event is
			// dropped without notice.
			GALog.getInstance().onJavaEvent(key,vstr);
		}catch (Exception e)
		{	}
	}

	public static void onN7gEvent(String key, String []vstr)
	{
		N7gLog.instance().JOnEvent(key,vstr);
	}
	
	// 消耗道具
	public static void onItemUse(String str){
		SDKWrapper.n7jlog("TDLog:onItemUse"+ str);
		String[] vstr = str.split(_SP_);
		for(LogBase log : logs)
			log.onItemUse(vstr);
	}
	
	// 购买道具
	public static void onPurchase(String str){
		SDKWrapper.n7jlog("TDLog:onPurchase"+ str);
		String [] vstr = str.split(_SP_);
		for(LogBase log : logs)
			log.onPurchase(vstr);
	}

	public static void onMissionBegin(String str) {
		SDKWrapper.n7jlog("TDLog:onMissionBegin"+ str);
		
		String[] vstr = str.split(_SP_);
		for(LogBase log : logs)
			log.onMissionBegin(vstr);
	}
	
	// 任务完成
	public static void onMissionCompleted(String str) {
		SDKWrapper.n7jlog("TDLog:onMissionCompleted"+ str);
		
		String[] vstr = str.split(_SP_);
		for(LogBase log : logs)
			log.onMissionCompleted(vstr);
	}

	public static void onMissionFailed(String str) {
		SDKWrapper.n7jlog("TDLog:onMissionFailed"+ str);
		
		String[] vstr = str.split(_SP_);
		for(LogBase log : logs)
			log.onMissionFailed(vstr);
	}
	
	//充值---------------------------------------------------

	public static class PAY_DATA
	{
		/**
		 * Filled by set from order id, product point, gold, price and platform, in that order.
		 */
		String orderid;
		String cpoint;
		int cu_gold;
		float price;
		String pf;
		
		public PAY_DATA() {orderid="";}
		
		/**
		 * Needs five fields; a non-numeric gold or price throws after the earlier fields are
		 * already overwritten.
		 */
		void set(String info[]) {
			orderid = info[0];
			cpoint = info[1];
			cu_gold = Integer.parseInt(info[2]);
			price = Float.parseFloat(info[3]);
			pf = info[4];
		}
		
		/**
		 * True for an order id longer than one character, so the empty id left by clean reads as
		 * no pending charge.
		 */
		boolean is() { return orderid.length()>1;}
		/**
		 * Resets only the order id; the other fields keep their last values.
		 */
		void clean() {orderid="";}
		
		PAY_DATA jclone(){
			PAY_DATA pc = new PAY_DATA();
			pc.orderid = orderid;
			pc.cpoint = cpoint;
			pc.cu_gold = cu_gold;
			pc.price = price;
			pc.pf = pf;
			return pc;
		}
	}
	/**
	 * One shared object: every sink gets this same instance, and onChargeSuccess clears it after
	 * all sinks run.
	 */
	private static  PAY_DATA _pardata_ = new PAY_DATA();
	
	public static void onChargeRequest(String str) {
		SDKWrapper.n7jlog("TDLog:onChargeRequest"+ str);
		
		// The -1 limit keeps trailing empty fields, e.g. "a!b!1!2.5!" gives five items, so set can
		// read index 4.
		String[] vstr = str.split(_SP_, -1);
		_pardata_.set(vstr);
		
		for(LogBase log : logs)
			log.onChargeRequest(_pardata_);
	}
	
	public static void onChargeCheckOut(String orderid) {
		for(LogBase log : logs)
			log.onChargeCheckOut(orderid);
	}

	public static void onChargeSuccess(String str) {
		SDKWrapper.n7jlog("TDLog:onChargeSuccess"+ str);
		String [] vstr = str.split(_SP_);
		for(LogBase log : logs)
			log.onChargeSuccess(vstr);
		
		// Runs after every sink returns, so each onChargeSuccess still sees the order id.
		_pardata_.clean();
	}


	//广告转化回传事件
	public static void adjust_conversion(String uc_network, String uc_campaign, String source_adgroup, String source_creative) {
		for(LogBase log : logs)
			log.adjust_conversion(uc_network, uc_campaign, source_adgroup, source_creative);
	}

	/**
	 * Gives device model, SDK level, release and maker joined by "|".
	 */
	public static String dump() {
		 return Build.MODEL+
			 "|"+Build.VERSION.SDK_INT+
		     "|"+Build.VERSION.RELEASE+
		     "|"+Build.MANUFACTURER;
	}
	
	public static void onResume(){
		for(LogBase log : logs)
			log.onResume();
	}
	public static void onPause(){
		
		for(LogBase log : logs)
			log.onPause();
	}
	public static void onDestroy(){
	}


	public static void onPayOK(Object oarg)
	{
		for(LogBase log : logs)
			log.onPayOK_java(oarg);
	}

	public static void ads_revenue(String adPointName, double revenue, String adNetwork){
		for(LogBase log : logs)
			log.ads_revenue(adPointName, revenue, adNetwork);
	}

}
