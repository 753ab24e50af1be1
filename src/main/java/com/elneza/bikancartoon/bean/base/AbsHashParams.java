/*
 * Collects the common fields that network requests carry: channel, app version, current timestamp,
 * platform, login token, hashed device id, uid and ref. getMap returns these fields as plain
 * strings. getPartMap wraps each one in a text/plain RequestBody for multipart calls and also adds
 * a fixed debugCode entry. Each call builds a new HashMap and reads the timestamp again, so
 * callers can add their own keys without affecting other requests. MyReceiver does this with
 * register_id.
 */
package com.elneza.bikancartoon.bean.base;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.manager.ApkManager;
import com.elneza.bikancartoon.manager.ChannelConfigManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.utils.AppUtils;
import com.elneza.bikancartoon.utils.MD5Utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AbsHashParams {

    public static Map<String, String> getMap() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("channel_id", ChannelConfigManager.getInstance().getChannelId());
        map.put("app_version", ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        // This is milliseconds since the epoch as a decimal string. For example, 1234 becomes
        // "1234".
        map.put("timestamp", System.currentTimeMillis() + "");
        map.put("platform", "Android");
        map.put("token", UserInfoManager.getInstance().getToken());
        // The device id is the MD5 of the MAC the application reports. When the MAC is null, the
        // literal "Android" is hashed instead, so every such device gets the same id.
        map.put("device_id", MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android"));
        map.put("uid", UserInfoManager.getInstance().getUid());
        map.put("ref", UserInfoManager.getInstance().getRef());
        return map;
    }


    public static Map<String, RequestBody> getPartMap() {
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        map.put("channel_id", convertToRequestBody(ChannelConfigManager.getInstance().getChannelId()));
        map.put("app_version", convertToRequestBody(ApkManager.getInstance().getVersionName(AppUtils.getAppContext())));
        map.put("timestamp", convertToRequestBody(System.currentTimeMillis() + ""));
        map.put("platform", convertToRequestBody("Android"));
        map.put("token", convertToRequestBody(UserInfoManager.getInstance().getToken()));
        map.put("device_id", convertToRequestBody(MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android")));
        map.put("uid", convertToRequestBody(UserInfoManager.getInstance().getUid()));
        map.put("ref", convertToRequestBody(UserInfoManager.getInstance().getRef()));
        map.put("debugCode", convertToRequestBody("lZ1krPSr"));
        return map;
    }

    /**
     * Wraps one string as a text/plain body, which is the form each entry of a multipart part map
     * needs.
     */
    private static RequestBody convertToRequestBody(String param) {
        return RequestBody.create(
                MediaType.parse("text/plain"), param);
    }
}
