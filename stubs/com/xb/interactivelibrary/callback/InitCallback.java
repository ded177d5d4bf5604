// Stand-in for the XbInteractive ad SDK: init succeeds and every ad fills with a plain view.
package com.xb.interactivelibrary.callback;

public interface InitCallback {
    void initSuccess();

    void initFailure(int errCode, String msg);
}
