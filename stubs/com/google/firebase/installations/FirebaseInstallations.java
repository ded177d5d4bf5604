// Stand-in for Firebase Installations: there is no server here, so the token task fails.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

public class FirebaseInstallations {
    private static final FirebaseInstallations INSTANCE = new FirebaseInstallations();

    public static FirebaseInstallations getInstance() {
        return INSTANCE;
    }

    public Task<InstallationTokenResult> getToken(boolean forceRefresh) {
        // forceRefresh is ignored; every call fails alike.
        return new Task<>(null, new java.io.IOException("no Firebase server"));
    }
}
