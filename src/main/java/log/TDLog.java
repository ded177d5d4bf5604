/*
 * Forwards game analytics calls to the TalkingData game SDK, turning string arrays from the caller
 * into account, currency, item, mission and custom-event reports. The constructor initialises the
 * SDK, and onLogin fills the static account profile that onLevelUp later updates, so level changes
 * reported before login are dropped.
 */
package log;

import android.content.Context;

import com.note7g.minigame.dreamhome.R;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAMission;
import com.tendcloud.tenddata.TDGAProfile;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.Map;

import org.cocos2dx.javascript.DeviceIdUtil;
import org.cocos2dx.javascript.SDKWrapper;

public class TDLog implements LogBase {
    /**
     * Static, so the profile set by onLogin on one instance is the one every instance updates.
     */
    private static TDGAProfile account;
    private Context context;

    public TDLog(Context context, String appId) {
        init(context, appId);
    }
    /**
     * Returns REGISTERED whatever the argument.
     */
    private static  TDGAProfile.ProfileType getAccountType(int ty){
        return TDGAProfile.ProfileType.REGISTERED;
    }

    public void init(Context context, String appId) {
        this.context = context;
        SDKWrapper.n7jlog("TDLog:init:"+appId);
        // The resource string goes in the SDK's app id position and the constructor's appId
        // argument in the channel position.
        TalkingDataGA.init(context, context.getResources().getString(R.string.tdlog_appid), appId);
    }

    /**
     * Expects [accountId, name, level, serverTag]; a null array does nothing, and missing trailing
     * entries default to name "name" and level 1.
     */
    public void onLogin(String val[]){
        if (val==null ) return;
        String accountId = val[0];
        account = TDGAProfile.setProfile(accountId);
        String accName =  val.length>1? val[1]:"name";
        account.setProfileName(accName);
        int level = val.length>2? Integer.parseInt(val[2]):1;
        account.setLevel(level);
        account.setProfileType(getAccountType(0));

        if (val.length>3) {
            String v = SDKWrapper.getVersionName();
            String s = val[3];
            // server tag: first char, plus the char after the first '_', plus the app version
            String server = "";
            // Example: tag "s1_x" with version "1.0" gives "sx1.0"; a tag with no '_' after its
            // first char, such as "s1", gives "s1.0".
            server += s.charAt(0);
            int index = s.indexOf('_');
            if (index>0) {
                server += s.charAt(index+1);
            }
            server += v;
            account.setGameServer(server);
            SDKWrapper.n7jlog("TDGA:setGameServer:"+server);
        }
    }


    public void onLevelUp(String val){
        if (account!=null)account.setLevel(Integer.parseInt(val));
    }

    public void ads_revenue(String adPointName, double revenue, String adNetwork){
    }
    public void adjust_conversion(String network, String campaign, String adgroup, String creative) {
    }
    public void onPayOK_java(Object obj){}
    public void onChargeRequest(JLog.PAY_DATA data){
        SDKWrapper.n7jlog("TDGA:VirtualCurrency.onChargeRequest:"+data.orderid);
        TDGAVirtualCurrency.onChargeRequest(data.orderid, data.cpoint, data.price, "USD", data.cu_gold, data.pf);
    }

    /**
     * Expects [orderId, item, price, currency amount] and reports the request and its success back
     * to back under the same order id.
     */
    public void onChargeSuccess(String val[]){
        String orderID = val[0];
        // Ids over 30 chars become "GP-" plus their last 20 chars, so a 40-char id turns into 23
        // chars.
        if (orderID.length()>30)orderID = "GP-"+orderID.substring(orderID.length()-20);
        SDKWrapper.n7jlog("TDGA:VirtualCurrency.onChargeSuccess:"+orderID+",suk:"+val[1]);
        TDGAVirtualCurrency.onChargeRequest(orderID, val[1], Float.parseFloat(val[2]), "USD", Integer.parseInt(val[3]), "google play");
        TDGAVirtualCurrency.onChargeSuccess(orderID);
    }
    public void onChargeCheckOut(String val){}

    private static final String _SP_="!";
    public void onReward(String val[]){
        // val[1] is the amount and val[2] the reason; shorter arrays report nothing.
        if (val.length>=3) {
            TDGAVirtualCurrency.onReward(Double.parseDouble(val[1]), val[2]);
        }
    }
    public void onEvent(String val[]) {
        Map<String,Object> map = JLog.strToMap(val[1]);
        // Names containing "preserve" get the Android id under "adid", lose key "c", and are cut
        // at the first '_' ("preserve_day2" becomes "preserve"); with no id the event is not sent.
        if (val[0].indexOf("preserve")>=0){
            String aid = DeviceIdUtil.getAndroidId(context);
            if (aid==null)return;
            if (val[0].indexOf("_")>0)val[0] = val[0].split("_")[0];
            map.put("adid", aid);
            map.remove("c");
            SDKWrapper.n7jlog("event:"+val[0]+":"+aid);
        }
        TalkingDataGA.onEvent(val[0], map);
    }
    public void onPause(){
    }
    public void onResume(){
    }
    public void onItemUse(String val[]){
        TDGAItem.onUse(val[0], 1);
    }
    public void onPurchase(String val[]){
        TDGAItem.onPurchase(val[0], 1, Integer.parseInt(val[1]));
    }
    public void onMissionBegin(String val[]){
        TDGAMission.onBegin(val[0]);
    }
    public void onMissionCompleted(String val[]){
        TDGAMission.onCompleted(val[0]);
    }
    public void onMissionFailed(String val[]){
        TDGAMission.onFailed(val[0], val[1]);
    }
}
