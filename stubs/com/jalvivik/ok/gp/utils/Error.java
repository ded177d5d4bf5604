// Stand-in for the OkSpin ad SDK: every placement loads a plain banner and a local interactive page (see OkSpin).
package com.jalvivik.ok.gp.utils;

public class Error {
    private final int code;
    private final String message;

    public Error(int code, String message) {
        this.code = code;
        this.message = message;
    }


    @Override
    public String toString() {
        return "Error{code=" + code + ", message=" + message + "}";
    }
}
