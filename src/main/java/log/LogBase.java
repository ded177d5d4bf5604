/*
 * Every hook has an empty default body, so a sink overrides only the calls it handles and all
 * other calls pass it by silently.
 */
package log;

import android.content.Context;

/**
 * One logging sink. JLog splits each script call at "!" and hands the fields to every sink; a call
 * that a sink does not override does nothing there.
 */
public interface LogBase {
    default void init(Context context, String appId) {
    }

    default void onLogin(String[] info) {
    }

    default void onLevelUp(String level) {
    }

    default void onReward(String[] info) {
    }

    default void onEvent(String[] info) {
    }

    default void onItemUse(String[] info) {
    }

    default void onPurchase(String[] info) {
    }

    default void onMissionBegin(String[] info) {
    }

    default void onMissionCompleted(String[] info) {
    }

    default void onMissionFailed(String[] info) {
    }

    /**
     * Unlike the string-array hooks, a charge request arrives already parsed into JLog.PAY_DATA.
     */
    default void onChargeRequest(JLog.PAY_DATA data) {
    }

    default void onChargeCheckOut(String orderid) {
    }

    default void onChargeSuccess(String[] info) {
    }

    default void onPayOK_java(Object obj) {
    }

    /**
     * Attribution fields come one by one, and AnalyticsTest calls JLog.adjust_conversion with null
     * adgroup and creative.
     */
    default void adjust_conversion(String network, String campaign, String adgroup, String creative) {
    }

    /**
     * Revenue is a double; AnalyticsTest's 0.5 for the scene sign ends up as an Adjust event of
     * 0.5 USD.
     */
    default void ads_revenue(String adPointName, double revenue, String adNetwork) {
    }

    default void onResume() {
    }

    default void onPause() {
    }
}
