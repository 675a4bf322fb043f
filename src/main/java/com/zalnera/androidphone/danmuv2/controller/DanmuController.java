/*
 * Public entry point that wires a container, filter chain, renderer and drawer together and drives
 * playback on its own HandlerThread. init must run first and builds the pipeline. start creates
 * the thread, timer and ControllerHandler and posts the first frame. pause, resume, seekTo,
 * onTouch and sendDanmus only post messages, which the handler applies on the danmu thread. stop
 * ends that thread, and destroy also drops the pipeline so init can run again.
 */
package com.zalnera.androidphone.danmuv2.controller;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;

import com.zalnera.androidphone.danmuv2.DanmuDrawer;
import com.zalnera.androidphone.danmuv2.cache.DanmuContainer;
import com.zalnera.androidphone.danmuv2.filter.DanmuFilterChain;
import com.zalnera.androidphone.danmuv2.filter.TimeFilter;
import com.zalnera.androidphone.danmuv2.loader.BaseDanmuLoader;
import com.zalnera.androidphone.danmuv2.item.BaseDanmu;
import com.zalnera.androidphone.danmuv2.item.DanmuFactory;
import com.zalnera.androidphone.danmuv2.item.layout.FloatLayout;
import com.zalnera.androidphone.danmuv2.render.DanmuRenderer;
import com.zalnera.androidphone.danmuv2.render2.DanmuScreen;

import java.util.Collection;

public class DanmuController implements DanmuPlayer {


    Handler handler;

    private int speed;

    private long syncTime;

    PlayState state;

    DanmuTimer timer;

    private DanmuContainer container;

    DanmuRenderer renderer;

    DanmuDrawer view;

    BaseDanmuLoader callback;

    HandlerThread thread;

    DanmuFilterChain filterChain;

    DanmuClickListener clickListener;

    /**
     * When set, the next frame pulls the timer toward syncTime once.
     */
    private boolean needSync;

    private boolean initialized = false;

    private boolean started = false;

    /**
     * Set by a manual pause; it blocks automatic resumes until a manual resume arrives.
     */
    private boolean pausedManually = false;

    private boolean touchEnabled;

    /**
     * 绘制当前帧，并按帧率安排下一帧
     */
    final void scheduleFrame() {
        long startMills = SystemClock.elapsedRealtime();
        timer.tick();
        if (needSync) {
            timer.syncTo(syncTime);
            needSync = false;
        }

        view.drawFrame(renderer, timer);
        long costTime = (SystemClock.elapsedRealtime() - startMills);
        long delay = 0;
        if (speed > 0) {
            // Aims for speed frames per second, minus the draw time and 1 ms. At 60 fps with a 5
            // ms draw, 16.67 - 5 - 1 gives a 10 ms delay. Slow frames clamp to 0, and speed 0
            // posts the next frame at once.
            delay = (long) (1000.0f / (float) speed - (float) costTime - 1.0f);
        }
        if (delay < 0) {
            delay = 0;
        }

        // 1: 绘制下一帧
        handler.sendEmptyMessageDelayed(1, delay);
    }

