// Stand-in for the Facebook SDK: no Facebook app or account here unless a test sets a current AccessToken.
package com.facebook;

public class Profile {
    private static Profile current;

    private final String id;
    private final String name;

    public Profile(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public static Profile getCurrentProfile() {
        return current;
    }

    /** Sets the current profile and tells the trackers. */
    public static void setCurrentProfile(Profile profile) {
        // Keeps the profile in memory only; the Facebook SDK also caches it.
        Profile old = current;
        current = profile;
        ProfileTracker.notifyAll(old, profile);
    }

    public String getName() {
        return name;
    }
}
