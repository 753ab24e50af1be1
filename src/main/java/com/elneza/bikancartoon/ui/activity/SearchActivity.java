/*
 * Drives a search screen where typing a keyword, pressing Enter or tapping a hot or recent tag all
 * end in searchKeywords. That method opens the result screen with the keyword. After 100 ms it
 * moves the keyword to the front of the recent list, saves that list and closes this screen. Hot
 * and recent keywords are kept in shared preferences as comma-joined strings under
 * "hot_search_list" and "last_search_list". initData fills the tag lists from those strings, the
 * presenter's reply replaces the hot list, and a "RefreshSearchKey" event reloads the recent list.
 * configViews registers with EventBus and onDestroy unregisters, so both must run for each
 * instance.
 */
package com.elneza.bikancartoon.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.SearchKeywords;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.ui.contract.SearchContract;
import com.elneza.bikancartoon.ui.listener.OnDialogButtonClickListener;
import com.elneza.bikancartoon.ui.presenter.SearchPresenter;
import com.elneza.bikancartoon.utils.ReadSharedPreferencesUtil;
import com.elneza.bikancartoon.utils.ToastUtils;
import com.elneza.bikancartoon.view.tagview.Tag;
import com.elneza.bikancartoon.view.tagview.TagListView;
import com.elneza.bikancartoon.view.tagview.TagView;
import com.tendcloud.tenddata.TCAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.btn_back)
    View btnBack;
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.btn_clear)
    View btnClear;
    @BindView(R.id.btn_delete)
    View btnDelete;
    @BindView(R.id.hot_list_view)
    TagListView hotListView;
    @BindView(R.id.last_list_view)
    TagListView lastListView;
    @BindView(R.id.btn_search)
    View btnSearch;
    @BindView(R.id.hot_layout)
    View hotLayout;
    @BindView(R.id.last_layout)
    View lastLayout;

    /**
     * One listener is shared by the back, search, clear and delete buttons and dispatches on view
     * id. The search case trims the text and shows a hint toast instead of searching when the
     * result is empty, so input of only spaces never opens results.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_search:
                    String text = "'";
                    if (editSearch != null) {
                        text = editSearch.getText().toString().trim();
                    }
                    if (!TextUtils.isEmpty(text)) {
                        search(text);
                    } else {
                        ToastUtils.showSingleToast(R.string.text_search_hint);
                    }
                    break;
                case R.id.btn_clear:
                    if (editSearch != null) {
                        editSearch.setText("");
                    }
                    break;
                case R.id.btn_delete:
                    // Only the confirm button acts. It empties the recent tags on screen, hides
                    // the recent section and stores an empty string, which initData and the
                    // refresh handler both read as having no history.
                    DialogManager.getInstance().initDialog(mContext, getString(R.string.text_delete_last_search_tips), new OnDialogButtonClickListener() {
                        @Override
                        public void onDialogCancelClick() {

                        }

                        @Override
                        public void onDialogConfirmClick() {
                            if (lastListView.getTagViews().size() > 0) {
                                lastListView.removeAllTags();
                                lastListView.removeAllViews();
                            }
                            // Visibility follows the tag count after clearing, so the section is
                            // hidden once no recent tags remain.
                            lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE : View.GONE);
                            ReadSharedPreferencesUtil.getInstance().putString("last_search_list", "");
                        }
                    }).show();
                    break;
                default:
                    break;
            }
        }
    };

    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int arg1, int arg2, int arg3) {

        }

        // The clear button shows only while the field holds at least one character. After every
        // change the cursor is placed at the end of the text.
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                btnClear.setVisibility(View.VISIBLE);
            } else {
                btnClear.setVisibility(View.GONE);
            }
            //设置光标默认在最后
            editSearch.setSelection(editSearch.getText().length());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * This acts only on Enter key-down, so the matching key-up does not trigger a second search.
     * Unlike the search button, it empties the field before searching. Returning false leaves the
     * event unconsumed for the view's own handling.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER &&
                    event.getAction() == KeyEvent.ACTION_DOWN) {
                String text = "'";
                if (editSearch != null) {
                    text = editSearch.getText().toString().trim();
                }
                if (!TextUtils.isEmpty(text)) {
                    if (editSearch != null) {
                        editSearch.setText("");
                    }
                    search(text);
                } else {
                    ToastUtils.showSingleToast(R.string.text_search_hint);
                }
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Adds this screen to the ReadActivity instance's activity list, but only when that
        // instance exists.
        if (ReadActivity.getInstance() != null) ReadActivity.getInstance().addActivity(this);
        // Limits the query to 40 characters, which also bounds each keyword saved in the recent
        // list.
        editSearch.setFilters(new InputFilter[]{new InputFilter.LengthFilter(40)});
        // The keyboard request is posted 100 ms later instead of being made during onCreate.
        editSearch.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
            }
        }, 100);
    }

    @Override
    public void configViews() {
        // The presenter must be set before getSearchKeywords, because that call goes through
        // mPresenter.
        initPresenter(new SearchPresenter(this));
        EventBus.getDefault().register(this);
        getSearchKeywords();
    }

    /**
     * Each list is loaded from storage only while it holds no tags, so tags already shown are not
     * added twice. Blank entries are skipped but keep their index. For example, "a,,b" adds "a" at
     * 0 and "b" at 2.
     */
    @Override
    public void initData() {
        if (hotListView.getTagViews().size() <= 0) {
            String hot_search_list = ReadSharedPreferencesUtil.getInstance().getString("hot_search_list");
            if (!TextUtils.isEmpty(hot_search_list)) {
                String[] hot_list = hot_search_list.split(",");
                for (int i = 0; i < hot_list.length; i++) {
                    if (!TextUtils.isEmpty(hot_list[i].trim()))
                        hotListView.addTag(i, hot_list[i]);
                }
                // Writes back the same string that was just read, leaving the stored hot list
                // unchanged.
                ReadSharedPreferencesUtil.getInstance().putString("hot_search_list", hot_search_list);
            }
        }
        if (lastListView.getTagViews().size() <= 0) {
            String last_search_list = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
            if (!TextUtils.isEmpty(last_search_list)) {
                String[] last_list = last_search_list.split(",");
                for (int i = 0; i < last_list.length; i++) {
                    if (!TextUtils.isEmpty(last_list[i].trim()))
                        lastListView.addTag(i, last_list[i]);
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list", last_search_list);
            }
        }
        // Only the recent section is hidden when its list is empty; the hot section's visibility
        // is never changed here.
        lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void bindEvent() {
        editSearch.addTextChangedListener(textWatcher);
        editSearch.setOnKeyListener(onKeyListener);
        btnClear.setOnClickListener(onClickListener);
        btnBack.setOnClickListener(onClickListener);
        btnSearch.setOnClickListener(onClickListener);
        btnDelete.setOnClickListener(onClickListener);
        // Tag taps call searchKeywords directly, skipping the keyboard hiding done by search.
        hotListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                searchKeywords(tag.getTitle());
            }
        });
        lastListView.setOnTagClickListener(new TagListView.OnTagClickListener() {
            @Override
            public void onTagClick(TagView tagView, Tag tag) {
                searchKeywords(tag.getTitle());
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "搜索");
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "搜索");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on whichever thread posts the event. When the stored list is empty, the tags already on
     * screen are kept, not cleared.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMessageEventPostThread(MessageEvent event) {
        if (event.getMessage().equals("RefreshSearchKey")) {
            if (lastListView != null) {
                String last_search_list = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
                if (!TextUtils.isEmpty(last_search_list)) {
                    lastListView.removeAllTags();
                    lastListView.removeAllViews();
                    String[] last_list = last_search_list.split(",");
                    for (int i = 0; i < last_list.length; i++) {
                        if (!TextUtils.isEmpty(last_list[i].trim()))
                            lastListView.addTag(i, last_list[i]);
                    }
                    lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    /**
     * Asks the presenter for hot keywords, passing the parameter map from AbsHashParams.getMap().
     */
    public void getSearchKeywords() {
        mPresenter.getSearchKeywords(AbsHashParams.getMap());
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
    public void showSearchKeywords(SearchKeywords searchKeywords) {
        // A null reply or an empty keyword string leaves both the shown hot tags and the stored
        // hot list as they were. A non-empty reply replaces the tags and is saved so that initData
        // can show it later.
        if (searchKeywords != null && !TextUtils.isEmpty(searchKeywords.getKeywords())) {
            if (hotListView.getTagViews().size() > 0) {
                hotListView.removeAllTags();
                hotListView.removeAllViews();
            }
            String[] hot_list = searchKeywords.getKeywords().split(",");
            for (int i = 0; i < hot_list.length; i++) {
                if (!TextUtils.isEmpty(hot_list[i].trim()))
                    hotListView.addTag(i, hot_list[i]);
            }
            ReadSharedPreferencesUtil.getInstance().putString("hot_search_list", searchKeywords.getKeywords());
        }
    }

    /**
     * Hides the soft keyboard through the window of the view that currently has focus, then runs
     * the shared search path.
     */
    public void search(String text) {
        //软键盘隐藏
        InputMethodManager inputMgr = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        searchKeywords(text);
    }

    /**
     * The result screen is started at once, and the history is updated afterwards.
     */
    public void searchKeywords(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("keywords", text);
        baseStartActivity(SearchResultActivity.class, bundle);
        // Runs after a 100 ms delay. For example, with the stored list "b,a,c" and the text "a",
        // the match is blanked to give ["b","","c"], and the rebuilt list is "a,b,c". Matching
        // uses exact equals, so "a" and " a" count as different entries. With nothing stored, the
        // list becomes just the text.
        lastListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String last_search_list = ReadSharedPreferencesUtil.getInstance().getString("last_search_list");
                if (!TextUtils.isEmpty(last_search_list)) {
                    String[] keys = last_search_list.split(",");
                    for (int i = 0; i < keys.length; i++) {
                        if (keys[i].equals(text)) {
                            keys[i] = "";
                        }
                    }
                    // Placing the new text first makes the newest search lead the list, and
                    // blanked or empty entries are dropped while the rest are appended.
                    last_search_list = text;
                    for (int i = 0; i < keys.length; i++) {
                        if (!TextUtils.isEmpty(keys[i].trim())) {
                            last_search_list = last_search_list + "," + keys[i];
                        }
                    }
                } else {
                    last_search_list = text;
                }
                ReadSharedPreferencesUtil.getInstance().putString("last_search_list", last_search_list);
                // The tags are rebuilt from the new string, so the view matches what was just
                // stored.
                if (lastListView != null) {
                    lastListView.removeAllTags();
                    lastListView.removeAllViews();
                    String[] last_list = last_search_list.split(",");
                    for (int i = 0; i < last_list.length; i++) {
                        if (!TextUtils.isEmpty(last_list[i].trim()))
                            lastListView.addTag(i, last_list[i]);
                    }
                    lastLayout.setVisibility(lastListView.getTagViews().size() > 0 ? View.VISIBLE : View.GONE);
                }
                // Closes the search screen once the history is saved, which leaves the result
                // screen on top.
                finish();
            }
        }, 100);
    }

}
