// Stand-in for the OkSpin ad SDK: every placement loads a plain banner and a local interactive page (see OkSpin).
package com.jalvivik.ok.gp.utils;

/**
 * Holds the placements' registry once the SDK is initialised.
 */
public enum u2bbu2bcu2bd {
    Singleton;

    public u2bdu2bf ʾ;
}