    /**
     *  停止传送弹幕，清理业务handler
     */
    public void stop() {
        if (started) {
            // 5: 停止播放, 1: 绘制下一帧
            handler.sendEmptyMessage(5);
            // Pending frame messages are dropped so the stop message is handled next and the
            // looper quits.
            handler.removeMessages(1);
            try {
                // 线程在 waitForDraw 中等待 UI 线程绘制，而 UI 线程在此等待：中断视为已绘制
                while (thread.isAlive()) {
                    thread.interrupt();
                    thread.join(200);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reached even if the join is interrupted, so start can later create a fresh thread.
            started = false;
        }
    }

    public void setSpeedMode(int mode) {
        // 设置弹幕显示区域的纵向范围
        switch (mode) {
            // Mode 0 lets danmus use the full screen height, and mode 1 the top half (a height of
            // 1080 gives bounds 0 to 540). Other modes keep the current bounds. The bounds are
            // static, so every controller shares them.
            case 0:
                FloatLayout.bounds = new float[] {
                        0, DanmuScreen.getHeight()
                };
                break;

            case 1:
                FloatLayout.bounds = new float[] {
                        0, DanmuScreen.getHeight() / 2.0f
                };
                break;

            default:
                break;
        }

        if (renderer != null) {
            // The renderer is reset for every mode, including unknown ones.
            renderer.reset();
        }
    }

    public void setSize(int width, int height) {
        if (renderer != null) {
            renderer.onSizeChanged(width, height);
        }
    }

    /**
     * 创建android.os.Handler，保存当前时间为时间原点
     * @param time
     */
    public void start(long time) {
        if (!initialized) {
            Log.e("DanmuController", "DanmuController has not been created, call create() at first.");
            return;
        }
        if (started) {
            Log.d("DanmuController", "playback has already started");
            return;
        }

        Log.d("DanmuController", "start playback danmus");
        // A new thread and timer are made on each start because stop quits the previous looper.
        // The timer begins at the given playback time.
        thread = new HandlerThread("DanmuThread");
        thread.start();
        timer = new DanmuTimer(time);

        state = PlayState.PLAYING;
        started = true;
        // Built after thread.start so the looper exists for getLooper.
        handler = new ControllerHandler(this, thread.getLooper());
        // 1: 绘制下一帧
        handler.sendEmptyMessage(1);
    }



    public void onTouch(MotionEvent e) {
        if (!started || !touchEnabled) {
            return;
        }

        Message msg = Message.obtain();
        // 6: 弹幕点击
        msg.what = 6;
        // A copy is queued because the framework may recycle the original event after dispatch. It
        // goes to the front of the queue so the click is handled before pending frames.
        msg.obj = MotionEvent.obtain(e);
        handler.sendMessageAtFrontOfQueue(msg);
    }

    public void init(DanmuDrawer view) {
        if (initialized) {
            return;
        }

        if (view == null) {
            Log.e("DanmuController", "surfaceHolder can not be null");
            return;
        }

        this.view = view;
        // 每秒绘制帧数
        speed = 60;
        container = new DanmuContainer();
        //弹幕的过滤策略
        filterChain = new DanmuFilterChain();
        filterChain.addFilter(new TimeFilter());

        //弹幕的渲染器
        renderer = new DanmuRenderer(container);
        renderer.setShadow(true);
        renderer.setSettings(filterChain);

        initialized = true;
        state = PlayState.IDLE;
    }



    public void setLoader(BaseDanmuLoader callback) {
        this.callback = callback;
    }

    /**
     * 添加本地弹幕
     * @param danmu
     * @param islive
     */
    public void addDanmu(String danmu, boolean islive) {
        if (!started) {
            return;
        }

        // Uses the drawer's context and is measured here on the caller's thread. It then goes to
        // the renderer's pending list rather than the container.
        BaseDanmu item = DanmuFactory.createText(getContext(), danmu, islive);
        item.measure();
        renderer.addPending(item);
    }

    public void addDanmus(Collection<BaseDanmu> danmus) {
        if (container != null) {
            // Goes straight into the container, which locks itself; it is ignored after destroy
            // clears the container.
            container.add(danmus);
        }
    }



    public void pause(boolean manually) {
        if (!started || state != PlayState.PLAYING) {
            Log.e("DanmuController", "playback has not started");
            return;
        }

        // Recorded before posting so a later resume call sees it at once.
        pausedManually = manually;

        Message msg = Message.obtain();
        // 2: 暂停播放
        msg.what = 2;
        handler.sendMessageAtFrontOfQueue(msg);
    }

    public void destroy() {
        stop();
        container = null;
        renderer = null;
        filterChain = null;
        // Clearing the flag lets init rebuild the pipeline.
        initialized = false;
        Log.d("DanmuController", "destroy danmu controller");
    }



    public void setAlpha(int alpha) {
        if (renderer != null) {
            renderer.setAlpha(alpha);
        }
    }

    public void seekTo(long time) {

        if (started) {
            // 4: 跳转
            handler.removeMessages(4);
            Message msg = Message.obtain();
            msg.what = 4;
            msg.obj = time;
            handler.sendMessage(msg);
        }
    }

    /**
     * 在弹幕线程中添加弹幕到渲染器
     * @param danmus
     */
    public void sendDanmus(Collection<BaseDanmu> danmus) {
        Message msg = Message.obtain();
        // 7: 发送弹幕
        msg.what = 7;
        msg.obj = danmus;
        // Posting the batch makes renderer.addDanmus run on the danmu thread.
        handler.sendMessage(msg);
    }



    public void resume(boolean manually) {
        // Example: after pause(true), resume(false) does nothing while resume(true) resumes; after
        // pause(false), either call resumes.
        if (started && state == PlayState.PAUSE && (!pausedManually || manually)) {
            Message msg = Message.obtain();
            // 3: 继续播放
            msg.what = 3;
            handler.sendMessageAtFrontOfQueue(msg);
        }
    }

    public void setShowBorder(boolean showBorder) {
        // Writes a static FloatLayout flag, so the setting is shared by every controller.
        FloatLayout.allowRandom = showBorder;
    }

    public boolean isStarted() {
        return started;
    }

    public Context getContext() {
        // Null before init.
        return view != null ? view.getContext() : null;
    }
}
