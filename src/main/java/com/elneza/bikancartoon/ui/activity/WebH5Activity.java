/*
 * Hosts a WebView for in-app H5 pages, mainly payment and VIP pages, and links them to native
 * screens. configViews sets up the WebView, routes Alipay and WeChat pay links to outside apps,
 * and exposes the "android" JavaScript bridge. initData then picks the start URL from the intent
 * action ("monthly" or "pay") or from the "url" extra, first sending logged-out users to login
 * with request code 19. onActivityResult either answers a pending JavaScript login callback or
 * re-runs initData. Before each load on the start URL's host, setHeadParams writes session
 * cookies, and onDestroy clears all WebView cookies.
 */
package com.elneza.bikancartoon.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import butterknife.BindView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.MainActivity;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.manager.ApkManager;
import com.elneza.bikancartoon.manager.ChannelConfigManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.listener.RedPlatformActionListener;
import com.elneza.bikancartoon.utils.AppUtils;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.ShareUtils;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.utils.UrlUtil;
import com.elneza.bikancartoon.view.TitleLayout;
import com.tencent.mm.opensdk.modelbiz.OpenWebview;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tendcloud.appcpa.TalkingDataAppCpa;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class WebH5Activity extends BaseActivity {

    @BindView(R.id.webview)
    WebView mWebView ;
    @BindView(R.id.title_layout)
    TitleLayout titleLayout ;

    /**
     * Start URL built by initData. It is also the host that setHeadParams compares against and the
     * page where onBackPressed stops going back.
     */
    private String url ;
    /**
     * Set in configViews and read by initData for its extras, so configViews must run before
     * initData.
     */
    private Intent intent ;
    /**
     * Null or empty means a plain page taken from the "url" extra. "monthly" or "pay" selects a
     * payment page that needs login and is tracked by TCAgent.
     */
    private String action ;
    /**
     * Set only by the bridge's /user/login route. When it is non-empty, the result of request 19
     * goes to this JavaScript function instead of into the initData flow.
     */
    private String callbackFunctionName = null ;
    private Handler mHandler = new Handler();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 19 is used by both initData's login gate and the /user/login bridge route.
        // Whether a callback name is pending tells the two apart.
        if (requestCode == 19) {
            if (!TextUtils.isEmpty(callbackFunctionName)) {
                if (resultCode == RESULT_OK) {
                    // With a callback named onLogin, js becomes
                    // javascript:onLogin('{"success":true, "data":{...}, "code":0}'). The JSON
                    // arrives in the page as a single-quoted string, which is why getUserInfo uses
                    // only double quotes.
                    String json = "{\"success\":true, \"data\":" + getUserInfo() + ", \"code\":0}";
                    String js = "javascript:" + callbackFunctionName + "('" + json + "')";
                    // Cleared before loading, so a later login result is not sent to the same
                    // callback again.
                    callbackFunctionName = null ;
                    mWebView.loadUrl(js);
                }
            } else {
                // This is initData's login gate. On success, initData runs again to build the
                // logged-in URL and RESULT_OK is passed to the caller. On cancel the page closes,
                // because payment pages load only after login.
                if (resultCode == RESULT_OK) {
                    initData();
                    setResult(RESULT_OK);
                } else {
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @TargetApi(Build.VERSION_CODES.KITKAT)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void configViews() {
        // The title bar stays hidden until onReceivedTitle or initData shows it.
        titleLayout.setVisibility(View.GONE);
        intent = getIntent() ;
        action = intent.getAction();

        // File access is allowed, but script in file URLs may not read other files or other
        // origins.
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAllowFileAccessFromFileURLs(false);
        mWebView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (parseScheme(url)) {
                    if (checkAliPayInstalled(mContext)) {
                        try {
                            // URI_INTENT_SCHEME parses intent: syntax. Adding CATEGORY_BROWSABLE
                            // and clearing the component limits the launch to browsable activities
                            // rather than a component named in the link.
                            Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                            intent.addCategory(Intent.CATEGORY_BROWSABLE);
                            intent.setComponent(null);
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showSingleToast(R.string.text_alipay_tips);
                        }
                    } else {
                        // 未安装支付宝时，取出h5_route_token改用网页继续支付
                        String temp = UrlUtil.getURLDecoderString(url);
                        // The token is the text between these two markers in the decoded URL. For
                        // example, ...h5_route_token="abc"&is_h5_route="true"... yields abc.
                        String h5RouteToken = "h5_route_token=\"";
                        String ish5Route = "\"&is_h5_route=\"";
                        if (temp.contains(h5RouteToken)) {
                            temp = temp.substring(temp.indexOf(h5RouteToken) + h5RouteToken.length(), temp.indexOf(ish5Route));
                            // Rebuilds Alipay's web continue page with the extracted token and
                            // opens it in AlipaysWebActivity under the current page title.
                            String _url = "https://mclient.alipay.com/h5Continue.htm?" + "h5_route_token=" + temp + "&is_h5_route=true";
                            Bundle bundle = new Bundle();
                            bundle.putString("title", titleLayout.getTitleTv().getText().toString());
                            bundle.putString("url", _url);
                            baseStartActivity(AlipaysWebActivity.class, bundle);
                        } else {

                            ToastUtils.showSingleToast(R.string.text_alipay_tips);
                        }
                    }
                } else if (url.startsWith("weixin://wap/pay?")) {
                    try {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showSingleToast(R.string.text_weixin_tips);
                    }
                } else {
                    setHeadParams(url);
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title)) {
                    titleLayout.setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                    titleLayout.getTitleTv().setText(title);
                }
            }
        });

        // Page script reaches JavaScriptInterface as window.android, for example
        // android.open(json).
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
    }

    /**
     * 判断支付宝客户端是否已安装
     * @return 支付宝客户端是否已安装
     */
    public static boolean checkAliPayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * 通过相关方案判断是否支付宝的支付页面
     */
    public boolean parseScheme(String url) {
        // Matches the marker anywhere in the URL, not only as a prefix.
        if (url.contains("alipays://platformapi")) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and end are paired in onResume and onPause under the same page names. Actions
        // other than monthly and pay are not tracked.
        if (!TextUtils.isEmpty(action)) {
            // 页面加载时调用onPageStart，统计页面视图
            if ("monthly".equals(action)) {
                TCAgent.onPageStart(this, "开通vip");
            }else if ("pay".equals(action)) {
                TCAgent.onPageStart(this, "充值");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!TextUtils.isEmpty(action)) {
            // 页面结束时调用onPageEnd
            if ("monthly".equals(action)) {
                TCAgent.onPageEnd(this, "开通vip");
            }else if ("pay".equals(action)) {
                TCAgent.onPageEnd(this, "充值");
            }
        }
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(action)) {
            titleLayout.setVisibility(View.VISIBLE);
            titleLayout.getTitleTv().setVisibility(View.GONE);
            // Logged-out users go to login and nothing loads yet. onActivityResult calls initData
            // again after a successful login.
            if (!UserInfoManager.getInstance().getLoginStatus()) {
                Intent loginIntent = new Intent(this, LoginActivity.class);
                startActivityForResult(loginIntent, 19);
                return;
            }
            if ("monthly".equals(action)) {
                url = "https://client.api.comic-service.example/api/Pay/monthly";
            }else if ("pay".equals(action)) {
                url = "https://client.api.comic-service.example/api/Pay/pay";
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setText(R.string.text_pay);
                titleLayout.getRightTextTv().setVisibility(View.VISIBLE);
                titleLayout.getRightTextTv().setText(R.string.text_pay_tips);
            }
            // A non-empty "url" extra replaces the default payment URL. openWebView uses this to
            // open a given pay page.
            if (intent.hasExtra("url") && !TextUtils.isEmpty(intent.getStringExtra("url"))) {
                url = intent.getStringExtra("url");
            }

            // For uid 42 this gives
            // ...monthly?uid=42&username=...&client_version=ANDROID_<version>... Only the user
            // name is URL-encoded, and the channel id fills both channel_id and pn_id.
            url = url + "?uid=" + UserInfoManager.getInstance().getUid() + "&username="
                    + Uri.encode(UserInfoManager.getInstance().getUserName()) + "&client_version=ANDROID_"
                    + AppUtils.getVersionName(mContext) + "&device_id=" + CartoonApplication.getsInstance().getMac()
                    + "&channel_id=" + ChannelConfigManager.getInstance().getChannelId() + "&pn_id=" + ChannelConfigManager.getInstance().getChannelId()+ "&app_scheme=iymbl&token=" + SharedPreferencesUtil.getInstance().getString("token", "");
        } else {
            // Plain mode uses the extra as it is. The bar shows only when showNavigationBar is
            // true, and navTitle is optional.
            url = intent.getStringExtra("url");
            if (intent.getBooleanExtra("showNavigationBar", false)) {
                titleLayout.setVisibility(View.VISIBLE);
                titleLayout.getTitleTv().setVisibility(View.VISIBLE);
                if (intent.hasExtra("navTitle")) {
                    titleLayout.getTitleTv().setText(intent.getStringExtra("navTitle"));
                }
            }
        }
        // this.url was just assigned, so setHeadParams sees a matching host and sets cookies
        // before the first load.
        setHeadParams(url);
        mWebView.loadUrl(url);
    }

    @Override
    public void bindEvent() {
        titleLayout.getLeftLayoutBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right-hand tips button opens the tips page in a new plain-mode WebH5Activity with
        // its navigation bar shown.
        titleLayout.getRightLayoutBtn().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://client.api.comic-service.example/api/Pay/tips?";
                String navTitle = mContext.getResources().getString(R.string.text_pay_tips);
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("navTitle",navTitle);
                    intent.putExtra("showNavigationBar",true);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
    }

    @Override
    public void onBackPressed() {
        // When the WebView can go back but is already on the start URL (exact string match), the
        // activity is left instead. Otherwise cookies are refreshed for the current URL before
        // going back.
        if (mWebView.canGoBack()) {
            if(mWebView.getUrl().equals(url)){
                super.onBackPressed();
            }else{
                setHeadParams(mWebView.getUrl());
                mWebView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllCookie clears every WebView cookie in the app, not just those set by
        // setHeadParams.
        removeCookie(this);
    }

    /**
     * Its methods are called from page script on a WebView background thread, not on the main
     * thread.
     */
    public class JavaScriptInterface {

        @JavascriptInterface
        public void open(String json)
        {
            try {
                // Routes on the "path" field, and unknown paths are ignored. For example,
                // {"path":"/book/cartoon-info","bid":12} opens BookDetailActivity with BookId
                // "12". A missing bid gives 0. Malformed JSON is only logged.
                JSONObject object = new JSONObject(json);

                String path = object.optString("path");
                if ("/book/search".equals(path)) {
                    // 搜索不做处理
                } else if ("/book/cartoon-info".equals(path)) {
                    int bid = object.optInt("bid");
                    Bundle bundle = new Bundle() ;
                    bundle.putString("BookId", String.valueOf(bid));
                    baseStartActivity(BookDetailActivity.class, bundle, false);
                } else if ("/pay/vip".equals(path)) {
                    // Opens a new instance with action "monthly", so its initData builds the
                    // monthly URL and applies the login gate.
                    Intent vipIntent = new Intent(WebH5Activity.this, WebH5Activity.class);
                    vipIntent.putExtra("showNavigationBar", true);
                    vipIntent.setAction("monthly");
                    WebH5Activity.this.startActivity(vipIntent);
                } else if ("/pay/charge".equals(path)) {
                    Intent payIntent = new Intent(WebH5Activity.this, WebH5Activity.class);
                    payIntent.setAction("pay");
                    WebH5Activity.this.startActivity(payIntent);
                } else if ("/user/login".equals(path)) {
                    // With a callback name, the login result is sent back to the page as JSON.
                    // Without one, onActivityResult reloads through initData on success or
                    // finishes on cancel.
                    if (object.has("callbackFunctionName")) {
                        callbackFunctionName = object.optString("callbackFunctionName");
                    }
                    baseStartActivityForResult(LoginActivity.class, 19);
                } else if ("/main/recommend".equals(path)) {
                    // Posted to the main thread because it touches activities. It switches
                    // MainActivity to tab 1 if an instance exists, then brings MainActivity
                    // forward with CLEAR_TOP, which finishes the activities above it in its task.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (MainActivity.getInstance() != null) {
                                MainActivity.getInstance().setCurrentItem(1);
                            }
                            Intent intent = new Intent(mContext, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            mContext.startActivity(intent);
                        }
                    });
                } else if ("/webview".equals(path)) {
                    openWebView(json);
                } else if ("/share".equals(path)) {
                    // The "param" object must be present. The callback name is captured per call,
                    // unlike the shared field. Results are reported as code 0 for complete, -1 for
                    // error and -2 for cancel.
                    JSONObject param = object.optJSONObject("param");
                    final String callbackFunctionName = object.optString("callbackFunctionName");
                    String title = param.optString("title");
                    String text = param.optString("text");
                    String url = param.optString("url");
                    String image = param.optString("image");
                    ShareUtils.showShare(WebH5Activity.this, url, title, text, image, new RedPlatformActionListener() {
                        @Override
                        public void onComplete() {
                            String data = "{\"success\":true, \"code\":0}";
                            String js = "javascript:" + callbackFunctionName + "('" + data + "')";
                            mWebView.loadUrl(js);
                        }

                        @Override
                        public void onError() {
                            String data = "{\"success\":false, \"code\":-1}";
                            String js = "javascript:" + callbackFunctionName + "('" + data + "')";
                            mWebView.loadUrl(js);
                        }

                        @Override
                        public void onCancel() {
                            String data = "{\"success\":false, \"code\":-2}";
                            String js = "javascript:" + callbackFunctionName + "('" + data + "')";
                            mWebView.loadUrl(js);
                        }
                    });
                } else if ("/openApp".equals(path)) {
                    String appScheme = object.optString("openAppscheme");
                    String words = object.optString("words");
                    // The "words" are copied to the clipboard before openApp runs, which waits one
                    // second before opening the scheme.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(words);
                    openApp(appScheme);
                } else if ("/pay/wxMonthly".equals(path)) {
                    String url = object.optString("url");
                    if (!TextUtils.isEmpty(url)) {
                        // Asks WeChat to open the given URL in its own web view.
                        IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID");
                        OpenWebview.Req req = new OpenWebview.Req();
                        req.url = url;
                        api.sendReq(req);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String signParam(String object)
        {
            // Appends the key, URL-decodes the whole string, then applies MD5 twice. For example,
            // "a=1&b=%20" is hashed as "a=1&b= &key=..." after decoding.
            String key = object + "&key=YOUR_SIGN_KEY";
            return MD5Utils.getMD5String(MD5Utils.getMD5String(UrlUtil.getURLDecoderString(key)));
        }

        @JavascriptInterface
        public void success(String object) {
            // RechargeSuccess is posted first, whatever the JSON holds, and both rechargeType
            // branches post PersonInfo.
            EventBus.getDefault().post(new MessageEvent("RechargeSuccess"));
            try {
                JSONObject jsonObject = new JSONObject(object);
                String orderNumber = jsonObject.optString("orderNumber");
                double payAmount = jsonObject.optDouble("payAmount", 0);
                String pType = jsonObject.optString("pType");
                String uid = jsonObject.optString("uid");
                int rechargeType = jsonObject.optInt("rechargeType");
                if (rechargeType == 0) {
                    EventBus.getDefault().post(new MessageEvent("PersonInfo"));
                } else {
                    EventBus.getDefault().post(new MessageEvent("PersonInfo"));
                }
                // The amount is converted to cents, so 12.5 becomes Math.round(1250.0), which is
                // 1250. A missing payAmount reports 0.
                TalkingDataAppCpa.onPay(uid, orderNumber, (int) Math.round(payAmount * 100), "CNY", pType);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Runs even when the JSON fails to parse, so the caller always sees RESULT_OK after
            // success is called.
            setResult(RESULT_OK);
            finish();
        }

        @JavascriptInterface
        public void back(String object) {
            finish();
        }

        @JavascriptInterface
        public void back() {
            finish();
        }
    }

    /**
     * Reads its fields either from a nested "param" object or from the top level. The URL falls
     * back to "URLString", and nothing opens if both are empty.
     */
    public void openWebView(String json) {
        try {
            JSONObject object = new JSONObject(json) ;
            if (object.has("param")) {
                JSONObject param = object.optJSONObject("param");

                String url = param.optString("url");
                if (TextUtils.isEmpty(url)) {
                    url = param.optString("URLString");
                }
                // isPay gives the new page an action, so its initData adds user parameters and
                // applies the login gate. A URL containing "monthly" gets "monthly", and any other
                // gets "pay".
                boolean isPay = param.optBoolean("isPay", false);
                String navTitle = param.optString("navTitle");
                // In this branch showNavigationBar is still read from the outer object, not from
                // "param".
                boolean showNavigationBar = object.optBoolean("showNavigationBar");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("navTitle",navTitle);
                    intent.putExtra("showNavigationBar", showNavigationBar);
                    if (isPay) {
                        intent.setAction(url.contains("monthly")?"monthly":"pay");
                    }
                    startActivity(intent);
                }
            } else {
                String url = object.optString("url");
                if (TextUtils.isEmpty(url)) {
                    url = object.optString("URLString");
                }
                boolean isPay = object.optBoolean("isPay", false);
                String navTitle = object.optString("navTitle");
                boolean showNavigationBar = object.optBoolean("showNavigationBar");
                if (!TextUtils.isEmpty(url)) {
                    Intent intent = new Intent(mContext, WebH5Activity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("navTitle",navTitle);
                    intent.putExtra("showNavigationBar", showNavigationBar);
                    if (isPay) {
                        intent.setAction(url.contains("monthly")?"monthly":"pay");
                    }
                    startActivity(intent);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void openApp(final String appScheme) {
        // The one-second delay runs on the WebView's handler, after the clipboard copy in open.
        mWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(appScheme)) {
                    return;
                }
                // http and https schemes load in this WebView without cookies from setHeadParams.
                // Only other schemes go through an outside app.
                if (appScheme.startsWith("http") || appScheme.startsWith("https")) {
                    if (mWebView != null) {
                        mWebView.loadUrl(appScheme);
                    }
                    return;
                }
                if (mWebView == null || mContext == null || TextUtils.isEmpty(appScheme)) {
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(appScheme));
                // A scheme that no app handles shows a short not-installed toast. Otherwise the
                // app starts in a new task.
                if (intent.resolveActivity(getPackageManager()) == null) {
                    mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(mContext, "应用未安装", Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    startActivity(intent);
                }
            }
        }, 1000);
    }

    /**
     * Cookies are set only when the target host equals the start URL's host. If the start host is
     * a.example, a link to b.example gets none. Two URLs without hosts also count as equal.
     */
    public void setHeadParams(String url) {
        // 只为本页所在的域名设置cookie，站外链接不带token等
        if (url == null || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(this.url).getHost())) {
            return;
        }
        synCookies(this, url, "channel_id=" + ChannelConfigManager.getInstance().getChannelId());
        synCookies(this, url, "app_version=" + ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        synCookies(this, url, "timestamp=" + System.currentTimeMillis());
        synCookies(this, url, "platform=" + "Android");
        synCookies(this, url, "token=" + SharedPreferencesUtil.getInstance().getString("token",""));
        // The device id cookie is the MD5 of the MAC, or of "test" when the MAC is null.
        synCookies(this, url, "device_id=" + MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac()!= null?CartoonApplication.getsInstance().getMac():"test"));
        // The uid defaults to "0" when none is stored. The timestamp above is new on each call.
        synCookies(this, url, "uid=" + SharedPreferencesUtil.getInstance().getString("uid","0"));
        synCookies(this, url, "ref=" + UserInfoManager.getInstance().getRef());
    }

    /**
     * Writes one name=value cookie for the URL and syncs it at once. CookieSyncManager is kept for
     * older Android releases that need an explicit sync.
     */
    public void synCookies(Context context, String url, String cookie) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookie);
        CookieSyncManager.getInstance().sync();
    }

    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Builds the user JSON by hand, putting each value inside double quotes as it is. An empty
     * user name becomes "". onActivityResult sends this string to the page's login callback.
     */
    public String getUserInfo() {
        String userInfo = "{\"uid\":"+ "\"" +UserInfoManager.getInstance().getUid() + "\"" +",\"userName\":\"" +
                (TextUtils.isEmpty(UserInfoManager.getInstance().getUserName()) ? "" : UserInfoManager.getInstance().getUserName())+"\"" +
                ",\"nickName\":\"" + UserInfoManager.getInstance().getNickName() +"\"" +",\"avatar\":\"" + UserInfoManager.getInstance().getAvatar() + "\"" +
                ",\"phone\":\"" + UserInfoManager.getInstance().getPhone() + "\"" + ",\"token\":\"" + UserInfoManager.getInstance().getToken() + "\"}";
        return userInfo ;
    }
}
