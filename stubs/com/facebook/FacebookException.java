// Stand-in for the Facebook SDK: no Facebook app or account here unless a test sets a current AccessToken.
package com.facebook;

public class FacebookException extends RuntimeException {
    public FacebookException(String message) {
        super(message);
    }
}
