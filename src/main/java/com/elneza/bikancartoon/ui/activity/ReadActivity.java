/*
 * Runs the comic reader screen. It takes a book id and a chapter id from the launching intent and
 * asks the presenter for book details, reward data and chapter contents. The results come back
 * through the contract View callbacks, which update a chapter cache, the ReadView and the toolbar.
 * Page events from the ReadView arrive through ReaderListener, and actions from other screens
 * arrive as EventBus messages keyed by string; both lead into the same request methods. The bid
 * and cid fields hold the current position, most requests and results overwrite them, and every
 * change of cid pushes a read-history record. A broadcast receiver passes battery, clock and
 * network changes to the bottom-left status view.
 */
package com.elneza.bikancartoon.ui.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.BookDetailAdsInfo;
import com.elneza.bikancartoon.bean.BookDetailInfo;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.bean.CatalogInfo;
import com.elneza.bikancartoon.bean.Chapters;
import com.elneza.bikancartoon.bean.CollectionInfo;
import com.elneza.bikancartoon.bean.DailyTaskInfo;
import com.elneza.bikancartoon.bean.OtherRecommendData;
import com.elneza.bikancartoon.bean.RewardData;
import com.elneza.bikancartoon.bean.UserInfo;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.manager.CollectionsManager;
import com.elneza.bikancartoon.manager.SettingManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.BookReadContract;
import com.elneza.bikancartoon.ui.fragment.BookCaseFragment;
import com.elneza.bikancartoon.ui.listener.OnReadStateChangeListener;
import com.elneza.bikancartoon.ui.presenter.BookReadPresenter;
import com.elneza.bikancartoon.ui.view.ReadView;
import com.elneza.bikancartoon.ui.view.ReaderGuideView;
import com.elneza.bikancartoon.ui.view.ReaderLeftBottomView;
import com.elneza.bikancartoon.ui.view.ReaderLoadingView;
import com.elneza.bikancartoon.ui.view.ReaderToolBar;
import com.elneza.bikancartoon.ui.view.StoreGradeView;
import com.elneza.bikancartoon.utils.AppUtils;
import com.elneza.bikancartoon.utils.LogUtils;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * mPresenter is created in configViews, so every request method below depends on configViews
 * having run before it.
 */
public class ReadActivity extends BaseActivity<BookReadPresenter> implements BookReadContract.View {
    @BindView(R.id.left_bottom_view)
    ReaderLeftBottomView leftBottomView;
    @BindView(R.id.readerToolBar)
    ReaderToolBar readerToolBar;
    @BindView(R.id.flReadWidget)
    FrameLayout flReadWidget;
    @BindView(R.id.rlBookReadRoot)
    RelativeLayout mRlBookReadRoot;
    @BindView(R.id.loading_view)
    ReaderLoadingView loadingView;
    @BindView(R.id.error_view)
    View errorView;

    private ReadView readView;
    /**
     * "0" means no book is known yet: getCartoonInfo and getRewardPropData send nothing while bid
     * is empty or "0".
     */
    private String bid = "0";
    /**
     * A cid of "0" is replaced by the book's first chapter id once showCartoonInfo receives the
     * details.
     */
    private String cid = "0";
    private BookDetailInfo bookDetailInfo = null;
    private RewardData rewardData = null;
    /**
     * Cache of loaded chapters that holds at most one entry per cid. Each show* callback removes
     * any entry with the same cid before adding the new one, so the list is ordered by latest
     * arrival.
     */
    private List<Chapters> chaptersList = new ArrayList<>();
    /**
     * Static, so it outlives any single activity. It is replaced only when a recommendation result
     * has at least one item.
     */
    private static List<BookInfo> sameBookList = new ArrayList<>();
    private UserInfo userInfo = null;
    /**
     * Activities registered through addActivity. Every one that is not already finishing is
     * finished when this activity is destroyed.
     */
    private Stack<Activity> activityStack = new Stack<>();

    /**
     * Registered in configViews and unregistered in onDestroy.
     */
    private ReadActivity.Receiver receiver = new Receiver();

    // 单例对象
    private static ReadActivity instance = null;

