// Stand-in for Google sign-in: no Google account here; the client only holds its options.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
    final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }
}
