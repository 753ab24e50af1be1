/*
 * Loading overlay with a frame animation and a progress bar that fills on a timer, not from real
 * progress. setVisibility(boolean) shows the overlay and drives the bar through a chain of
 * messages between a worker HandlerThread and the main-thread mHandler, each step scheduling the
 * next. mHandlerThread and mCheckMsgHandler are replaced on every call, and a captured copy of the
 * thread tells which chain is current. setSleep changes the pace.
 */
package com.elneza.bikancartoon.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import butterknife.BindView;

import com.elneza.bikancartoon.R;
import com.elneza.bikancartoon.base.BaseFrameLayout;
import com.elneza.bikancartoon.utils.ScreenUtils;

public class ReaderLoadingView extends BaseFrameLayout{

    @BindView(R.id.loading_anim)
    ImageView loadingAnim;
    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    public ReaderLoadingView(Context context) {
        super(context);
    }

    public ReaderLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReaderLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_loading;
    }

    @Override
    public void configViews() {
        //帧动画取自 layout.xml 中设置的 background
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingAnim.getBackground();
        animationDrawable.start();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindEvent() {

    }
    /**
     * Created on the thread that builds the view, so it posts to that thread's looper. Every
     * change to the seek bar goes through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Milliseconds slept per step. The value is read on every message, so setSleep also changes
     * the pace of a fill already running.
     */
    private int sleep = 30;
    /**
     * Shows the view and fills the bar 1 step per message. A worker thread sleeps `sleep` ms and
     * then posts each step, so the UI thread never blocks. 100 steps at 30 ms take at least 3 s,
     * after which the view hides and the thread quits. Each call quits the previous thread and
     * starts a new one; steps still queued from the previous thread are dropped.
     */
    public void setVisibility(boolean isVertical){
        setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams layoutParams = seekBar.getLayoutParams();
        // In vertical mode the bar spans its parent; otherwise it takes half the screen width.
        layoutParams.width = isVertical?ViewGroup.LayoutParams.MATCH_PARENT:ScreenUtils.getScreenWidth()/2;
        seekBar.setLayoutParams(layoutParams);
        seekBar.setProgress(0);
        seekBar.setMax(100);
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mHandlerThread = new HandlerThread("HandlerThread");
        mHandlerThread.start();
        final HandlerThread handlerThread = mHandlerThread;
        mCheckMsgHandler = new Handler(mHandlerThread.getLooper()){

            @Override
            public void handleMessage(Message msg) {
                try {
                    Thread.sleep(sleep);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (handlerThread != mHandlerThread) {
                                return;
                            }
                            int pro = seekBar.getProgress();
                            if(pro>=seekBar.getMax()){
                                // Calls View's int overload, not this method, so hiding the view
                                // does not restart the fill.
                                setVisibility(View.GONE);
                                mHandlerThread.quit();
                            }else{
                                seekBar.setProgress(pro+1);
                                // Each step queues the next only after updating the bar, so one
                                // message at most is in flight at a time.
                                mCheckMsgHandler.sendEmptyMessage(0);
                            }

                        }
                    });
                } catch (InterruptedException e) {
                    // After an interruption nothing is posted, so no further step is queued for
                    // this chain.
                    e.printStackTrace();
                }
            }
        };

        mCheckMsgHandler.sendEmptyMessage(0);
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }
    private HandlerThread mHandlerThread;
    private Handler mCheckMsgHandler;

}
