/*
 * Each static entry point builds its event on the caller's thread, where identity fields are read,
 * then wraps it in a DacSendTask for ThreadPool, so callers never wait for or learn the network
 * result.
 */
package com.zalnera.android.data.dac.event;

import android.content.Context;

import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.ThreadPool;

/**
 * 搜索及游戏dac上报入口，事件在线程池中发送
 */
public class DacSender {

    public static void sendClick(Context context, String keyword, int ranking) {
        enqueue(new ClickEvent(context, keyword, ranking));
    }

    public static void sendShow(Context context, String keyword, int jump, long channel, String title, int page, int rank, String category, int channelSc, int channelType, boolean isFFMode, int[] itemIds) {
        // The int jump becomes ShowEvent's channelId, sent as "jump", and the channel number as
        // text becomes its channelName, sent as "chn".
        enqueue(new ShowEvent(context, keyword, jump, String.valueOf(channel), title, rank, category ,page , channelSc ,channelType, isFFMode, itemIds));
    }

    public static void sendFlaggedClick(Context context, String keyword, int ranking, boolean jump) {
        enqueue(new ClickEvent(context, keyword, ranking, jump));
    }

    public static void sendRequest(Context context, String keyword, int sc, boolean isFFMode, int[] itemIds) {
        enqueue(new SearchRequestEvent(context, keyword, sc, isFFMode, itemIds));
    }

    public static void sendGameDac(Context context, String act, String keyword, String part, String title, String gid,
            String type, String jump) {
        // GameEvent sets no default action, so a null or empty act leaves "act" out; all setters
        // run before enqueue, so every value is in place before toBundle runs on the pool.
        GameEvent event = new GameEvent(context);
        event.setAct(act);
        event.setGid(gid);
        event.setJump(jump);
        event.setKeyword(keyword);
        event.setPart(part);
        event.setGameTitle(title);
        event.setType(type);

        LogUtils.info("game sendGameDac: act: " + act + " gid: " + gid
                + " jump: " + jump + " keyword: " + keyword + " part: " + part
                + " title: " + title + " type: " + type);
        enqueue(event);
    }

    private static void enqueue(BaseDacEvent event) {
        DacSendTask runnable = new DacSendTask(event);
        ThreadPool.add(runnable);
    }
   
}
