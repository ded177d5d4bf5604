// Stand-in for the OkSpin ad SDK: every placement loads a plain banner and a local interactive page (see OkSpin).
package com.jalvivik.ok.gp.utils;

/**
 * A loaded placement: its page and how often that page was loaded into its view.
 */
public class u2bf {
    public final String url;
    public int loads;

    u2bf(String url) {
        this.url = url;
    }

    /** Whether the placement is ready to show. */
    public boolean ʻʼʽʾ() {
        return url != null;
    }

    /** How often its page was loaded into its view. */
    public int ʿ() {
        return loads;
    }
}
