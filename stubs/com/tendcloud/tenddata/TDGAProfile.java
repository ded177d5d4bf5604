// Stand-in for the TalkingData game analytics SDK (no server here): it logs what it is given.
package com.tendcloud.tenddata;

import android.util.Log;

public class TDGAProfile {
    public enum ProfileType { ANONYMOUS, REGISTERED }

    private final String profileId;

    private TDGAProfile(String profileId) {
        this.profileId = profileId;
    }

    public static TDGAProfile setProfile(String profileId) {
        Log.i(TalkingDataGA.TAG, "setProfile " + profileId);
        return new TDGAProfile(profileId);
    }

    public void setProfileName(String name) {
        Log.i(TalkingDataGA.TAG, profileId + " setProfileName " + name);
    }

    public void setLevel(int level) {
        Log.i(TalkingDataGA.TAG, profileId + " setLevel " + level);
    }

    public void setProfileType(ProfileType type) {
        Log.i(TalkingDataGA.TAG, profileId + " setProfileType " + type);
    }

    public void setGameServer(String server) {
        Log.i(TalkingDataGA.TAG, profileId + " setGameServer " + server);
    }
}
