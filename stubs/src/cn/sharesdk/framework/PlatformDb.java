// Stand-in for the ShareSDK library (not served): the signed-in user's record of one platform.
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {
    private final String platformName;
    /**
     * Values live only in memory here, unlike the real SDK, which keeps them across app restarts.
     */
    private final Map<String, String> values = new HashMap<>();

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String get(String key) {
        return values.get(key);
    }

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getPlatformNname() {
        return platformName;
    }

    public String getUserId() {
        return get("userID");
    }

    public String getToken() {
        return get("token");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getUserIcon() {
        return get("icon");
    }

    /** "m", "f" or null. */
    public String getUserGender() {
        return get("gender");
    }

    public boolean isValid() {
        return getUserId() != null;
    }

    public void removeAccount() {
        values.clear();
    }
}
