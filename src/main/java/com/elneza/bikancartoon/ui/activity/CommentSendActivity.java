/*
 * Lets the signed-in user write and post a comment for the book named by the "BookId" extra.
 * configViews caps input at 200 characters, disables sending and opens the keyboard. As the user
 * types, a text watcher enables the send button and shows how many characters are left. Both the
 * send button and the Enter key lead to sendComment, which checks login, content and length before
 * passing the text to CommentSendPresenter. On success, showComment broadcasts "RefreshComment",
 * shows a toast and closes the screen.
 */
package com.elneza.bikancartoon.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseActivity;
import com.elneza.bikancartoon.base.MessageEvent;
import com.elneza.bikancartoon.bean.base.AbsHashParams;
import com.elneza.bikancartoon.manager.UserInfoManager;
import com.elneza.bikancartoon.ui.contract.CommentSendContract;
import com.elneza.bikancartoon.ui.presenter.CommentSendPresenter;
import com.elneza.bikancartoon.utils.ToastUtils;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommentSendActivity extends BaseActivity<CommentSendPresenter> implements CommentSendContract.View {

    @BindView(R.id.btn_back)
    TextView btnBack;
    @BindView(R.id.btn_send)
    TextView btnSend;
    @BindView(R.id.edit_comment)
    EditText editComment;
    @BindView(R.id.tv_count)
    TextView tvCount;

    private String bid = "0";
    /**
     * Maximum comment length; it feeds both the LengthFilter and the countdown text, so changing
     * it changes both.
     */
    private int inputCount = 200;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_send);
    }

    @Override
    public void configViews() {
        // The LengthFilter stops input beyond inputCount, so the remaining count shown below does
        // not go under zero.
        editComment.setFilters(new InputFilter[]{new InputFilter.LengthFilter(inputCount)});
        // Send starts disabled because the field is empty; the text watcher enables it once text
        // appears.
        btnSend.setEnabled(false);
        tvCount.setText(getResources().getString(R.string.text_comment_input_tips, String.valueOf(inputCount)));
        editComment.setFocusable(true);
        // 让软件盘弹出
        editComment.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftKeyboard();
            }
        }, 100);
    }

    @Override
    public void initData() {
        initPresenter(new CommentSendPresenter(this));

        // Replaces the "0" default; sendComment refuses to send while bid is empty or "0".
        bid = getIntent().getStringExtra("BookId");
    }

    @Override
    public void bindEvent() {
        btnBack.setOnClickListener(onClickListener);
        btnSend.setOnClickListener(onClickListener);

        editComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any character, even a space, enables send; blank and short input are checked
                // again in sendComment.
                if (s.length() > 0) {
                    btnSend.setTextColor(getResources().getColor(R.color.font_gray_black));
                    btnSend.setEnabled(true);
                } else {
                    btnSend.setTextColor(getResources().getColor(R.color.color_C7C7C7));
                    btnSend.setEnabled(false);
                }
                // The remaining count is inputCount minus the current length: with 35 characters
                // typed, the tip shows 165.
                int length = editComment.getText().toString().length();
                tvCount.setText(getResources().getString(R.string.text_comment_input_tips, String.valueOf(inputCount - length)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        editComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 按下回车键时发送评论
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Only the key-down half of Enter acts, so one press sends once; a signed-out
                    // user goes to login, and sendComment checks login again for the other path.
                    if (!UserInfoManager.getInstance().getLoginStatus()) {
                        baseStartActivity(LoginActivity.class);
                    } else {
                        hideSoftKeyboard();
                        sendComment();
                    }
                }
                // Returning false leaves the key event unconsumed, so the EditText still handles
                // Enter itself.
                return false;
            }
        });
    }

    public View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.btn_back:
                    finish();
                    break;
                case R.id.btn_send:
                    // 发送评论
                    sendComment();
                    break;
            }
        }
    };

    public void sendComment() {
        //需要判断是否登录
        if (!UserInfoManager.getInstance().getLoginStatus()) {
            baseStartActivity(LoginActivity.class);
            return;
        }
        // 校验是否有输入内容
        if (TextUtils.isEmpty(editComment.getText().toString().trim())) {
            ToastUtils.showSingleToast(R.string.text_comment_hint);
            return;
        }
        // The 20-character minimum counts the untrimmed text, and shorter input gets the same hint
        // toast as blank input.
        if (editComment.getText().toString().length() < 20) {
            ToastUtils.showSingleToast(R.string.text_comment_hint);
            return;
        }
        // With no usable book id the method returns silently, without a toast or a request.
        if (!TextUtils.isEmpty(bid) && !"0".equals(bid)) {
            Map<String, String> maps = AbsHashParams.getMap();
            maps.put("bid", String.valueOf(bid));
            maps.put("contents", editComment.getText().toString());
            mPresenter.sendComment(maps);
        }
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
    public void showComment() {
        EventBus.getDefault().post(new MessageEvent("RefreshComment"));
        ToastUtils.showSingleToast(getResources().getString(R.string.text_comment_send_success));
        // While the view is still bound, closing waits 500 ms on its message queue; otherwise the
        // screen finishes at once.
        if (editComment != null) {
            editComment.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500);
        } else {
            finish();
        }
    }
}
