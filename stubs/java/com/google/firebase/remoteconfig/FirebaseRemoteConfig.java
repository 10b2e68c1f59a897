/*
 * Stand-in for Firebase Remote Config (the Firebase service can't be had here): values come from
 * the defaults map; a fetch completes at once.
 */
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public final class FirebaseRemoteConfig {

    private static final FirebaseRemoteConfig INSTANCE = new FirebaseRemoteConfig();

    private final Map<String, Object> values = new HashMap<String, Object>();

    public static FirebaseRemoteConfig getInstance() {
        return INSTANCE;
    }

    public void setDefaultsAsync(Map<String, Object> defaults) {
        values.putAll(defaults);
    }

    public Task<Boolean> fetchAndActivate() {
        return new Task<Boolean>();
    }

    public boolean getBoolean(String key) {
        // Only "true" counts here; Firebase also reads "1" or "yes" as true.
        return Boolean.parseBoolean(String.valueOf(values.get(key)));
    }
}
