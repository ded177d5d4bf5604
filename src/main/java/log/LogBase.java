package log;

import android.content.Context;

/**
 * One logging sink. JLog splits each script call at "!" and hands the fields to every sink.
 */
public interface LogBase {
    void init(Context context, String appId);

    void onLogin(String[] info);

    void onLevelUp(String level);

    void onReward(String[] info);

    void onEvent(String[] info);

    void onItemUse(String[] info);

    void onPurchase(String[] info);

    void onMissionBegin(String[] info);

    void onMissionCompleted(String[] info);

    void onMissionFailed(String[] info);

    void onChargeRequest(JLog.PAY_DATA data);

    void onChargeCheckOut(String orderid);

    void onChargeSuccess(String[] info);

    void onPayOK_java(Object obj);

    void adjust_conversion(String network, String campaign, String adgroup, String creative);

    void ads_revenue(String adPointName, double revenue, String place);

    void onResume();

    void onPause();
}
