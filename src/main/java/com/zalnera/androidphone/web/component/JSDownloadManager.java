/*
 * Wraps the DownloadManager singleton for the web component, keying tasks by appSid and limiting
 * lists to the "game" channel. addTask and resumeTask share one pattern: DownloadManager.check
 * decides whether to act at once. If it does not, the dialog click listener passed to it checks
 * again and acts after the user responds. addTask reports the resulting task id through
 * IAddDownloadListener.
 */
package com.zalnera.androidphone.web.component;

import android.content.Context;
import android.content.DialogInterface;

import com.zalnera.android.download.extend.DownloadManager;
import com.zalnera.android.download.provider.DownloadInfo;

import java.util.ArrayList;

public class JSDownloadManager {

    /**
     * An appSid that already has a task returns that task's id without queuing another; the flag
     * passed to the listener is always true.
     */
    public static void addTask(final Context context, final DownloadInfo info, final IAddDownloadListener listener) {
        // 是否已经添加过
        DownloadInfo task = getTask(context, info.appSid);
        if (task != null) {
            if (listener != null) {
                listener.onAddDownload(true, task.mId);
            }

        } else {
            // When check returns false, the listener may still be called later from onClick, or
            // never if the second check also fails.
            boolean allowed = DownloadManager.getInstance(context).check(context, true, true, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (DownloadManager.getInstance(context).check(context, true, false, null, null, true)) {
                        long taskId = DownloadManager.getInstance(context).addTask(info, null);
                        if (listener != null) {
                            listener.onAddDownload(true, taskId);
                        }
                    }
                }
            }, null, true);

            if (allowed) {
                long taskId = DownloadManager.getInstance(context).addTask(info, null);
                if (listener != null) {
                    listener.onAddDownload(true, taskId);
                }
            }
        }
    }

    /**
     * 根据 appSid 删除下载任务
     */
    public static long deleteTask(Context context, String appSid) {
        // Returns -1 when no task has this appSid, otherwise the manager's delete result.
        DownloadInfo task = getTask(context, appSid);
        return task == null ? -1 : DownloadManager.getInstance(context).deleteTask(task.mId, true);
    }

    public static ArrayList<DownloadInfo> getAllTasks(Context context) {
        return DownloadManager.getInstance(context).getAllTasks("game");
    }

    public static ArrayList<DownloadInfo> getFinishedTasks(Context context) {
        return DownloadManager.getInstance(context).getFinishedTasks("game");
    }

    public static DownloadInfo getTask(Context context, int id) {
        return DownloadManager.getInstance(context).getTask(id);
    }

    /**
     * 根据 appSid 获取下载任务
     */
    public static DownloadInfo getTask(Context context, String appSid) {
        // Returns null when context is null or the manager instance is unavailable.
        return context != null && DownloadManager.getInstance(context) != null ?
                DownloadManager.getInstance(context).getTask(appSid) : null;
    }

    public static void pauseTask(Context context, int id) {
        DownloadManager.getInstance(context).pauseTask(id, true);
    }

    /**
     * Uses the same act-now-or-after-dialog check as addTask, with no listener to report the
     * outcome.
     */
    public static void resumeTask(final Context context, final int id) {
        boolean allowed = DownloadManager.getInstance(context).check(context, true, true, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (DownloadManager.getInstance(context).check(context, true, false, null, null, true)) {
                    DownloadManager.getInstance(context).resumeTask(id);
                }
            }
        }, null, true);
        if (allowed) {
            DownloadManager.getInstance(context).resumeTask(id);
        }
    }

    public interface IAddDownloadListener {

        public void onAddDownload(boolean flag, long taskId);

    }
}
