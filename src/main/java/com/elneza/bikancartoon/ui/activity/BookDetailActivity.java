/*
 * Shows the detail screen for one comic: it reads a book id and chapter id from the launching
 * Intent, puts a details page and a catalog page in a ViewPager with a MagicIndicator tab strip,
 * and asks BookDetailPresenter for book info and reward-prop data. The presenter answers through
 * the View callbacks (showCartoonInfo, showCollection, showDeleteCollect, showRewardPropInfo),
 * which store results in bookDetailInfo, cid and rewardData and call updateView to refresh the
 * header and both fragments. EventBus messages keep collection state and the last-read chapter in
 * step with other screens. mPresenter is set in configViews, so initData and the click handlers
 * depend on configViews having run first.
 */
package com.elneza.bikancartoon.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.elneza.bikancartoon.CartoonApplication;
import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.BookDetailInfo;
import com.elneza.bikancartoon.bean.BookInfo;
import com.elneza.bikancartoon.bean.CollectBook;
import com.elneza.bikancartoon.bean.CollectionInfo;
import com.elneza.bikancartoon.bean.RewardData;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.bean.base.BaseEntity;
import com.elneza.bikancartoon.manager.CollectionsManager;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.adapter.BookCaseFragmentAdapter;
import com.elneza.bikancartoon.ui.contract.BookDetailContract;
import com.elneza.bikancartoon.ui.fragment.BookCatalogFragment;
import com.elneza.bikancartoon.ui.fragment.BookDetailFragment;
import com.elneza.bikancartoon.ui.fragment.RewardDialogFragment;
import com.elneza.bikancartoon.ui.presenter.BookDetailPresenter;
import com.elneza.bikancartoon.utils.MD5Utils;
import com.elneza.bikancartoon.utils.NetworkUtils;
import com.elneza.bikancartoon.utils.ShareUtils;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.ColorFlipPagerTitleView;
import com.elneza.bikancartoon.view.tagview.TagListView;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.BlurTransformation;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p/>
 * 描述 漫画详情
 */
