// Stand-in for the TalkingData ad-tracking SDK (not served): records nothing, every call is a no-op.
package com.tendcloud.appcpa;

import android.content.Context;

public class TalkingDataAppCpa {
    public static void init(Context context, String appId, String channelId) { }
    public static void onPay(String accountId, String orderId, int amount, String currencyType, String payType) { }
}
