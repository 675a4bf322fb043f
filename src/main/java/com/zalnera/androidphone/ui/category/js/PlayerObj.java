/*
 * Opens playback screens for web content; its log lines say webview. The id-based play posts its
 * work to the activity's UI thread. Depending on the live flag fixed at construction, it starts
 * either ChannelDetailActivity with a ChannelInfo or LiveDetailActivity with a LiveVideo. Both
 * intents carry view_from 11 and optional link and name extras. The single-string play instead
 * hands a link to whatever app can view it.
 */
package com.zalnera.androidphone.ui.category.js;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zalnera.android.data.model.ChannelInfo;
import com.zalnera.android.data.model.LiveVideo;
import com.zalnera.android.util.LogUtils;
import com.zalnera.androidphone.ui.detail.ChannelDetailActivity;
import com.zalnera.androidphone.ui.live.LiveDetailActivity;

public class PlayerObj {

    Activity act;
    private String halfOrFull;
    public static final String PLAYER_OBJ_0 = "player_obj";
    private String detail;
    /**
     * Fixed per instance; the one-argument constructor sets it to false.
     */
    boolean live;

    public PlayerObj(Activity act) {
        this(act, false);
    }

    public PlayerObj(Activity act, boolean live) {
        this.act = act;
        this.live = live;
    }

    public void play(final int vid, final int pid, final String halfOrFull, final String detail,final String url,final String name) {
        // runOnUiThread makes the intent building and startActivity run on the UI thread, whatever
        // thread calls play.
        act.runOnUiThread(new Runnable() {
            public void run() {
                LogUtils.error("webview player-> live:" + live + ",vid:" + vid);
                if (!live) {
                    Intent i = new Intent(act, ChannelDetailActivity.class);
                    ChannelInfo info = new ChannelInfo(vid);
                    // A pid of 0 or less leaves the site id unset; the three-argument play always
                    // passes 0.
                    if (pid > 0) {
                        info.setSiteid(pid);
                    }
                    i.putExtra("view_from", 11);
                    // A null url or a null name simply leaves that extra out.
                    if (url != null) {
                        i.putExtra("ru_link", url);
                    }
                    if (name != null) {
                        i.putExtra("zt", name);
                    }
                    i.putExtra("detail", info);
                    act.startActivity(i);
                } else {
                    Intent intent = new Intent(act,
                            LiveDetailActivity.class);
                    LiveVideo item = new LiveVideo();
                    item.setVid(vid);
                    intent.putExtra("video", item);
                    intent.putExtra("view_from", 11);
                    // Only the live screen receives show_player 1; the non-live intent has no such
                    // extra.
                    intent.putExtra("show_player", 1);
                    if (url != null) {
                        intent.putExtra("ru_link", url);
                    }
                    if (name != null) {
                        intent.putExtra("zt", name);
                    }
                    act.startActivity(intent);

                }

            }
        });

    }

    public void play(final int vid, final String halfOrFull, final String detail) {
    // Delegates with pid 0 and no link or name, so only the id-based extras are sent.
    play(vid,0,halfOrFull,detail,null,null);

    }


    public void play(final String playlink) {
        act.runOnUiThread(new Runnable() {
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(playlink));
                try {
                    act.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtils.error("webview player-> no app to view link: " + playlink);
                }
            }
        });

    }

}