public class BookDetailActivity extends BaseActivity<BookDetailPresenter> implements BookDetailContract.View {
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tv_title2)
    TextView tvTitle;
    @BindView(R.id.tag_list_view)
    TagListView tagListView;
    @BindView(R.id.tv_title)
    TextView tvBookTitle;
    @BindView(R.id.ivBookSrc)
    ImageView ivBookSrc;
    @BindView(R.id.text_collect)
    TextView textCollect;
    @BindView(R.id.btn_collect)
    View textCollectlayout;
    @BindView(R.id.text_reward)
    View textReward;
    @BindView(R.id.tabLayout)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewPager)
    protected ViewPager viewPager;
    @BindView(R.id.img_ads)
    ImageView imgAds;
    @BindView(R.id.btn_reader)
    TextView btnReader;
    @BindView(R.id.vip_tip)
    TextView vipTip;
    @BindView(R.id.vip_tip_layout)
    View vipTipLayout;
    @BindView(R.id.tx_vip_tip)
    TextView txVipTip;
    @BindView(R.id.book_cover)
    ImageView bookCover;
    @BindView(R.id.error_view)
    View errorView;
    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.ivMore)
    ImageView ivMore;

    /**
     * Tab titles for the indicator; the navigator's getCount uses this list's size, so its order
     * and length must match the two fragments added to the ViewPager in configViews.
     */
    private static final String[] CHANNELS = new String[]{"详情", "选集"};
    private List<String> mDataList = Arrays.asList(CHANNELS);
    //详情
    BookDetailFragment bookDetailFragment;
    //目录
    BookCatalogFragment bookCatalogFragment;

    /**
     * Fraction of the app bar's collapse at which the header switches from showing tags and title
     * to showing the collapsed title and blurred background.
     */
    private final float PERCENTAGE_TO_HIDE_TITLE_DETAILS = 0.4f;//伸缩头部临界值
    /**
     * "0" means no book: getCartoonInfo, the collect button and the reader button all return early
     * while bid is "0".
     */
    private String bid = "0";// 漫画ID
    /**
     * A value of "0" or below means no chapter chosen; showCartoonInfo replaces it with the saved
     * reading record or the book's first chapter.
     */
    private String cid = "0";// 章节ID
    /**
     * Stays null until the first successful showCartoonInfo, so every use outside updateView
     * checks it first.
     */
    private BookDetailInfo bookDetailInfo = null;
    private RewardData rewardData =null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_detail);
        // Registers this screen with the running reader so that the reader's finishAllActivity,
        // called from the reader button, can close it too.
        if (ReadActivity.getInstance() !=null){
            ReadActivity.getInstance().addActivity(this);
        }
    }

    @Override
    public void configViews() {
        // Both extras are optional; without them bid and cid keep their "0" defaults.
        if (getIntent().hasExtra("BookId")) {
            bid = getIntent().getStringExtra("BookId");
        }
        if (getIntent().hasExtra("BookCid")){
            cid = getIntent().getStringExtra("BookCid");
        }
        // Sets mPresenter, which initData, the retry view and the click handlers all call through.
        initPresenter(new BookDetailPresenter(this));

        // Paired with the unregister in onDestroy so the bus drops its reference when the screen
        // is destroyed.
        EventBus.getDefault().register(this);

        /* 初始化Toolbar */
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        //头部数据
        tagListView.setTagLayoutId(R.layout.tag_layout);
        tagListView.setFontColorId(R.color.white);
        tagListView.setTagBgId(R.drawable.tag_btn_trans_selector);

        ArrayList<Fragment> fragments = new ArrayList<>();

        // Both fragments get the same BookId, so each can load its own data (comments, chapters)
        // for this book.
        Bundle data = new Bundle();
        data.putString("text", getResources().getString(R.string.text_book_detail));
        data.putString("BookId", bid);
        bookDetailFragment = new BookDetailFragment();
        bookDetailFragment.setArguments(data);
        fragments.add(bookDetailFragment);

        Bundle dataCatalog = new Bundle();
        dataCatalog.putString("text", getResources().getString(R.string.text_book_anthology));
        dataCatalog.putString("BookId", bid);
        bookCatalogFragment = new BookCatalogFragment();
        bookCatalogFragment.setArguments(dataCatalog);
        fragments.add(bookCatalogFragment);

        viewPager.setAdapter(new BookCaseFragmentAdapter(getSupportFragmentManager(), fragments));
        // With only two pages, this keeps both fragments alive, so the bookDetailFragment and
        // bookCatalogFragment references stay usable from updateView and the event handlers.
        viewPager.setOffscreenPageLimit(2);

        //初始化指示器
        magicIndicator.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                // index comes from the navigator, 0 or 1, matching CHANNELS.
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setNormalColor(mContext.getResources().getColor(R.color.color_9999999));
                simplePagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.font_qian_black));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a title switches the pager to the same index;
                        // ViewPagerHelper.bind below handles the reverse direction.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 45dp width set below rather than the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 45));
                indicator.setRoundRadius(UIUtil.dip2px(context, 4));
                indicator.setColors(mContext.getResources().getColor(R.color.color_fde23d));
                return indicator;
            }
        });
        // Adjust mode spreads the two titles evenly across the indicator's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {
        getCartoonInfo();
        getRewardData();
        // Shows the error layout right away when there is no network; a later successful
        // showCartoonInfo hides it again.
        errorView.setVisibility(NetworkUtils.isAvailable(mContext)? View.GONE:View.VISIBLE);
    }

    @Override
    public void bindEvent() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int maxScroll = appBarLayout.getTotalScrollRange();
                // Worked example: with a total scroll range of 300 px and an offset of -120,
                // percentage is 120 / 300 = 0.4, which reaches the threshold.
                float percentage = Math.abs(verticalOffset) / (float) maxScroll;

                // This first alpha is only kept above the threshold; for example at 0.5 it gives 1
                // - 0.9 = 0.1, so tags and title are almost gone.
                if (tagListView !=null)
                    tagListView.setAlpha(1 - (PERCENTAGE_TO_HIDE_TITLE_DETAILS + percentage));
                if (tvTitle !=null)
                    tvTitle.setAlpha(1 - (PERCENTAGE_TO_HIDE_TITLE_DETAILS + percentage));

                // Past the threshold the collapsed title and blurred image fade in with the
                // collapse fraction, for example alpha 0.7 at 70% collapsed.
                if (percentage >= PERCENTAGE_TO_HIDE_TITLE_DETAILS) {
                    if (tvBookTitle !=null)
                        tvBookTitle.setAlpha(percentage);
                    if (ivBookSrc !=null)
                        ivBookSrc.setAlpha(percentage);
                } else {
                    if (tagListView !=null)
                        tagListView.setAlpha(1 - percentage);
                    if (tvTitle !=null)
                        tvTitle.setAlpha(1 - percentage);
                    if (tvBookTitle !=null)
                        tvBookTitle.setAlpha(percentage - 1);
                    if (ivBookSrc !=null)
                        ivBookSrc.setAlpha(percentage - 1);
                }
            }
        });
        //点击网络异常布局重新加载
        TextView textView = (TextView) errorView.findViewById(R.id.errorView_tv);
        // Retry reloads book info and asks each fragment to reload its comments or chapters;
        // reward-prop data is not requested again here.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCartoonInfo();
                if (bookDetailFragment !=null){
                    bookDetailFragment.getComments();
                }
                if (bookCatalogFragment !=null){
                    bookCatalogFragment.getChapters();
                }
            }
        });

        // All these buttons share onClickListener, which dispatches on the view id.
        btnBack.setOnClickListener(onClickListener);
        ivMore.setOnClickListener(onClickListener);
        textCollectlayout.setOnClickListener(onClickListener);
        textReward.setOnClickListener(onClickListener);
        btnReader.setOnClickListener(onClickListener);
        vipTipLayout.setOnClickListener(onClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent messageEvent) {
        // Three kinds of messages are handled: collection changes, reading progress, and events
        // that need the book info reloaded.
        if (messageEvent.getMessage().equals("BookShelf")){
            if (messageEvent.getObject() !=null && messageEvent.getState() !=null){
                // The casts expect Integer payloads; any other type throws ClassCastException
                // here.
                int bid = (int) messageEvent.getObject();
                int state = (int) messageEvent.getState();

                // Only reacts when the event concerns the book currently shown; updateCollectView
                // is safe here because bookDetailInfo was just checked.
                if (bookDetailInfo !=null && Integer.valueOf(bookDetailInfo.getBid()) ==bid){
                    bookDetailInfo.setColloctioned(state);
                    updateCollectView();
                }
            }
        }else if (messageEvent.getMessage().equals("ReaderRecord")){
            if (messageEvent.getObject() !=null) {
                int bid = (int) messageEvent.getObject();
                // Integer.valueOf throws NumberFormatException if bid is not numeric.
                if (Integer.valueOf(this.bid) == bid && messageEvent.getState() != null) {
                    int cid = (int) messageEvent.getState();
                    // The new chapter goes to the catalog highlight and the book info, and
                    // updateView then relabels the reader button from it.
                    this.cid = String.valueOf(cid);
                    if (bookCatalogFragment != null) {
                        bookCatalogFragment.setCatalogAdapterCid(this.cid);
                    }
                    if (bookDetailInfo != null) {
                        bookDetailInfo.setCid(this.cid);
                    }
                    updateView();
                }
            }
        }else if (messageEvent.getMessage().equals("LoginRefresh")
                || messageEvent.getMessage().equals("RefreshComment")
                || messageEvent.getMessage().equals("PersonInfo")){
            //重新刷新
            getCartoonInfo();
        }
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.vip_tip_layout:
                    // Handles taps on the ad banner: a URL opens the web screen, otherwise an ad
                    // book id opens another detail screen.
                    if (bookDetailInfo !=null && bookDetailInfo.getAds() !=null){
                        if (!TextUtils.isEmpty(bookDetailInfo.getAds().getUrl())) {
                            Intent intent = new Intent(BookDetailActivity.this.mContext, WebH5Activity.class);
                            // Paid links get action "monthly" when the URL contains "monthly",
                            // otherwise "pay"; free links get no action.
                            if (bookDetailInfo.getAds().isPay()) {//付费链接
                                if (bookDetailInfo.getAds().getUrl().contains("monthly")) {//月会员
                                    intent.setAction("monthly");
                                } else {
                                    intent.setAction("pay");
                                }
                            }
                            intent.putExtra("url", bookDetailInfo.getAds().getUrl());
                            intent.putExtra("showNavigationBar", true);
                            BookDetailActivity.this.startActivity(intent);
                        } else if (!TextUtils.isEmpty(bookDetailInfo.getAds().getBid())) {
                            Bundle bundle = new Bundle();
                            bundle.putString("BookId", bookDetailInfo.getAds().getBid());
                            BookDetailActivity.this.baseStartActivity(BookDetailActivity.class, bundle,false);
                        }

                        // The analytics event is sent whenever ads exist, even if neither a URL
                        // nor a book id was present; the device id is the MD5 of the MAC address,
                        // or of the literal "Android" when no MAC is available.
                        Map<String, String> kv = new HashMap<>();
                        kv.put("deviceid",MD5Utils.getMD5String(CartoonApplication.getsInstance().getMac() != null? CartoonApplication.getsInstance().getMac():"Android"));
                        TCAgent.onEvent(BookDetailActivity.this.mContext, "漫画详情", "小banner", kv);
                    }
                    break;
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.ivMore:
                    if (bookDetailInfo != null) {
                        ShareUtils.showShare(BookDetailActivity.this, "http://m.comicsite.example/book/"+bookDetailInfo.getBid(), bookDetailInfo.getBookTitle(), bookDetailInfo.getIntroduction(), bookDetailInfo.getCover());
                    }
                    break;
                case R.id.btn_collect:
                    // A logged-out user is sent to the login screen and nothing is sent to the
                    // server.
                    if (!UserInfoManager.getInstance().getLoginStatus()) {
                        // 去登录
                        BookDetailActivity.this.baseStartActivity(LoginActivity.class);
                    } else {
                        if ("0".equals(BookDetailActivity.this.bid)) return;
                        //判断是否收藏
                        if (bookDetailInfo !=null && bookDetailInfo.getColloctioned() ==1){
                            final Map<String, String> maps = AbsHashParams.getMap();
                            maps.put("bids", String.valueOf(bid));
                            mPresenter.deleteCollect(maps);
                        }else {
                            final Map<String, String> maps = AbsHashParams.getMap();
                            maps.put("bid", String.valueOf(bid));
                            mPresenter.collection(maps);
                        }
                    }
                    break;
                case R.id.text_reward:
                    //打赏
                    RewardDialogFragment dialogFragment = new RewardDialogFragment();
                    Bundle args = new Bundle();
                    args.putString("BookTitle", "漫画详情");
                    args.putString("BookId", String.valueOf(BookDetailActivity.this.bid));
                    args.putBoolean("RewardDialog", true);
                    if (rewardData !=null){
                        args.putParcelable("RewardPropData",rewardData);
                    }
                    dialogFragment.setArguments(args);
                    dialogFragment.show(BookDetailActivity.this.getSupportFragmentManager(), "");
                    break;
                case R.id.btn_reader:
                    // Reading needs both a book and a chapter, so a "0" in either does nothing.
                    if ("0".equals(BookDetailActivity.this.bid) || "0".equals(BookDetailActivity.this.cid))
                        return;
                    //去阅读
                    if (bookDetailFragment != null) {
                        // Hands the recommendation list from the details page to the reader
                        // through a static setter before it opens.
                        List<BookInfo> sameBookData = bookDetailFragment.getSameBookData();
                        if (sameBookData != null) {
                            ReadActivity.setSameBookList(sameBookData);
                        }
                    }
                    // With no reader running, a new one is started for this book and chapter. With
                    // one running, it gets the updated book info and closes the activities it
                    // tracks, which include this one from onCreate. If bookDetailInfo is still
                    // null, nothing happens.
                    if (ReadActivity.getInstance() == null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("BookId", BookDetailActivity.this.bid);
                        bundle.putString("BookCid", BookDetailActivity.this.cid);
                        BookDetailActivity.this.baseStartActivity(ReadActivity.class, bundle);
                    } else if (bookDetailInfo != null) {
                        //继续阅读
                        bookDetailInfo.setCid(BookDetailActivity.this.cid);
                        ReadActivity.getInstance().setBookDetailInfo(bookDetailInfo);
                        ReadActivity.getInstance().finishAllActivity();
                    }
                    break;
            }
        }
    };

    /**
     * 获取漫画详情
     */
    public void getCartoonInfo() {
        // No request is made while there is no book id.
        if ("0".equals(bid)) return;
        final Map<String, String> maps = AbsHashParams.getMap();
        maps.put("bid", bid);
        mPresenter.getCartoonInfo(maps);
    }

    /**
     * 获取打赏道具信息
     */
    public void getRewardData() {
        // This only skips an empty bid, so the "0" default still sends a request.
        if (TextUtils.isEmpty(bid)) return;
        final Map<String, String> maps = AbsHashParams.getMap();
        maps.put("bid", String.valueOf(bid));
        mPresenter.getRewardPropInfo(maps);
    }

    @Override
    public void hideLoading() {
        dismissDialog();
    }

    @Override
    public void showLoading() {
        showDialog();
    }

    @Override
    public void showCartoonInfo(BookDetailInfo data) {
        // A null result changes nothing, so the error view keeps whatever state it had.
        if (data != null) {
            this.bookDetailInfo = data;
            this.cid = bookDetailInfo.getCid();
            // When the server reports no progress, a local reading record wins, then the first
            // chapter. Example: server cid "0", no record, first chapter "101": this.cid becomes
            // "101" while bookDetailInfo keeps "0", so the button opens chapter 101 but shows the
            // plain start-reading label.
            if (Integer.valueOf(cid) <=0){
                //如果已经有阅读记录，默认加载阅读记录，否则加载第一章
                CollectBook readRecord = CollectionsManager.getInstance().isCollected(String.valueOf(bookDetailInfo.getBid()), "read_record_list");
                if (readRecord !=null){
                    this.cid = readRecord.getCid();
                    bookDetailInfo.setCid(cid);
                }else {
                    this.cid = bookDetailInfo.getFirstCid();
                }
            }
            if (bookCatalogFragment != null) {
                bookCatalogFragment.setCatalogAdapterCid(cid);
            }
            updateView();
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRewardPropInfo(RewardData data) {
        // A null result keeps any earlier reward data.
        if (data !=null)
            this.rewardData = data;
    }

    @Override
    public void showCollection(CollectionInfo data) {
        // On success the book is marked collected and a BookShelf event with state 1 is posted;
        // since this activity is also subscribed, its own handler receives it and sets the same
        // state again.
        if (data != null){
            ToastUtils.showSingleToast(data.getState());
            if (bookDetailInfo !=null){
                bookDetailInfo.setColloctioned(1);
                updateView();
            }
            //更新书架列表
            EventBus.getDefault().post(new MessageEvent("BookShelf",Integer.valueOf(bid), 1));
        }else {
            // A null result from collecting shows the error layout.
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showDeleteCollect(BaseEntity data) {
        // A null result from removing the collection is ignored, so the UI keeps showing the book
        // as collected.
        if (data !=null){
            ToastUtils.showSingleToast(BookDetailActivity.this.getResources().getString(R.string.text_collected_cancel));
            if (bookDetailInfo !=null){
                bookDetailInfo.setColloctioned(0);
                updateView();
            }
            //更新书架列表
            EventBus.getDefault().post(new MessageEvent("BookShelf",Integer.valueOf(bid), 0));
        }
    }

    /**
     * 更新漫画信息
     */
    public void updateView() {

        if (bookDetailInfo != null) {
            // The cover is loaded twice: sharp into the cover view, and center-cropped then
            // blurred with radius 75 into the header background.
            if (!TextUtils.isEmpty(bookDetailInfo.getCover())) {
                Glide.with(mContext)
                        .load(bookDetailInfo.getCover())
                        .placeholder(R.mipmap.zwt_big_icon)
                        .error(R.mipmap.zwt_big_icon)
                        .into(bookCover);

                Glide.with(mContext)
                        .load(bookDetailInfo.getCover())
                        .bitmapTransform(new BlurTransformation(this, 75), new CenterCrop(this))
                        .into(ivBookSrc);
            }

            // The VIP tip bar appears only for monthly-membership books.
            vipTipLayout.setVisibility(bookDetailInfo.isBookIsMonthly()? View.VISIBLE:View.GONE);
            if (bookDetailInfo.getAds() != null) {
                Glide.with(mContext).load(bookDetailInfo.getAds().getImg()).into(imgAds);
            }

            // Empty keywords are replaced with a default tag, so the check below always passes and
            // the header always has at least one tag.
            if (TextUtils.isEmpty(bookDetailInfo.getKeywords())){
                bookDetailInfo.setKeywords("其他");
            }

            if (!TextUtils.isEmpty(bookDetailInfo.getKeywords())) {
                // updateView runs many times (events, collection changes), so old tags are cleared
                // before re-adding to avoid duplicates.
                if (tagListView.getChildCount() > 0) {
                    tagListView.removeAllTags();
                    tagListView.removeAllViews();
                }
                // Tags are split on commas and blank entries skipped, but i still counts them, so
                // "a,,b" adds tags with ids 0 and 2.
                String[] tags = bookDetailInfo.getKeywords().split(",");
                for (int i = 0; i < tags.length; i++) {
                    if (TextUtils.isEmpty(tags[i].trim())) continue;
                    tagListView.addTag(i, tags[i]);
                }
            }
            // The collapsed-header title copies the expanded title, trimmed.
            this.tvTitle.setText(TextUtils.isEmpty(bookDetailInfo.getBookTitle()) ? "" : bookDetailInfo.getBookTitle());
            this.tvBookTitle.setText(this.tvTitle.getText().toString().trim());
            // Both fragments are used without a null check; they are created in configViews, which
            // must run before any data arrives.
            bookDetailFragment.setBookDetailInfo(bookDetailInfo);
            bookCatalogFragment.setBookDetailInfo(bookDetailInfo);
            bookCatalogFragment.setTvBookState(bookDetailInfo.getState());
            updateCollectView();
            // The label depends on the chapter stored in bookDetailInfo, not on this.cid; a value
            // above 0 shows the continue-reading text.
            btnReader.setText(BookDetailActivity.this.getResources().getString(Integer.valueOf(bookDetailInfo.getCid()) > 0 ? R.string.text_btn_reader_continue : R.string.text_btn_reader));
        }
    }

    public void updateCollectView() {
        // Needs bookDetailInfo to be non-null; both callers check this first.
        Drawable drawable = mContext.getResources().getDrawable(bookDetailInfo.getColloctioned() == 1 ? R.mipmap.sc_gjl_mhxq_icon : R.mipmap.wsc_gjl_mhxq_icon);
        // setCompoundDrawables draws using the drawable's own bounds, so they must be set here or
        // the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumWidth());
        textCollect.setCompoundDrawables(drawable, null, null, null);
        textCollect.setTextColor(mContext.getResources().getColor(bookDetailInfo.getColloctioned() == 1 ? R.color.font_qian_black : R.color.color_9999999));
    }
}
