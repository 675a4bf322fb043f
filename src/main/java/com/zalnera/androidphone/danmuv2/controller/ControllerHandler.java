/*
 * Runs the controller's playback commands on the danmu thread's looper, so timer, renderer and
 * view work happen on that one thread in queue order. The codes are 1 draw a frame, 2 pause, 3
 * resume, 4 seek, 5 stop, 6 click and 7 add danmus. Code 1 keeps the frame loop alive because
 * scheduleFrame posts the next 1. Pause breaks the loop by removing pending 1s, and resume
 * restarts it. The handler reads and writes the controller's package fields directly.
 */
package com.zalnera.androidphone.danmuv2.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;

import com.zalnera.androidphone.danmuv2.item.BaseDanmu;

import java.util.Collection;

class ControllerHandler extends Handler {



    final DanmuController controller;

    public ControllerHandler(DanmuController controller, Looper looper) {
        super(looper);
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 绘制下一帧
            case 1:
                controller.scheduleFrame();
                break;

            // 停止播放
            case 5:
                controller.state = PlayState.STOP;
                controller.view.clearFrame();
                controller.renderer.clear();
                controller.filterChain.clear();
                // Quitting the looper ends the danmu thread, which stop() waits for.
                controller.thread.quit();
                Log.d("DanmuController", "danmu stop playback");
                break;
            // 暂停播放
            case 2:
                controller.handler.removeMessages(1);
                //播放状态改为暂停
                controller.state = PlayState.PAUSE;
                controller.timer.pause();
                Log.d("DanmuController", "danmu pause");
                break;
            // 继续播放
            case 3:
                controller.state = PlayState.PLAYING;
                // The timer adds the paused span to its offset, so playback time continues where
                // it stopped.
                controller.timer.resume();
                Log.d("DanmuController", "danmu resume");
                //继续绘制弹幕
                sendEmptyMessage(1);
                break;
            // 跳转
            case 4:
                // seekTo boxes the target time as a Long.
                long seekTime = (Long) msg.obj;
                controller.timer.seek(seekTime);
                controller.view.clearFrame();
                controller.renderer.clear();
                if (controller.callback != null) {
                    controller.callback.reset();
                }
                Log.d("DanmuController", "danmu seek to " + seekTime);
                break;
            // 发送弹幕
            case 7:
                Collection<BaseDanmu> toSend = (Collection<BaseDanmu>) msg.obj;
                controller.renderer.addDanmus(toSend);
                break;
            // 弹幕点击
            case 6:
                // This is a copy of the touch event made by onTouch. If pick returns null or no
                // listener is set, no callback is made.
                MotionEvent e = (MotionEvent) msg.obj;
                float x = e.getX();
                float y = e.getY();
                BaseDanmu item = controller.renderer.pick(x, y);
                if (item != null && controller.clickListener != null) {
                    controller.clickListener.onDanmuClick(item);
                }
                break;
        }
    }
}
