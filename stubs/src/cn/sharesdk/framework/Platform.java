// Stand-in for the ShareSDK library (not served): actions complete only for a platform whose user id the property "sharesdk.user.<NAME>" gives (".name", ".icon", ".gender" m|f optional), else cancel; no network.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public abstract class Platform {
    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb(getName());
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    /** The platform's own app counts as installed. */
    public boolean isClientValid() {
        return true;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        // removeCookie is ignored here; the real SDK also clears the platform's web cookies when
        // it is true.
        db.removeAccount();
    }

    public void authorize() {
        run(ACTION_AUTHORIZING, new HashMap<String, Object>());
    }

    /** Signs in if needed and hands the user's info to onComplete. */
    public void showUser(String account) {
        run(ACTION_USER_INFOR, null);
    }

    public void share(ShareParams params) {
        // The params are ignored, unlike the real SDK, which sends them to the platform; only
        // completion or cancel comes back, with an empty map.
        run(ACTION_SHARE, new HashMap<String, Object>());
    }

    // Answers on the main thread, after the caller's code has returned, as the real SDK answers later.
    private void run(final int action, final HashMap<String, Object> result) {
        final String prefix = "sharesdk.user." + getName();
        final String userId = System.getProperty(prefix);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) return;
                // onError is never called in this stub, unlike the real SDK, which reports
                // failures there.
                if (userId == null || userId.isEmpty()) {
                    listener.onCancel(Platform.this, action);
                    return;
                }
                db.put("userID", userId);
                db.put("token", "token-" + userId);
                db.put("nickname", System.getProperty(prefix + ".name", getName() + "User" + userId));
                db.put("icon", System.getProperty(prefix + ".icon", ""));
                db.put("gender", System.getProperty(prefix + ".gender", "m"));
                db.put("unionid", "union-" + userId);
                HashMap<String, Object> res = result;
                if (res == null) {
                    res = new HashMap<>();
                    res.put("id", userId);
                    res.put("nickname", db.getUserName());
                    res.put("icon", db.getUserIcon());
                    res.put("gender", db.getUserGender());
                }
                listener.onComplete(Platform.this, action, res);
            }
        });
    }

    public static class ShareParams {
        private String title, text, url, titleUrl, imageUrl;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getText() { return text; }
        public void setText(String text) { this.text = text; }
        public String getUrl() { return url; }
        public void setUrl(String url) { this.url = url; }
        public String getTitleUrl() { return titleUrl; }
        public void setTitleUrl(String titleUrl) { this.titleUrl = titleUrl; }
        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    }
}
