/*
 * Supplies the shared lifecycle for the app's activities on top of AppCompatActivity. onCreate
 * registers the activity with ActivityManager, reads the night flag and tints the status bar.
 * setContentView then records the root view, sizes any status_bar placeholder, binds ButterKnife
 * and runs the subclass hooks configViews, initData and bindEvent in that order. A single loading
 * dialog is created on first showDialog and reused until dismissDialog clears it; finish and
 * onDestroy dismiss it too. onDestroy also unsubscribes the presenter and unregisters the
 * activity. Analytics page timing is paired across onResume and onPause, and the baseStartActivity
 * helpers build explicit intents to other screens.
 */
package com.elneza.bikancartoon.base;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.manager.ActivityManager;
import com.elneza.bikancartoon.manager.DialogManager;
import com.elneza.bikancartoon.utils.SharedPreferencesUtil;
import com.elneza.bikancartoon.utils.StatusBarCompat;
import com.elneza.bikancartoon.utils.UIHelper;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.umeng.analytics.MobclickAgent;

/**
 * 功能描述：Activity基类
 */

public abstract class BaseActivity<T extends BaseContract.BasePresenter> extends
        AppCompatActivity {
    /**
     * Stays null until initPresenter receives a non-null presenter; onDestroy only calls
     * unSubscribe when it is set.
     */
    protected T mPresenter;
    private InputMethodManager inputMethodManager;

    //状态栏颜色：0 表示透明，-1 表示不设置
    protected View statusBarView = null;
    /**
     * Read by initBar inside onCreate, so a subclass must give it its value in a field initializer
     * or before calling super.onCreate. Any value other than 0 or -1 is passed straight to
     * StatusBarCompat as a color int, not a resource id.
     */
    protected int statusBarColor = 0;

    protected SystemBarTintManager tintManager;

    /**
     * Single loading dialog for this activity: showDialog creates it lazily, hideDialog keeps it
     * for reuse, and dismissDialog drops it so the next showDialog builds a fresh one.
     */
    private Dialog dialog;
    protected Context mContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mNightMode = SharedPreferencesUtil.getInstance().getBoolean("isNight");
        mContext = this;
        initBar();
    }

    public void initBar() {
        // For example, 0 adds a transparent tint view, -1 leaves statusBarView null, and
        // 0xFF000000 draws an opaque black one; light status bar mode is requested in every case.
        if (statusBarColor == 0) {
            //添加颜色
            statusBarView = StatusBarCompat.compat(this, ContextCompat.getColor(this, R.color.transparent));
        } else if (statusBarColor != -1) {
            statusBarView = StatusBarCompat.compat(this, statusBarColor);
        }
        StatusBarCompat.StatusBarLightMode(this, true);
    }

    //获取rootVIew
    private View mContentView;

    //是否夜间模式
    private boolean mNightMode;

    /**
     * 加载布局后交给 {@link #setContentView(View)}
     */
    @Override
    public void setContentView(int layoutResId) {
        // Inflating with a null parent drops the layout_ attributes of the layout's root element.
        // Both overloads end in the View version so the same setup runs.
        this.setContentView(LayoutInflater.from(this).inflate(layoutResId, null));

    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Must be set before setStatusBarHeight, which searches this root. ButterKnife must bind
        // before the hooks so their bound views are filled, and calling setContentView again
        // reruns all three hooks.
        mContentView = view;
        setStatusBarHeight();
        ButterKnife.bind(this);

        configViews();
        initData();
        bindEvent();
    }

    /**
     * 此方法用于MVP绑定
     *
     * @param t
     */
    public void initPresenter(T t) {
        // A null argument is ignored and leaves any earlier presenter in place.
        if (t != null) {
            this.mPresenter = t;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        // Page start and page end are both keyed by the same class name, here and in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);

    }

    /**
     * 结束当前页面时隐藏键盘并关闭对话框.{@link #finish()}
     */
    @Override
    public void finish() {
        super.finish();
        // Keyboard and dialog are cleared on every finish, including the home-button path in
        // onOptionsItemSelected.
        hideSoftKeyboard();
        dismissDialog();
    }

    /**
     * 绑定事件
     */
    public abstract void bindEvent();

    /**
     * 初始化数据.{@link #setContentView(View)}
     */
    public abstract void initData();

    public abstract void configViews();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
        //取消绑定，释放资源
        ActivityManager.getInstance().unbindReferences(mContentView);
        mContentView = null;
        ActivityManager.getInstance().removeActivity(this);
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
        dismissDialog();
    }

    /**
     * 设置状态栏占位的高度.{@link #setStatusBarHeight()}
     */

    protected void setStatusBarHeight() {
        // Layouts without a view whose id is status_bar are left unchanged. When one exists, its
        // height becomes the system status bar height and it is made visible, so a placeholder
        // declared as GONE appears sized correctly.
        if (mContentView != null) {
            View mStatusBar = mContentView.findViewById(R.id.status_bar);
            if (mStatusBar != null) {
                ViewGroup.LayoutParams mStatusBarLp = mStatusBar.getLayoutParams();
                mStatusBarLp.height = UIHelper.getStatusHeight(this);
                mStatusBar.setLayoutParams(mStatusBarLp);
                mStatusBar.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void gone(final View... views) {
        // A null array, an empty call or null entries are skipped, so gone(a, null, b) hides only
        // a and b.
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
        }
    }


    protected void visible(final View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    protected boolean isVisible(final View view) {
        // Both INVISIBLE and GONE return false; a null view throws NullPointerException.
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * 隐藏加载对话框.
     */
    public void hideDialog() {
        if (dialog != null) {
            dialog.hide();
        }
    }

    @TargetApi(19)
    public void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // Only the translucent-status bit is set or cleared; the other window flags keep their
        // values.
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    public void hideSoftKeyboard() {
        // Skipped when the soft input mode equals SOFT_INPUT_STATE_HIDDEN exactly or no view has
        // focus, since the window token comes from the focused view.
        if (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN != getWindow()
                .getAttributes().softInputMode) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftKeyboard() {
        if (WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN != getWindow()
                .getAttributes().softInputMode) {
            if (getCurrentFocus() != null)
                //切换键盘显示状态
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showStatusColor(int color, boolean isFlag) {
        // Before KitKat the window is not made translucent, but the tint manager is still created.
        // color is a resource id, and isFlag decides whether the first content child fits system
        // windows and is padded below the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(color);//通知栏所需颜色
        ViewGroup contentFrame = (ViewGroup) findViewById(Window.ID_ANDROID_CONTENT);
        View mChildView = contentFrame.getChildAt(0);
        if (mChildView != null) {
            ViewCompat.setFitsSystemWindows(mChildView, isFlag);
        }
    }

    protected void showStatusBar() {
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        final Window window = getWindow();
        window.clearFlags(flag);
    }

    /**
     * 隐藏状态栏.
     */
    protected void hideStatusBar() {
        int flag = WindowManager.LayoutParams.FLAG_FULLSCREEN;
        final Window window = getWindow();
        window.setFlags(flag, flag);
    }


    /**
     * 显示加载对话框.
     */
    public void showDialog() {
        // Requests from an activity that is not ActivityManager's current one are dropped without
        // showing anything.
        if (ActivityManager.getInstance().currentActivity() == this) {
            if (dialog == null) {
                dialog = DialogManager.getInstance().loadingDialog(this);
            }
            dialog.show();
        }
    }

    public void showDialog(boolean cancelable) {
        if (ActivityManager.getInstance().currentActivity() == this) {
            if (dialog == null) {
                dialog = DialogManager.getInstance().loadingDialog(this);
            }
            // This setting stays on the reused dialog, so a later showDialog() without an argument
            // keeps the last value.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.show();
        }
    }


    /**
     * 关闭DIalog对话框.
     */
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field lets the next showDialog build a new dialog instead of showing a
            // dismissed one.
            dialog = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void baseStartActivity(Class<?> to, Bundle values) {
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (values != null) {
            intent.putExtras(values);
        }

        // REORDER_TO_FRONT brings an existing instance of the target to the top of the task
        // instead of creating another. That instance receives the new extras through onNewIntent,
        // not onCreate.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void baseStartActivity(Class<?> to, Bundle values, boolean isSingle) {
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (values != null) {
            intent.putExtras(values);
        }
        // The reorder flag is added only when isSingle is true; otherwise the target's normal
        // launch behaviour applies.
        if (isSingle) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        startActivity(intent);
    }

    public void baseStartActivityForResult(Class<?> to, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, to);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, requestCode);
    }

    public void baseStartActivityForResult(Class<?> to, Bundle values, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (values != null) {
            intent.putExtras(values);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(intent, requestCode);
    }

    public void baseStartActivity(Class<?> to) {
        Intent intent = new Intent();
        intent.setClass(this, to);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void baseStartActivity(Class<?> to, boolean isSingle) {
        Intent intent = new Intent();
        intent.setClass(this, to);
        if (isSingle) {
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        startActivity(intent);
    }

    /**
     * keys[i] is the extra key and values[i] is its value. values must be at least as
     * long as keys, or indexing throws.
     */
    public void baseStartActivity(Class<?> to, String[] keys, String[] values) {
        Intent intent = new Intent();
        intent.setClass(this, to);
        // Null or empty keys send no extras, and values is read only at the indexes of keys.
        if (keys != null && keys.length > 0) {
            for (int i = 0; i < keys.length; i++) {
                intent.putExtra(keys[i], values[i]);
            }
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    public void baseStartActivity(Class<?> from, Class<?> to) {
        Intent i = new Intent();
        i.setClassName(this.getPackageName(), to.getName());
        // The extra holds the simple class name, so MainActivity.class sends "MainActivity". The
        // target is resolved by its full class name inside this app's package.
        i.putExtra("FromPageName", from.getSimpleName());
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(i);
    }

    public void baseStartActivity(Class<?> from, Class<?> to, int requestCode) {
        Intent i = new Intent();
        i.setClassName(this.getPackageName(), to.getName());
        i.putExtra("FromPageName", from.getSimpleName());
        i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivityForResult(i, requestCode);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the UI-hidden level, sent when all of the app's UI leaves view, asks for garbage
        // collection and finalization; other levels only reach the superclass.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            System.gc();
            System.runFinalization();
        }
    }


}
