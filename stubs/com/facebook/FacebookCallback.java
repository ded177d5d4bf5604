// Stand-in for the Facebook SDK: no Facebook app or account here unless a test sets a current AccessToken.
package com.facebook;

public interface FacebookCallback<RESULT> {
    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