    /**
     * Returns null before onCreate runs and after onDestroy has cleared it, so callers must check
     * the result.
     */
    public static ReadActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_reader);
        initBar();
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (loadingView != null) {
            // The loading view is shown only in portrait.
            loadingView.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (readerToolBar != null) {
            // Passes the orientation of the new configuration, not the requested orientation that
            // the loading view check uses.
            readerToolBar.setRequestedOrientation(config.orientation);
        }
        if (readView != null) {
            // The subscribe view and the finish view are refreshed so that they lay out again for
            // the new orientation.
            readView.refreshSubscribeView();
            readView.refreshFinishView();
        }
    }

    @Override
    public void configViews() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered on mContext, and onDestroy unregisters it on the same context.
        mContext.registerReceiver(receiver, intentFilter);

        // This must come before initData, because each request there goes through mPresenter.
        initPresenter(new BookReadPresenter(mContext, this));

        int requestedOrientation = SettingManager.getInstance().getRequestedOrientation();
        // A stored portrait setting gives portrait. Any other value gives landscape.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }

        // The reader widget is built after the orientation is set, so it is created for the
        // orientation the screen will use.
        initPagerWidget();

        // The guide overlay is added last to the root layout, so it draws above the reader and the
        // toolbar.
        if (SettingManager.getInstance().getReaderGuide()) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            ReaderGuideView readerGuideView = new ReaderGuideView(this);
            mRlBookReadRoot.addView(readerGuideView, lp);
        }

        // This checks connectivity only once, at startup. Clicking the error text retries the load
        // later.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext) ? View.GONE : View.VISIBLE);
        // Posting defers hideReadBar until the root view has been attached and laid out, so the
        // window attributes and the toolbar are ready.
        mRlBookReadRoot.post(new Runnable() {
            @Override
            public void run() {
                hideReadBar();
            }
        });
    }


    @Override
    public void initData() {
        // The ids may arrive as String or int extras. For example, an int extra BookId 123 makes
        // getStringExtra return null, isEmpty is then true, and getIntExtra yields "123".
        if (getIntent().hasExtra("BookId")) {
            bid = getIntent().getStringExtra("BookId");
            if (TextUtils.isEmpty(bid)) {
                bid = String.valueOf(getIntent().getIntExtra("BookId", 0));
            }
        }
        if (getIntent().hasExtra("BookCid")) {
            cid = getIntent().getStringExtra("BookCid");
            if (TextUtils.isEmpty(cid)) {
                cid = String.valueOf(getIntent().getIntExtra("BookCid", 0));
            }
        }

        // Chapter contents are not requested here. showCartoonInfo with isRefresh true requests
        // them once the book details arrive, so that cid can first be resolved from "0".
        getCartoonInfo(true);
        getRewardPropData();

        if (readerToolBar != null) {
            // The toolbar loads the catalog for the same bid on its own.
            readerToolBar.getBookChapters(bid);
        }

        if (loadingView != null) {
            loadingView.setVisibility(getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    public void bindEvent() {
        // Registration makes onMessageEventPostThread receive events, including the BookShelf
        // events that this activity posts itself.
        EventBus.getDefault().register(this);
        TextView textView = (TextView) errorView.findViewById(R.id.errorView_tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isRefresh true makes the retry load the chapter contents again, as well as the
                // book details.
                getCartoonInfo(true);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called. fiveStarGrade either finishes the activity or shows the rating
        // dialog and leaves the activity open.
        fiveStarGrade();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (readView != null) {
            // The same call is made when connectivity changes.
            readView.setSwipeToLoadLayout();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All four steps share one try block, so an exception in an earlier step skips the ones
        // after it and is only logged with a fixed message.
        try {
            instance = null;
            finishAllActivity();
            EventBus.getDefault().unregister(this);
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtils.e("Receiver not registered");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results count. Request 48 comes from the VIP page started in this class
        // and 52 from the login page started by collectBook.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 19) {
                // true makes showUserInfo also request the current chapter again through
                // jumpToChapterContents.
                updateUserInfo(true);
            } else if (requestCode == 48) {
                updateUserInfo(true);
            } else if (requestCode == 52) {
                updateUserInfo(true);
            }
            // isRefresh false only updates the collection state on the finish view; it does not
            // reload the chapter.
            getCartoonInfo(false);
        }
    }

    /**
     * POSTING delivers the event on the thread that posts it, synchronously, so the view work
     * below runs on that thread.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        if (messageEvent.getMessage().equals("ReaderView")) {
            updateUserInfo(false);
        } else if (messageEvent.getMessage().equals("ReaderViewLoginSubscribe")) {
            baseStartActivity(LoginActivity.class);
        } else if (messageEvent.getMessage().equals("RechargeSubscribe")) {
            Intent intent = new Intent(mContext, WebH5Activity.class);
            intent.setAction("pay");
            startActivity(intent);

            Map<String, String> kv = new HashMap<String, String>();
            // The device id sent to the TCAgent analytics event is the MD5 of the MAC, or of the
            // literal "Android" when no MAC is available.
            kv.put("deviceid", MD5Utils.getMD5String((CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android")));
            TCAgent.onEvent(mContext, "阅读订阅页", "充值", kv);
        } else if (messageEvent.getMessage().equals("RechargeSubscribeVip")) {
            BookDetailAdsInfo ads = null;
            if (messageEvent.getObject() == null) {
                ads = null;
            } else {
                ads = (BookDetailAdsInfo) messageEvent.getObject();
            }

            // Nothing is launched without an ads object, but the analytics event below is still
            // sent. The "monthly" action and the url are added only when isPay is true.
            if (ads != null) {
                Intent vipIntent = new Intent(mContext, WebH5Activity.class);
                if (ads.isPay()) {
                    vipIntent.setAction("monthly");
                    vipIntent.putExtra("url", ads.getUrl());
                }
                vipIntent.putExtra("showNavigationBar", true);
                // Result 48 is handled in onActivityResult, which refreshes the user info and
                // reloads the chapter.
                startActivityForResult(vipIntent, 48);
            }

            Map<String, String> kv = new HashMap<String, String>();
            kv.put("deviceid", MD5Utils.getMD5String((CartoonApplication.getsInstance().getMac() != null ? CartoonApplication.getsInstance().getMac() : "Android")));
            TCAgent.onEvent(mContext, "阅读订阅页", "开通vip", kv);
        } else if (messageEvent.getMessage().equals("RechargeSuccessSubscribe")) {

        } else if (messageEvent.getMessage().equals("BookShelf")) {
            // The object carries a book id and the state carries the collected flag (1 or 0), as
            // posted by showCollection and showDeleteCollect. The BookShelf event from
            // showPushReadHistory has no object, so this branch ignores it.
            if (messageEvent.getObject() != null && messageEvent.getState() != null) {
                // This local bid shadows the field and holds the id from the event.
                int bid = (Integer) messageEvent.getObject();
                int state = (Integer) messageEvent.getState();
                if (bookDetailInfo != null) {
                    // An empty bid becomes 0 so that Integer.valueOf has a value to parse. Only an
                    // event for the book now being read changes the collect button.
                    int readBid = Integer.valueOf(TextUtils.isEmpty(bookDetailInfo.getBid()) ? "0" : bookDetailInfo.getBid());
                    if (readBid == bid) {
                        bookDetailInfo.setColloctioned(state);
                        if (readerToolBar != null) {
                            readerToolBar.setBtnCollect(bookDetailInfo.getColloctioned());
                        }
                    }
                }
            }
        } else if (messageEvent.getMessage().equals("ReaderCatalog")) {
            if (messageEvent.getObject() != null) {
                CatalogInfo catalogInfo = (CatalogInfo) messageEvent.getObject();
                // Empty catalog ids become "0", and "0" still passes the non-empty check in
                // jumpToChapterContents.
                jumpToChapterContents((TextUtils.isEmpty(catalogInfo.getBid()) ? "0" : catalogInfo.getBid()), (TextUtils.isEmpty(catalogInfo.getCid()) ? "0" : catalogInfo.getCid()));
            }
        } else if (messageEvent.getMessage().equals("ReaderSubscribe")) {
            if (messageEvent.getObject() != null) {
                // The payload is a comma-separated string of bid, cid, autoBuy, byTicket and
                // position, in that order. For example, "12,34,1,0,5" becomes
                // chapterBuy("12","34","1","0","5"). With fewer than five fields, the array index
                // throws.
                String[] arr = ((String) messageEvent.getObject()).split(",");
                chapterBuy(arr[0], arr[1], arr[2], arr[3], arr[4]);
            }
        } else if (messageEvent.getMessage().equals("ReaderCollect")) {
            // Toggles the collection state; users who are not logged in are sent to the login
            // page.
            collectBook();
        } else if (messageEvent.getMessage().equals("RechargeSuccess") ||
                messageEvent.getMessage().equals("LoginRefresh")) {
            // true means the current chapter is fetched again once the user info arrives.
            updateUserInfo(true);
        }
    }

    /**
     * 关闭顶部栏和底部栏隐藏
     */
    public synchronized void hideReadBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // FLAG_FULLSCREEN is set here and also in showReadBar. The two differ in the status bar
        // view's color, the system UI flag and the state of the toolbar.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (statusBarView != null) {
            // statusBarView and statusBarColor come from BaseActivity. A transparent color hides
            // the status bar backdrop while reading.
            statusBarView.setBackgroundColor(0x00000000);
        }

        if (readerToolBar != null) {
            readerToolBar.hideReadBar();
        }

        AppUtils.hideBottomUIMenu(this);

    }

    private synchronized void showReadBar() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        if (statusBarView != null) {
            statusBarView.setBackgroundColor(statusBarColor);
        }
        // This lets content lay out behind the status bar while the toolbar is shown.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        if (readerToolBar != null) {
            readerToolBar.showReadBar();
        }

        AppUtils.hideBottomUIMenu(this);
    }

    public void initPagerWidget() {
        // A new ReadView is created on every call. The old one is removed from the container so
        // only one reader is attached. If flReadWidget is null, readView still exists but is never
        // shown.
        readView = new ReadView(this, new ReaderListener());
        if (flReadWidget != null) {
            if (flReadWidget.getChildCount() > 0) {
                flReadWidget.removeAllViews();
            }
            flReadWidget.addView(readView);
        }
    }

    /* 网络请求方法*/
    public void updateUserInfo() {
        // Login is checked through the "is_login" preference here, but through UserInfoManager in
        // pushReadHistory and collectBook.
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            mPresenter.getUserInfo(AbsHashParams.getMap());
            // PersonInfo tells other screens to refresh. The result arrives in the one-argument
            // showUserInfo.
            EventBus.getDefault().post(new MessageEvent("PersonInfo"));
        }
    }

    public void updateUserInfo(boolean isLoadChapterData) {
        if (SharedPreferencesUtil.getInstance().getBoolean("is_login")) {
            // The result arrives in showUserInfo(UserInfo, boolean), which reloads the current bid
            // and cid when the flag is true.
            mPresenter.getUserInfo(AbsHashParams.getMap(), isLoadChapterData);
        }
    }

    public void getCartoonInfo(boolean isRefresh) {
        if (!TextUtils.isEmpty(bid) && !"0".equals(bid)) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            // isRefresh is passed back to showCartoonInfo, where it decides whether chapters, user
            // info and history are loaded as well.
            mPresenter.getCartoonInfo(maps, isRefresh);
        }
    }

    public void getRewardPropData() {
        if (!TextUtils.isEmpty(bid) && !"0".equals(bid)) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            mPresenter.getRewardPropInfo(maps);
        }
    }


    public void getChapterContents(String bid, String cid, boolean isLoadMore) {
        Map<String, String> maps = AbsHashParams.getMap();
        // The fields move to the requested chapter before the response arrives. isLoadMore goes to
        // showChapterContents and on to readView.addData.
        this.bid = bid;
        maps.put("bid", bid);
        this.cid = cid;
        maps.put("cid", cid);
        mPresenter.chapterContents(maps, isLoadMore);
    }

    public void jumpToChapterContents(String bid, String cid) {
        if (readerToolBar != null) {
            // The catalog is hidden even when the ids are empty and no request is sent.
            readerToolBar.hideCatalogView();
        }
        if (!TextUtils.isEmpty(bid) && !TextUtils.isEmpty(cid)) {
            Map<String, String> maps = AbsHashParams.getMap();
            this.bid = bid;
            maps.put("bid", bid);
            this.cid = cid;
            maps.put("cid", cid);
            // The result arrives in showJumpToChapterContents, which calls readView.jumpChapter
            // instead of appending.
            mPresenter.jumpToChapterContents(maps);
        }
    }

    public void chapterBuy(String bid, String cid, String auto, String ticket, String position) {
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("uid", UserInfoManager.getInstance().getUid());
        maps.put("bid", bid);
        maps.put("cid", cid);
        maps.put("autoBuy", auto);
        maps.put("byTicket", ticket);
        // The bid, cid and position strings are parsed to ints before the request is sent, so a
        // non-numeric value throws and nothing goes to the presenter. On success, showChapterBuy
        // gets the parsed values back.
        mPresenter.chapterBuy(maps, Integer.parseInt(bid), Integer.parseInt(cid), Integer.parseInt(position));
    }

    public void pushReadHistory(String bid, String cid) {
        if (UserInfoManager.getInstance().getLoginStatus()) {
            // The record is "bid;cid;unix-seconds". For example, bid 12, cid 34 and
            // currentTimeMillis 5000 give "12;34;5".
            String readRecords = bid + ";" + cid + ";" + String.valueOf(System.currentTimeMillis() / 1000);
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("readRecords", readRecords);
            mPresenter.pushReadHistory(maps);
        } else {
            if (bookDetailInfo != null) {
                // Logged-out users get a local history entry instead. It is written only after the
                // book details have loaded.
                CollectionsManager.getInstance().createCollectBook(bookDetailInfo, cid, "read_record_list");
                EventBus.getDefault().post(new MessageEvent("BookHistory"));
            }
        }

        // This is posted in both cases. Integer.valueOf throws if either id is not numeric.
        EventBus.getDefault().post(new MessageEvent("ReaderRecord", Integer.valueOf(bid), Integer.valueOf(cid)));
    }

    public void collectBook() {
        if (!UserInfoManager.getInstance().getLoginStatus()) {
            // Result 52 only refreshes the user info and the book details, so the collect request
            // is not sent on return from login.
            baseStartActivityForResult(LoginActivity.class, 52);
        } else {
            if (!"0".equals(bid)) {
                // A collected flag of 1 removes the book, sending the "bids" key. Any other flag,
                // or details that have not loaded, adds it with the "bid" key.
                if (bookDetailInfo != null && bookDetailInfo.getColloctioned() == 1) {
                    Map<String, String> maps = AbsHashParams.getMap();
                    maps.put("bids", String.valueOf(bid));
                    mPresenter.deleteCollect(maps);
                } else {
                    Map<String, String> maps = AbsHashParams.getMap();
                    maps.put("bid", String.valueOf(bid));
                    mPresenter.collection(maps);
                }
            }
        }
    }

    public void getRecommend(int bid, int classId) {
        // Nothing is sent when either id is 0, which is what empty ids parse to.
        if (classId != 0 && bid != 0) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("classId", String.valueOf(classId));
            maps.put("bid", String.valueOf(bid));
            mPresenter.getRecommend("recommend_detail", maps);
        }
    }

    /* 返回的view*/
    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog(false);
    }

    @Override
    public void showCartoonInfo(BookDetailInfo data, boolean isRefresh) {
        // Null data leaves the stored details unchanged, but the isRefresh branch below still runs
        // with the current ids.
        if (data != null) {
            bookDetailInfo = data;
            if ("0".equals(cid)) {
                // A book opened with only a BookId keeps cid "0" until this point and is then sent
                // to its first chapter.
                cid = bookDetailInfo.getFirstCid();
            }
            errorView.setVisibility(View.GONE);
            getRecommend(Integer.parseInt(TextUtils.isEmpty(bookDetailInfo.getBid()) ? "0" : bookDetailInfo.getBid()), bookDetailInfo.getTclassId());
            if (readerToolBar != null) {
                readerToolBar.setBtnCollect(bookDetailInfo.getColloctioned());
                readerToolBar.setBookDetailInfo(bookDetailInfo);
            }
        }

        if (isRefresh) {
            // isLoadMore is passed as true here, so this first chapter reaches readView.addData.
            getChapterContents(bid, cid, true);
            updateUserInfo(false);
            pushReadHistory(bid, cid);
        } else {
            if (readView != null && bookDetailInfo != null) {
                readView.refreshFinishViewCollection(bookDetailInfo.getColloctioned());
            }
        }
    }

    @Override
    public void showChapterContents(Chapters chapters, boolean isLoadMore) {
        if (chapters != null) {
            // setCid also pushes a read-history record and moves the catalog highlight.
            setCid(chapters.getCid());
            if (bookDetailInfo != null) {
                chapters.setTclassId(bookDetailInfo.getTclassId());
            }
            // VIP or bought chapters refresh the user info, so balances stay current after content
            // is charged.
            if (chapters.getIsVip() == 1
                    || chapters.getIsBuy() == 1) {
                updateUserInfo();
            }

            // 2: content loaded, 0: no content
            chapters.setState(chapters.getContents() != null && chapters.getContents().size() > 0 ?
                    2 : 0);
            if (bookDetailInfo != null) {
                chapters.setColloctioned(bookDetailInfo.getColloctioned());
            }
            // The chapter replaces any cached chapter with the same cid, keeping one entry per
            // chapter.
            Chapters getChapters = getChaptersList(chapters.getCid());
            if (getChapters != null) {
                chaptersList.remove(getChapters);
            }
            chaptersList.add(chapters);

            if (readView != null) {
                // 9: book finished, 1: chapter reading
                int readState = 1;
                if (bookDetailInfo != null) {
                    // The book counts as finished only when its state text equals the localized
                    // finish string resource exactly.
                    readState = mContext.getResources().getString(R.string.text_book_state_finish).equals(bookDetailInfo.getState()) ?
                            9 : 1;
                }
                readView.addData(chapters, readState, isLoadMore);
            }

            // The loading view is still visible only for the first chapter load, so the toolbar
            // and the bottom view start at page 1 here.
            if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                if (readerToolBar != null) {
                    readerToolBar.setChaptersProgress(chapters, 1);
                    readerToolBar.setTvTitle(chapters.getTitle());
                }
                if (leftBottomView != null) {
                    leftBottomView.setChapter(chapters.getTitle(), 1, chapters.getContents() != null ? chapters.getContents().size() : 0);
                }
                loadingView.setSleep(10);
            }

        }
    }

    @Override
    public void showJumpToChapterContents(Chapters chapters) {
        // This matches showChapterContents, but the ReadView jumps to the chapter instead of
        // appending it, and the toolbar and bottom view are always updated.
        if (chapters != null) {
            setCid(chapters.getCid());
            chapters.setState(chapters.getContents() != null && chapters.getContents().size() > 0 ?
                    2 : 0);
            if (bookDetailInfo != null) {
                chapters.setColloctioned(bookDetailInfo.getColloctioned());
            }
            if (chapters.getIsVip() == 1
                    || chapters.getIsBuy() == 1) {
                updateUserInfo();
            }
            Chapters getChapters = getChaptersList(chapters.getCid());
            if (getChapters != null) {
                chaptersList.remove(getChapters);
            }
            chaptersList.add(chapters);
            if (readView != null) {
                int readState = 1;
                if (bookDetailInfo != null) {
                    readState = mContext.getResources().getString(R.string.text_book_state_finish).equals(bookDetailInfo.getState()) ?
                            9 : 1;
                }
                readView.jumpChapter(chapters, readState);
            }

            if (readerToolBar != null) {
                readerToolBar.setChaptersProgress(chapters, 1);
                readerToolBar.setTvTitle(chapters.getTitle());
            }

            if (leftBottomView != null) {
                // The bottom view is shown again, since onFinishView may have hidden it.
                leftBottomView.setVisibility(View.VISIBLE);
                leftBottomView.setChapter(chapters.getTitle(), 1, chapters.getContents() != null ? chapters.getContents().size() : 0);
            }
        }
    }

    @Override
    public void showBuyChapterContents(Chapters chapters, int position) {
        if (chapters != null) {
            setCid(chapters.getCid());
            chapters.setState(chapters.getContents() != null && chapters.getContents().size() > 0 ?
                    2 : 0);
            if (bookDetailInfo != null) {
                chapters.setColloctioned(bookDetailInfo.getColloctioned());
            }

            if (chapters.getIsVip() == 1
                    || chapters.getIsBuy() == 1) {
                updateUserInfo();
            }
            Chapters getChapters = getChaptersList(chapters.getCid());
            if (getChapters != null) {
                chaptersList.remove(getChapters);
            }
            chaptersList.add(chapters);
            if (readView != null) {
                int readState = 1;
                if (bookDetailInfo != null) {
                    readState = mContext.getResources().getString(R.string.text_book_state_finish).equals(bookDetailInfo.getState()) ?
                            9 : 1;
                }
                readView.jumpChapter(chapters, readState);
            }

            if (readerToolBar != null) {
                readerToolBar.setChaptersProgress(chapters, 1);
                readerToolBar.setTvTitle(chapters.getTitle());
            }

            if (leftBottomView != null) {
                leftBottomView.setVisibility(View.VISIBLE);
                leftBottomView.setChapter(chapters.getTitle(), 1, chapters.getContents() != null ? chapters.getContents().size() : 0);
            }
        }
    }

    @Override
    public void showChapterBuy(int bid, int cid, int position) {
        ToastUtils.showSingleToast(R.string.text_reader_subscribe_success);
        updateUserInfo(false);
        Map<String, String> maps = AbsHashParams.getMap();
        maps.put("bid", this.bid = String.valueOf(bid));
        maps.put("cid", this.cid = String.valueOf(cid));
        mPresenter.buyChapterContents(maps, position);
    }

    @Override
    public void showPushReadHistory() {
        // This BookShelf event carries no object, so this class's own handler ignores it and only
        // other subscribers react.
        EventBus.getDefault().post(new MessageEvent("BookShelf"));
        EventBus.getDefault().post(new MessageEvent("BookHistory"));
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            // The balances are copied into UserInfoManager, where they can be read without this
            // activity.
            UserInfoManager.getInstance().setVipMoney(userInfo.getVipMoney());
            UserInfoManager.getInstance().setGiftMoney(userInfo.getGiftMoney());
        }
    }

    @Override
    public void showUserInfo(UserInfo userInfo, boolean isLoadChapterData) {
        if (userInfo != null) {
            this.userInfo = userInfo;
            UserInfoManager.getInstance().setVipMoney(userInfo.getVipMoney());
            UserInfoManager.getInstance().setGiftMoney(userInfo.getGiftMoney());
            if (readView != null) {
                // The subscribe view is redrawn so it shows the new balances or VIP state.
                readView.refreshSubscribeView();
            }
            if (isLoadChapterData) {
                Map<String, String> maps = AbsHashParams.getMap();
                maps.put("bid", String.valueOf(bid));
                maps.put("cid", String.valueOf(cid));
                mPresenter.jumpToChapterContents(maps);
            }
        }
    }

    @Override
    public void showCollection(CollectionInfo data) {
        if (data != null) {
            ToastUtils.showSingleToast(data.getState());
            // This activity's own subscriber also receives this event and sets the collected flag
            // to 1 on bookDetailInfo and the button. collectBook has already ensured that bid is
            // not "0".
            EventBus.getDefault().post(new MessageEvent("BookShelf", Integer.valueOf(bid), Integer.valueOf(1)));
        }
    }

    @Override
    public void showDeleteCollect(BaseEntity data) {
        if (data != null) {
            ToastUtils.showSingleToast(getResources().getString(R.string.text_collected_cancel));
            // As in showCollection, the activity's own handler receives this and sets the
            // collected flag to 0.
            EventBus.getDefault().post(new MessageEvent("BookShelf", Integer.valueOf(bid), Integer.valueOf(0)));
        }
    }

    @Override
    public void showRecommend(OtherRecommendData data) {
        if (data != null && data.getItems() != null && data.getItems().size() > 0) {
            // The static list is replaced only by a non-empty result, so an empty or failed result
            // keeps the previous items.
            sameBookList = data.getItems();

            if (readView != null) {
                readView.refreshFinishView();
            }
        }
    }

    @Override
    public void showRewardPropInfo(RewardData rewardData) {
        // A null result keeps the previous reward data.
        if (rewardData != null) {
            this.rewardData = rewardData;
        }
    }

    /*bean 数据*/
    public String getBid() {
        return bid;
    }

    /**
     * Every call pushes a history record, so callers such as onScroll call this only when the
     * chapter actually changes.
     */
    public void setCid(String cid) {
        this.cid = cid;
        if (readerToolBar != null) {
            readerToolBar.setCatalogAdapterCid(cid);
        }
        pushReadHistory(bid, cid);
    }

    /**
     * Switches the reader to another book from outside this class. bookDetailInfo must not be
     * null, since its getters are called directly. The jump and the toolbar catalog both use its
     * bid and cid, with empty values replaced by "0".
     */
    public void setBookDetailInfo(BookDetailInfo bookDetailInfo) {
        this.bookDetailInfo = bookDetailInfo;
        jumpToChapterContents((TextUtils.isEmpty(bookDetailInfo.getBid()) ? "0" : bookDetailInfo.getBid()), (TextUtils.isEmpty(bookDetailInfo.getCid()) ? "0" : bookDetailInfo.getCid()));
        pushReadHistory((TextUtils.isEmpty(bookDetailInfo.getBid()) ? "0" : bookDetailInfo.getBid()), (TextUtils.isEmpty(bookDetailInfo.getCid()) ? "0" : bookDetailInfo.getCid()));

        getRecommend(Integer.parseInt(TextUtils.isEmpty(bookDetailInfo.getBid()) ? "0" : bookDetailInfo.getBid()), bookDetailInfo.getTclassId());
        if (readerToolBar != null) {
            readerToolBar.setBtnCollect(bookDetailInfo.getColloctioned());
            readerToolBar.setBookDetailInfo(bookDetailInfo);
            readerToolBar.getBookChapters(TextUtils.isEmpty(bookDetailInfo.getBid()) ? "0" : bookDetailInfo.getBid());
            readerToolBar.setCatalogAdapterCid(TextUtils.isEmpty(bookDetailInfo.getCid()) ? "0" : bookDetailInfo.getCid());
        }

        if (loadingView != null) {
            // This uses the stored orientation setting, while initData uses the activity's
            // requested orientation.
            int requestedOrientation = SettingManager.getInstance().getRequestedOrientation();
            loadingView.setVisibility(requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    /**
     * Linear search that returns the first cached chapter whose cid matches. It returns null for
     * an empty cid or a chapter that has not loaded.
     */
    public Chapters getChaptersList(String cid) {
        if (!TextUtils.isEmpty(cid) && chaptersList != null) {
            for (int i = 0; i < chaptersList.size(); i++) {
                Chapters chapters = chaptersList.get(i);
                if (cid.equals(chapters.getCid())) {
                    return chapters;
                }
            }
        }
        return null;
    }

    public static List<BookInfo> getSameBookList() {
        return sameBookList;
    }

    public static void setSameBookList(List<BookInfo> sameBookList) {
        ReadActivity.sameBookList = sameBookList;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public RewardData getRewardData() {
        return rewardData;
    }

    public void setReadViewProgress(int order) {
        if (readView != null) {
            // Scrolls to the given page order inside the current chapter.
            readView.scrollToPosition(cid, order);
        }
    }

    class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
                if (leftBottomView != null) {
                    // The raw "level" extra is passed on, or 0 when it is missing.
                    int level = intent.getIntExtra("level", 0);
                    leftBottomView.setBattery(level);
                }
            } else if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                if (leftBottomView != null) {
                    leftBottomView.setTime();
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (leftBottomView != null) {
                    leftBottomView.setNetwork();
                }
                if(readView!=null) {
                    // The same call is made in onPause.
                    readView.setSwipeToLoadLayout();
                }
                if (mContext!=null) {
                    String netType = NetworkUtils.getNetWorkTypeName(mContext);
                    // Any named network type other than "WIFI", such as mobile data, shows the
                    // data-usage tip once for each connectivity broadcast.
                    if (!TextUtils.isEmpty(netType) && !netType.equals("WIFI")) {
                        ToastUtils.showSingleToast(mContext.getResources().getString(R.string.text_network_tips));
                    }
                }
            }
        }

    }

    /**
     * Connects the ReadView to this activity: requests for chapters, taps and scroll positions are
     * handled here.
     */
    class ReaderListener implements OnReadStateChangeListener {
        @Override
        public void onLoadChapterContent(String bid, String cid, boolean isLoadMore) {
            // getChapterContents moves bid and cid to the requested chapter before the response
            // arrives.
            getChapterContents(bid, cid, isLoadMore);
        }

        @Override
        public void onErrorClick() {

        }

        @Override
        public void onClick() {
            if (readerToolBar != null) {
                if (readerToolBar.isToolBarVisible()) {
                    hideReadBar();
                } else {
                    if (readerToolBar.isCatalogViewVisible()) {
                        readerToolBar.hideCatalogView();
                    } else {
                        showReadBar();
                    }
                }
            }
        }

        @Override
        public void onScroll(String cid, int order) {
            // A null cid is first set to the scrolled chapter, so the comparison below has
            // something to compare and does not call setCid.
            if (ReadActivity.this.cid == null) {
                ReadActivity.this.cid = cid;
            }
            if (!ReadActivity.this.cid.equals(cid)) {
                // setCid runs only when the visible chapter changes, so history is pushed once per
                // chapter and not on every scroll.
                setCid(cid);
            }

            Chapters chapters = getChaptersList(cid);
            if (chapters != null) {
                if (readerToolBar != null) {
                    readerToolBar.setChaptersProgress(chapters, order);
                    readerToolBar.setTvTitle(chapters.getTitle());
                }

                if (leftBottomView != null) {
                    leftBottomView.setVisibility(View.VISIBLE);
                    // order is the current page within the chapter, and the total is the number of
                    // content items in that chapter.
                    leftBottomView.setChapter(chapters.getTitle(), order, chapters.getContents() != null ? chapters.getContents().size() : 0);
                }

            }
        }

        @Override
        public void onFinishView() {
            if (leftBottomView != null) {
                // The bottom status view is hidden on the finish page; the next onScroll or jump
                // makes it visible again.
                leftBottomView.setVisibility(View.GONE);
            }
        }
    }

    public void addActivity(Activity activity) {
        // The stack is created again if needed, and the same activity may be added more than once.
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        activityStack.add(activity);
    }

    public void finishAllActivity() {
        if (activityStack != null) {
            for (Activity activity : activityStack) {
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
            // The stack is cleared after finishing, so a second call does nothing.
            activityStack.clear();
        }
    }

    /**
     * 五星评价
     */
    public void fiveStarGrade() {
        // The "task_grade_dialog" preference ensures the rating dialog is shown at most once.
        if (!SharedPreferencesUtil.getInstance().getBoolean("task_grade_dialog", false)) {
            BookCaseFragment bookCaseFragment = BookCaseFragment.newInstance();
            DailyTaskInfo dailyTaskInfo = bookCaseFragment.getDailyTaskInfo();
            if (dailyTaskInfo != null) {
                // The flag is set before the dialog is shown. A back press while the dialog is
                // showing runs this method again, and it now finishes the activity.
                SharedPreferencesUtil.getInstance().putBoolean("task_grade_dialog", true);
                StoreGradeView storeGradeView = new StoreGradeView(mContext);
                DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                        .setContentHolder(new ViewHolder(storeGradeView))
                        .setContentBackgroundResource(getResources().getColor(R.color.transparent))
                        .setOnClickListener(storeGradeView.onClickListener)
                        .setGravity(Gravity.CENTER)
                        .create();

                storeGradeView.setData(dialogPlus, dailyTaskInfo);
                dialogPlus.show();

            } else {
                // Without daily task info, no dialog is shown and the back press simply closes the
                // reader.
                finish();
            }

        } else {
            finish();
        }
    }
}
