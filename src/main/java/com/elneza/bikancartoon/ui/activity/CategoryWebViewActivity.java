/*
 * Shows a web page in a WebView with pull-to-refresh, an error view with a retry button, and a
 * popup that switches the page to a ranking period by adding a type query to the base URL.
 * initData reads the title and page URL from the launching intent, writes a set of cookies for
 * that URL, then loads it. Refresh, retry and popup choices all go through setLoadUrl, which also
 * records the URL that onBackPressed compares against. Page script reaches the app through an
 * object named "android" that can open a book detail screen or another web screen, close this one,
 * or sign a parameter string. Every cookie in the WebView cookie store is removed when the
 * activity is destroyed.
 */
package com.elneza.bikancartoon.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.manager.ApkManager;
import com.elneza.bikancartoon.manager.ChannelConfigManager;
import com.elneza.bikancartoon.utils.AppUtils;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.elneza.bikancartoon.utils.UIHelper;
import com.elneza.bikancartoon.utils.UrlUtil;
import com.elneza.bikancartoon.view.popupwindow.OnPopupWindowClickListener;
import com.elneza.bikancartoon.view.popupwindow.PopupWindowModel;
import com.elneza.bikancartoon.view.popupwindow.PopupWindowView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryWebViewActivity extends BaseActivity implements OnRefreshListener {
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.btn_category)
    TextView btnCategory;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    WebView mWebView;
    @BindView(R.id.error_view)
    View errorView;

    /**
     * Replaced by the "category_url" extra when it is present. The popup always builds its queries
     * from baseUrl rather than url, so choosing several periods in a row never stacks queries:
     * baseUrl + "?type=whits", not url + "?type=...".
     */
    private String baseUrl="http://client.api.comicapp.example/api/h5/hots";
    /**
     * The URL last passed to setLoadUrl, including any type query; refresh, retry and the back
     * check all use it.
     */
    private String url=baseUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_webview);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the indicator so it is not still running when the activity comes back to the
        // foreground.
        if(swipeToLoadLayout.isRefreshing()){
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @SuppressLint("JavascriptInterface")
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void configViews() {
        swipeToLoadLayout.setOnRefreshListener(this);
        // Script must be on for the "android" interface added below to be called from the page.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setGeolocationEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The normal end of a refresh; the five-second timer in setLoadUrl covers loads
                // that never reach this callback.
                if(swipeToLoadLayout.isRefreshing()){
                    swipeToLoadLayout.setRefreshing(false);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the host is compared, so any path or query on the same host stays inside
                // this WebView. A URL with no host, such as a tel: link, has a null host, does not
                // match, and goes to the external intent.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(baseUrl).getHost())) {
                    view.loadUrl(url);
                } else {
                    //站外链接交给系统浏览器，不在带js接口的页面里打开
                    try {
                        // Throws if no installed app can handle the URL; the catch below only logs
                        // it, so such a tap does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches means the WebView never navigates on its own;
                // same-host pages load only through the explicit loadUrl above.
                return true;
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                // Both overloads pass straight to the default, so no request is intercepted or
                // changed.
                return super.shouldInterceptRequest(view, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }
        });
        // Page script calls these methods as android.open(...), android.back() and so on.
        mWebView.addJavascriptInterface(new JavaScriptInterface(), "android");
    }
    public class JavaScriptInterface {
        @JavascriptInterface
        public void open(String jsonString) {
            try {
                JSONObject jsonObject=new JSONObject(jsonString);
                String path=jsonObject.optString("path");
                if("/book/cartoon-info".equals(path)){
                    int bid=jsonObject.optInt("bid");
                    Bundle bundle = new Bundle();
                    bundle.putString("BookId", String.valueOf(bid));
                    baseStartActivity(BookDetailActivity.class,bundle,false);
                }else if("/webview".equals(path)){
                    String urlString=jsonObject.optString("URLString");
                    String navTitle=jsonObject.optString("navTitle");
                    boolean showNavigationBar=jsonObject.optBoolean("showNavigationBar");

                    // A missing or empty URLString starts nothing. A missing showNavigationBar is
                    // read as false, and a missing navTitle as an empty string.
                    if(!TextUtils.isEmpty(urlString)){
                        Intent intent=new Intent(mContext,WebH5Activity.class);
                        intent.putExtra("url",urlString);
                        intent.putExtra("navTitle",navTitle);
                        intent.putExtra("showNavigationBar",showNavigationBar);
                        startActivity(intent);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @JavascriptInterface
        public void success(String params){
        }
        @JavascriptInterface
        public void back(String params){
            finish();
        }
        @JavascriptInterface
        public void back(){
            finish();
        }

        @JavascriptInterface
        public String signParam(String params){
            String total = params + "&key=" + "YOUR_SIGN_KEY";
            return MD5Utils.getMD5String(MD5Utils.getMD5String(UrlUtil.getURLDecoderString(total)));
        }
    }

    @Override
    public void initData() {
        // The title is left as it is in the layout when there is no "category" extra.
        if(getIntent().hasExtra("category")){
            tvTitle.setText(getIntent().getStringExtra("category"));
        }
        // Cookies are written before the first load so that the first request already carries
        // them. Without this extra nothing loads here, and a later refresh or retry loads the
        // default URL without calling setHeadParams.
        if(getIntent().hasExtra("category_url")){
            baseUrl=getIntent().getStringExtra("category_url");
            url=baseUrl;
            setHeadParams(url);
            setLoadUrl(url);
        }

        // The "category_none" extra defaults to true, so the period button is shown unless the
        // caller passes false.
        btnCategory.setVisibility(getIntent().getBooleanExtra("category_none",true)?View.VISIBLE:View.GONE);
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnCategory.setOnClickListener(onClickListener);

        TextView tvRetry = (TextView) errorView.findViewById(R.id.errorView_tv);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the last URL, so a chosen period is kept on retry.
                setLoadUrl(url);
            }
        });
    }

    @Override
    public void onRefresh() {
        setLoadUrl(url);
    }

    /**
     * The single load path. The page is loaded whatever the network state, then the error view or
     * the swipe layout is shown according to a network check made at that moment.
     */
    public void setLoadUrl(String url){
        this.url=url;

        mWebView.loadUrl(url);
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ?  View.GONE : View.VISIBLE);
        swipeToLoadLayout.setVisibility(NetworkUtils.isAvailable(mContext) ? View.VISIBLE : View.GONE);

        // After five seconds, stops a refresh indicator that onPageFinished has not stopped. The
        // null check guards against the field having been cleared by unbind before the timer
        // fires.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (swipeToLoadLayout != null && swipeToLoadLayout.isRefreshing()) {
                    swipeToLoadLayout.setRefreshing(false);
                }
            }
        },5000);
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_category:
                    showPopupWindow(view);
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Puts back the button's right-hand icon once the popup closes; showPopupWindow sets the other
     * icon while it is open.
     */
    PopupWindow.OnDismissListener onDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            Drawable drawable = getResources().getDrawable(R.mipmap.xl_dh_phb_icon_2);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btnCategory.setCompoundDrawables(null, null, drawable, null);
        }
    };
    public void showPopupWindow(View view){
        Drawable drawable = getResources().getDrawable(R.mipmap.xl_dh_phb_icon);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        btnCategory.setCompoundDrawables(null, null, drawable, null);

        // There are three choices keyed 8, 9 and 16, and the click handler below matches on those
        // keys.
        List<PopupWindowModel> popupWindowModels=new ArrayList<>();
        popupWindowModels.add(new PopupWindowModel(R.string.text_category_week, 8));
        popupWindowModels.add(new PopupWindowModel(R.string.text_category_month, 9));
        popupWindowModels.add(new PopupWindowModel(R.string.text_category_total, 16));

        PopupWindowView popupWindowView=new PopupWindowView(mContext);
        // Sizes are given in dp and converted to pixels for the current screen.
        popupWindowView.initView(UIHelper.dip2px(mContext, 86), UIHelper.dip2px(mContext, 165), UIHelper.dip2px(mContext, 9),
                R.drawable.category_popup_window_bg, popupWindowModels, onDismissListener);

        popupWindowView.setPopupWindowFontColor(getResources().getColor(R.color.font_gray_black));
        popupWindowView.setPopupWindowFontSize(15);

        popupWindowView.showPopupWindow(view);
        popupWindowView.setOnPopupWindowClickListener(new OnPopupWindowClickListener() {
            @Override
            public void onPopWindowClick(int pos, PopupWindowModel popupWindowModel) {
                btnCategory.setText(popupWindowModel.getModelTitle());
                // The query depends on whether baseUrl contains "hots". Example: key 9 gives
                // baseUrl + "?type=mhits" for such a URL and baseUrl + "?type=mfollow" otherwise.
                // Key 16, or any key other than 8 or 9, gives "hits" or "follow".
                if(popupWindowModel.getModelKey()==8){
                    setLoadUrl(baseUrl+"?type="+(baseUrl.contains("hots")?"whits":"wfollow"));
                }else if(popupWindowModel.getModelKey()==9){
                    setLoadUrl(baseUrl+"?type="+(baseUrl.contains("hots")?"mhits":"mfollow"));
                }else{
                    setLoadUrl(baseUrl+"?type="+(baseUrl.contains("hots")?"hits":"follow"));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if(mWebView.canGoBack()){
            // If the current page is the one last loaded through setLoadUrl, the activity closes
            // instead of going back. Example: after choosing a period, the history holds the base
            // page but getUrl equals url, so back exits. After following a same-host link, getUrl
            // differs, so the WebView goes back one page.
            if(mWebView.getUrl().equals(url)){
                super.onBackPressed();
            }else{
                mWebView.goBack();
            }
        }else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // removeAllCookie clears every cookie in the WebView store, not only the ones
        // setHeadParams wrote.
        removeCookie(this);
    }

    /**
     * CookieManager.setCookie takes one name=value pair per call, so each value is written
     * separately. The timestamp is the time of this call, token defaults to empty, and uid
     * defaults to "0". device_id is the MD5 of the MAC value, or of "test" when that is null.
     */
    public void setHeadParams(String cookieUrl){
        //头部cookie设置
        synCookies(this,cookieUrl,"channel_id="+ChannelConfigManager.getInstance().getChannelId());
        synCookies(this,cookieUrl,"app_version="+ApkManager.getInstance().getVersionName(AppUtils.getAppContext()));
        synCookies(this,cookieUrl,"timestamp="+System.currentTimeMillis());
        synCookies(this,cookieUrl,"platform=Android");
        synCookies(this,cookieUrl,"token="+SharedPreferencesUtil.getInstance().getString("token",""));
        synCookies(this,cookieUrl,"device_id="+MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac()!=null?CartoonApplication.getsInstance().getMac():"test"));
        synCookies(this,cookieUrl,"uid="+SharedPreferencesUtil.getInstance().getString("uid","0"));
    }

    /**
     *同步方法 WEBVIEW 保存cookie
     * @param context
     * @param url
     * @param params
     */
    public void synCookies(Context context, String url, String params){
        //同步方法
        CookieSyncManager.createInstance(context);
        // CookieSyncManager.createInstance, called just above, must come before
        // CookieSyncManager.getInstance, which throws if no instance exists.
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url,params);
        // Flushes the cookie just set so the WebView's next request sees it.
        CookieSyncManager.getInstance().sync();
    }
    /**
     * Static, so it needs only a Context; it keeps the same create-then-sync order as synCookies.
     */
    public static void removeCookie(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();//删除cookie
        CookieSyncManager.getInstance().sync();
    }

}
