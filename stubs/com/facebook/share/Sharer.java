// Stand-in for the Facebook SDK: no Facebook app or account here unless a test sets a current AccessToken.
package com.facebook.share;

public interface Sharer {
    /**
     * Empty, with no post id.
     */
    final class Result {
    }
}
