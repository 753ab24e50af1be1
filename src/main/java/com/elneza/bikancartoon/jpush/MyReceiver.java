/*
 * Handles JPush broadcasts. On every broadcast it first stores the current registration id. If the
 * uid is not "0" and the id is not empty, it also sends the id to the server with the common
 * request fields. It then branches on the action. Registration and custom-message broadcasts are
 * only logged. A received notification whose extras type is "2" is shown as a toast. An opened
 * notification is routed like HuaWeiPushActivity: "0" goes to book detail or the reader and "1"
 * goes to a web page, each above MainActivity. printBundle only formats the extras for the debug
 * log.
 */
package com.elneza.bikancartoon.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.ActivityManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;
import com.elneza.bikancartoon.ui.presenter.UserInfoPresenter;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));


        // This runs before the action check, so the id is stored, and may be posted, on every
        // broadcast, not only on ACTION_REGISTRATION_ID.
        String registrationId = JPushInterface.getRegistrationID(context);

        UserInfoManager.getInstance().setRegisterID(registrationId);
        String uid = UserInfoManager.getInstance().getUid();
        // Nothing is posted while the uid is "0" or the registration id is empty; both must be
        // present.
        if (!"0".equals(uid) && !TextUtils.isEmpty(registrationId)) {
            // getMap returns a fresh map, so adding register_id here does not carry over into
            // other requests.
            Map<String, String> map = AbsHashParams.getMap();
            map.put("register_id", UserInfoManager.getInstance().getRegisterID());
            new UserInfoPresenter(null).sendRegisterId(map);
        }

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.d(TAG, "JPush用户注册成功");
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d(TAG, "接受到推送下来的自定义消息");
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {

            Log.d(TAG, "接受到推送下来的通知");

            if (bundle != null) {
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                String title = bundle.getString(JPushInterface.EXTRA_ALERT);
                try {

                    //0书籍，1H5，2纯通知
                    JSONObject extraJson = new JSONObject(extra);
                    if (extraJson.has("type")) {
                        String type = extraJson.getString("type");
                        // Only type "2" shows the alert text as a toast here. Types "0" and "1"
                        // act only when the notification is opened.
                        if ("2".equals(type)) {
                            ToastUtils.showSingleToast(title);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            Log.d(TAG, "用户点击打开了通知");

            if (bundle != null) {
                String title = bundle.getString(JPushInterface.EXTRA_ALERT);
                String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
                try {
                    // A missing extra is parsed as an empty object, so the code falls through
                    // without opening anything instead of throwing.
                    JSONObject extraJson = new JSONObject(extra == null ? "{}" : extra);

                    //0书籍，1H5，2纯通知
                    String type = null;
                    String value = null;
                    if (extraJson.has("type")) {

                        type = extraJson.getString("type");
                    }
                    if (extraJson.has("value")) {

                        value = extraJson.getString("value");
                    }

                    // The first intent needs FLAG_ACTIVITY_NEW_TASK here because startActivities
                    // is called from a receiver Context, not an Activity. MainActivity goes first
                    // so Back from the target returns to it.
                    Intent mainIntent = new Intent(context, MainActivity.class);
                    mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!TextUtils.isEmpty(type)) {
                        if ("0".equals(type)) {

                            String bid = null;
                            String cid = null;

                            if (extraJson.has("bid")) {

                                bid = extraJson.getString("bid");
                            }

                            if (extraJson.has("cid")) {

                                cid = extraJson.getString("cid");
                            }

                            // Same split as the notification activity: an empty or "0" cid opens
                            // the detail page with BookId only. For example, cid "7" opens
                            // ReadActivity with BookId and BookCid "7".
                            if (TextUtils.isEmpty(cid) || "0".equals(cid)) {

                                Intent detailIntent = new Intent(context, BookDetailActivity.class);
                                detailIntent.putExtra("BookId", bid);

                                context.startActivities(new Intent[]{mainIntent, detailIntent});

                            } else {
                                // A reader that is already on top is finished first, so the pushed
                                // chapter opens in its place.
                                if (ReadActivity.getInstance() != null && ActivityManager.getInstance().currentActivity() == ReadActivity.getInstance()) {
                                    ActivityManager.getInstance().finishActivity(ReadActivity.class);
                                }
                                Intent readIntent = new Intent(context, ReadActivity.class);
                                readIntent.putExtra("BookId", bid);
                                readIntent.putExtra("BookCid", cid);

                                context.startActivities(new Intent[]{mainIntent, readIntent});
                            }


                        } else if ("1".equals(type)) {
                            //跳Web页
                            Intent webH5Intent = new Intent(context, WebH5Activity.class);
                            // value is null when the extras lack a value key, and it is passed
                            // through as the url. Type "2" and unknown types open nothing in this
                            // branch, and no click report is sent to JPush here.
                            webH5Intent.putExtra("url", value);
                            context.startActivities(new Intent[]{mainIntent, webH5Intent});
                        }
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            Log.d(TAG, "Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds one "\nkey:..., value:..." line per extra. The notification id is read as an int
        // and the connection-change flag as a boolean, since getString returns null for values
        // that are not strings.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An absent or empty extras string is logged and skipped, so no JSON parse is
                // attempted on it.
                if (TextUtils.isEmpty(bundle.getString(JPushInterface.EXTRA_EXTRA))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each field of the extras JSON gets its own line. For example,
                        // {"type":"1"} adds a line with the bundle key and "value: [type - 1]".
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // Malformed extras only log an error, and the lines already built for earlier
                    // keys are kept.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


}
