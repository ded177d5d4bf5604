/*
 * Writes each game event to the app log through SDKWrapper.n7jlog; instance() creates the single
 * shared object on first use.
 */
package log;

import java.util.Arrays;

import org.cocos2dx.javascript.SDKWrapper;

/**
 * The game's own event log; an event is its key and its key/value pairs.
 */
public class N7gLog {
    private static N7gLog sInstance;

    public static N7gLog instance() {
        if (sInstance == null) sInstance = new N7gLog();
        return sInstance;
    }

    public void JOnEvent(String key, String[] vstr) {
        // Arrays.toString turns {"a","b"} into [a, b], so key n7 logs N7gLog:n7:[a, b].
        SDKWrapper.n7jlog("N7gLog:" + key + ":" + Arrays.toString(vstr));
    }
}
