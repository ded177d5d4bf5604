// Stand-in for the Adjust SDK (no server here): it logs what it is given, and reports to the
// attribution listener, once a start, the organic attribution of an install no ad click led to.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {
    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final String appToken;
    private final String environment;
    private LogLevel logLevel = LogLevel.INFO;
    OnAttributionChangedListener attributionListener;

    /**
     * Ignores the context and checks neither token nor environment, unlike the Adjust SDK's
     * config, which validates both.
     */
    public AdjustConfig(Context context, String appToken, String environment) {
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        attributionListener = listener;
    }

    @Override
    public String toString() {
        return appToken + " " + environment + " " + logLevel;
    }
}
