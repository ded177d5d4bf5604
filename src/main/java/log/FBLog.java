package log;

import android.content.Context;

import org.cocos2dx.javascript.SDKWrapper;

/**
 * A sink that JLog registers; nothing is sent through it yet.
 */
public class FBLog implements LogBase {

    public FBLog(Context context, String appId) {
        init(context, appId);
    }

    @Override
    public void init(Context context, String appId) {
        SDKWrapper.n7jlog("FBLog:init:" + appId);
    }

    @Override
    public void onLogin(String[] info) {
    }

    @Override
    public void onLevelUp(String level) {
    }

    @Override
    public void onReward(String[] info) {
    }

    @Override
    public void onEvent(String[] info) {
    }

    @Override
    public void onItemUse(String[] info) {
    }

    @Override
    public void onPurchase(String[] info) {
    }

    @Override
    public void onMissionBegin(String[] info) {
    }

    @Override
    public void onMissionCompleted(String[] info) {
    }

    @Override
    public void onMissionFailed(String[] info) {
    }

    @Override
    public void onChargeRequest(JLog.PAY_DATA data) {
    }

    @Override
    public void onChargeCheckOut(String orderid) {
    }

    @Override
    public void onChargeSuccess(String[] info) {
    }

    @Override
    public void onPayOK_java(Object obj) {
    }

    @Override
    public void adjust_conversion(String network, String campaign, String adgroup, String creative) {
    }

    @Override
    public void ads_revenue(String adPointName, double revenue, String place) {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
}
