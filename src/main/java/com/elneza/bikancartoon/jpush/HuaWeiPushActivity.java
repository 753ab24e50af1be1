/*
 * Opens the screen that a tapped push notification points to, when the payload arrives as JSON in
 * the launching Intent's data URI. handleOpenClick parses msg_id, rom_type and the n_extras
 * object, then routes on the type field inside n_extras. Type "0" opens a book detail or reader
 * page, "1" opens a web page, and "2" or any other value opens nothing. Each target is started on
 * top of MainActivity. The click is then reported to JPush with the message id and rom_type, and
 * the activity finishes.
 */
package com.elneza.bikancartoon.jpush;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.manager.ActivityManager;
import com.elneza.bikancartoon.ui.activity.BookDetailActivity;
import com.elneza.bikancartoon.ui.activity.ReadActivity;
import com.elneza.bikancartoon.ui.activity.WebH5Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理通过 Intent data 传入的通知点击
 */
public class HuaWeiPushActivity extends Activity {
    private static final String TAG = "OpenClickActivity";

    private static final String KEY_MSGID = "msg_id";
    /**
     * The integer under this key is passed back to JPush as a byte when the click is reported.
     */
    private static final String KEY_WHICH_PUSH_SDK = "rom_type"; // ropType:0:JPush; 1:xiaomi, 2:huawei

    // push payload data - String
    private static final String KEY_TITLE = "n_title";
    private static final String KEY_CONTENT = "n_content";
    private static final String KEY_EXTRAS = "n_extras";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleOpenClick();
    }

    private void handleOpenClick() {
        Log.d(TAG, "用户点击打开了通知");

        // With no data URI there is nothing to parse, so the activity closes at once.
        if (getIntent().getData() == null) { finish(); return; }

        //获取msgContent
        String msgContent = getIntent().getData().toString();
        Log.w(TAG, "msg content is " + msgContent);

        if (!TextUtils.isEmpty(msgContent)) {
            try {
                // 获取内容
                JSONObject msgJson = new JSONObject(msgContent);
                // 获取消息id和推送平台
                String msgId = msgJson.optString(KEY_MSGID);
                // optInt gives 0 when rom_type is absent or not numeric, and the cast keeps only
                // the low 8 bits.
                byte pushSDKtype = (byte) msgJson.optInt(KEY_WHICH_PUSH_SDK);
                // 获取n_title,string,消息通知的标题
                String nTitle = msgJson.optString(KEY_TITLE);
                // n_content,String,消息通知的内容
                String nContent = msgJson.optString(KEY_CONTENT);
                // n_extras,String
                String extraString = msgJson.optString(KEY_EXTRAS);
                // If n_extras is missing, optString returns an empty string. Parsing that throws
                // JSONException, which skips the routing and the click report, but the activity
                // still finishes.
                JSONObject extraJson = new JSONObject(extraString);
                String type = null;
                String value = null;
                if (extraJson.has("type")) {
                    //0书籍，1H5，2纯通知
                    type = extraJson.getString("type");
                }
                if (extraJson.has("value")) {
                    value = extraJson.getString("value");
                }

                // MainActivity is placed first in every startActivities array so it sits beneath
                // the target, and Back from the target returns to it.
                Intent mainIntent = new Intent(HuaWeiPushActivity.this, MainActivity.class);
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

                        // A missing, empty or "0" cid opens the detail page with only BookId; any
                        // other cid opens the reader. For example, cid "0" goes to
                        // BookDetailActivity, while cid "5" goes to ReadActivity with BookCid "5".
                        if (TextUtils.isEmpty(cid) || "0".equals(cid)) {

                            Intent detailIntent = new Intent(HuaWeiPushActivity.this, BookDetailActivity.class);
                            detailIntent.putExtra("BookId", bid);

                            startActivities(new Intent[]{mainIntent, detailIntent});

                        } else {
                            // If the reader is the current foreground activity, it is finished
                            // first, so the new reader with the pushed book and chapter takes its
                            // place.
                            if (ReadActivity.getInstance() != null && ActivityManager.getInstance().currentActivity() == ReadActivity.getInstance()) {
                                ActivityManager.getInstance().finishActivity(ReadActivity.class);
                            }
                            Intent readIntent = new Intent(HuaWeiPushActivity.this, ReadActivity.class);
                            readIntent.putExtra("BookId", bid);
                            readIntent.putExtra("BookCid", cid);

                            startActivities(new Intent[]{mainIntent, readIntent});
                        }


                    } else if ("1".equals(type)) {
                        //跳Web页
                        Intent webH5Intent = new Intent(HuaWeiPushActivity.this, WebH5Activity.class);
                        // value stays null when the extras have no value key, and it is passed on
                        // unchanged as the url extra.
                        webH5Intent.putExtra("url", value);
                        startActivities(new Intent[]{mainIntent, webH5Intent});
                    } else if ("2".equals(type)) {
                        //纯通知，不跳转
                    }
                }

                // 上报点击事件
                JPushInterface.reportNotificationOpened(HuaWeiPushActivity.this, msgId, pushSDKtype);
            } catch (JSONException e) {
                Log.w(TAG, "parse notification error");
            }
            // Reached after both success and a parse error, so the activity does not stay in the
            // back stack.
            finish();
        }
    }


    /**
     * Maps the rom_type byte to a short name. Codes 1, 2, 3 and 8 have their own names; 0 and
     * every other value give "jpush".
     */
    private String getPushSDKName(byte pushSDKType) {
        String name;
        switch (pushSDKType) {
            case 0:
                name = "jpush";
                break;
            case 1:
                name = "xiaomi";
                break;
            case 2:
                name = "huawei";
                break;
            case 3:
                name = "meizu";
                break;
            case 8:
                name = "fcm";
                break;
            default:
                name = "jpush";
                break;

        }
        return name;
    }
}
