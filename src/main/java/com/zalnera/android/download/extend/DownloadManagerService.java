/*
 * Runs a bound Android service that keeps download tasks in memory, limits how many tasks of each
 * kind run at once, and reports each task's lifecycle to per-task listeners and notifications.
 * Most binder calls through DownloadStub wrap their work in Runnables on taskQueue, and a single
 * UpdateThread drains that queue in FIFO order; the startup restore, file verification and
 * shutdown go through the same queue. DownloadThread instances report back through the handler,
 * whose messages call onStart, onPause, onSuccess, onFailure and updateProgress on the handler's
 * looper. reserveSlot takes a per-kind slot before any thread starts, and releaseSlot gives it
 * back on pause, success or delete; a freed slot then leads to resumeWaitingTasks or to a pending
 * task being started. Control states are persisted through DownloadHelper, so onCreate can restore
 * tasks that were running or waiting.
 */
package com.zalnera.android.download.extend;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.Toast;

import com.zalnera.android.data.common.DataCommon;
import com.zalnera.android.data.preferences.PlayerPreferences;
import com.zalnera.android.download.provider.DownloadHelper;
import com.zalnera.android.download.provider.DownloadInfo;
import com.zalnera.android.download.provider.DownloadNotification;
import com.zalnera.android.download.provider.DownloadReceiver;
import com.zalnera.android.download.provider.DownloadThread;
import com.zalnera.android.download.provider.Helpers;
import com.zalnera.android.util.DirectoryManager;
import com.zalnera.android.util.ExtSdcardManager;
import com.zalnera.android.util.LogUtils;
import com.zalnera.android.util.NetworkUtils;
import com.zalnera.android.util.ToastUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * 下载管理器服务
 */
public class DownloadManagerService extends Service {

    /**
     * Snapshot of one task's transfer, carried as msg.obj in PAUSE, SPACE_FULL,
     * SPACE_FULL_NO_TOAST and PROGRESS messages. pauseWhenMobile reaches onPause as its cellular
     * argument only for PAUSE; both space-full cases pass false instead.
     */
    public static class DownloadProgress {
        public DownloadProgress(int id, float speed, long current, long total, boolean pauseWhenMobile) {
            this.id = id;
            this.speed = speed;
            this.current = current;
            this.total = total;
            this.pauseWhenMobile = pauseWhenMobile;
        }

        public int id;
        public float speed;
        public long current;
        public long total;
        public boolean pauseWhenMobile;
    }

    /**
     * Optional per-task notification handler. Where one is set, progress refreshes call its
     * makeNotification and leave the shared DownloadNotification alone, and the pause, success and
     * delete paths remove the entry instead of cancelling the default notification.
     */
    Hashtable<Integer, BaseNotificationHandler> notificationHandlers;
    /**
     * One listener per task id, filled by addTaskLocal and setDownloadListener. Every callback
     * path looks the id up here, so once an entry is removed, later events for that task reach no
     * listener.
     */
    Hashtable<Integer, IDownloadListener> listeners;

    /**
     * In-memory tasks keyed by the id that DownloadHelper.insertDownload returned. The same
     * DownloadInfo objects are handed to their DownloadThreads, so control and byte fields read
     * here are shared with those threads.
     */
    SortedHashTable<Integer, DownloadInfo> tasks;
    /**
     * Collections.synchronizedList locks on the list itself, so add from any thread uses the same
     * monitor that run takes with synchronized (taskQueue) when it removes a job.
     */
    List<Runnable> taskQueue;

    private DownloadNotification notification;
    /**
     * Each count is the number of tasks of one kind that currently hold a slot, and each limit is
     * how many slots reserveSlot allows for that kind; this limit covers video/mp4 and
     * video/virtual together. Counts start at 0, and only reserveSlot and releaseSlot change them,
     * both synchronized on the service.
     */
    private int videoLimit = 1;
    private int senderCount = 0;
    private int receiverCount = 0;
    private int dmpCount = 0;
    int videoCount = 0;
    int gameCount = 0;
    int appCount = 0;

    private int vasAdCount = 0;
    private int dynamicCount = 0;

    /**
     * The static limits are shared by all instances of the service: one slot for each kind except
     * vas_ad, which allows six at once.
     */
    private static int gameLimit = 1;
    private static int appLimit = 1;
    private static int dmpLimit = 1;
    private static int senderLimit = 1;
    private static int receiverLimit = 1;
    private static int vasAdLimit = 6;
    private static int dynamicLimit = 1;

    /**
     * Current queue worker. notifyUpdateThread replaces it when it is null or stopped, and the
     * thread object also serves as the monitor for waiting and waking.
     */
    UpdateThread updateThread;

    /**
     * Counts stored records of the type through DownloadHelper, not the in-memory tasks.
     */
    private int countDownloads(Context context, String type) {
        return DownloadHelper.getCount(context, type);
    }

    /**
     * Reserves one slot for the task's kind and returns 1, or returns 0 when that kind is full.
     * The kind comes from mMimeType, and for APKs also from channelType. Null info, an APK whose
     * channel is neither game nor app, and any MIME type not listed also get 0, so such tasks are
     * never started by the callers here. Example: with videoLimit 1, the first video/mp4 task
     * moves videoCount from 0 to 1 and gets 1; a following video/virtual task then gets 0 and
     * waits.
     */
    private synchronized int reserveSlot(DownloadInfo info) {
        int control = 0;
        if (info != null) {
            if ("application/vnd.android.package-archive".equals(info.mMimeType)) {
                if ("game".equals(info.channelType)) {
                    if (gameCount < gameLimit) {
                        ++gameCount;
                        control = 1;
                    }
                } else if ("app".equals(info.channelType)) {
                    if (appCount < appLimit) {
                        ++appCount;
                        control = 1;
                    }
                }
            } else if ("video/mp4".equals(info.mMimeType)
                    || "video/virtual".equals(info.mMimeType)) {
                if (videoCount < videoLimit) {
                    ++videoCount;
                    control = 1;
                }
            } else if ("video/dmp".equals(info.mMimeType)) {
                if (dmpCount < dmpLimit) {
                    ++dmpCount;
                    control = 1;
                }
            } else if ("transfer/receiver".equals(info.mMimeType)) {
                if (receiverCount < receiverLimit) {
                    ++receiverCount;
                    control = 1;
                }
            } else if ("transfer/sender".equals(info.mMimeType)) {
                if (senderCount < senderLimit) {
                    ++senderCount;
                    control = 1;
                }
            } else if ("vas_ad".equals(info.mMimeType)) {
                if (vasAdCount < vasAdLimit) {
                    ++vasAdCount;
                    control = 1;
                }
            } else if ("dynamic/download".equals(info.mMimeType)) {
                if (dynamicCount < dynamicLimit) {
                    ++dynamicCount;
                    control = 1;
                }
            }
        }
        return control;
    }

    /**
     * Turns events from DownloadThread instances and from this class into service and listener
     * callbacks. Constructed without a Looper argument, it binds to the looper of the thread that
     * constructs the service, so these callbacks run there and not on UpdateThread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // arg1 is the new task id, or -1 when the insert failed or DownloadHelper.check
                // refused the add; obj is the listener that was given to addTask.
                case IDownloadListener.TASK_ADD: { // task added
                    ((IDownloadListener) msg.obj).onTaskAdd(msg.arg1);
                    break;
                }
                case IDownloadListener.START: { // started
                    int id = msg.arg1;
                    onStart(id);
                    break;
                }
                // obj is turned into a String by concatenation, so a null obj arrives as the text
                // null.
                case IDownloadListener.SUCESS: { // succeeded
                    int id = msg.arg1;
                    onSuccess("" + msg.obj, id);
                    break;
                }
                // Failures always reach onFailure with code 0.
                case IDownloadListener.FAILURE: { // failed
                    int id = msg.arg1;
                    onFailure(id, 0);
                    break;
                }
                case IDownloadListener.DELETE: { // deleted
                    int id = msg.arg1;
                    onDelete(id);
                    break;
                }
                // pauseWhenMobile becomes onPause's cellular flag; true releases the slot but
                // skips handing it to another task.
                case IDownloadListener.PAUSE: { // paused
                    if (msg.obj != null) {
                        DownloadProgress progress = (DownloadProgress) msg.obj;
                        onPause(progress.id, progress.speed,
                                progress.current,
                                progress.total, progress.pauseWhenMobile);
                    }
                    break;
                }
                // Handled as a non-cellular pause, so onPause releases the slot and may wake
                // another task. The toast is shown even when obj is null.
                case IDownloadListener.SPACE_FULL: {
                    if (msg.obj != null) {
                        DownloadProgress progress = (DownloadProgress) msg.obj;
                        onPause(progress.id, progress.speed, progress.current, progress.total, false);
                    }
                    Toast.makeText(context, "空间不足", Toast.LENGTH_LONG).show();
                    break;
                }
                // Same pause handling as SPACE_FULL, without the toast.
                case IDownloadListener.SPACE_FULL_NO_TOAST: {
                    if (msg.obj != null) {
                        DownloadProgress progress = (DownloadProgress) msg.obj;
                        onPause(progress.id, progress.speed, progress.current, progress.total, false);
                    }
                    break;
                }
                // pauseTaskLocal and pauseAllTasksLocal also send this with speed 0, so the
                // listener's fraction changes while updateProgress leaves notifications untouched.
                case IDownloadListener.PROGRESS: { // progress update
                    if (msg.obj != null) {
                        DownloadProgress progress = (DownloadProgress) msg.obj;
                        updateProgress(progress.id, progress.speed,
                                progress.current,
                                progress.total);
                    }
                    break;
                }
                // obj holds the boxed id rather than arg1. resumeTaskLocal sends this when a task
                // enters or leaves the waiting state, and listeners receive it as onPause.
                case IDownloadListener.STATE_CHANGE: { // waiting to start
                    if (msg.obj != null) {
                        int id = (Integer) msg.obj;
                        if (listeners != null) {
                            IDownloadListener listener = listeners.get(id);
                            if (listener != null) {
                                listener.onPause(id);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    /**
     * Looks only in memory, so a task already removed by onSuccess or a delete gives null even if
     * a stored record remains.
     */
    private DownloadInfo getTask(int id) {
        if (tasks != null) {
            return tasks.get(Integer.valueOf(id));
        }
        return null;
    }

    /**
     * Runs on UpdateThread through addTask. The slot is reserved before the insert so that the
     * record and the task carry their final control: 1 starts a DownloadThread sharing this
     * DownloadInfo and the handler, and 0 leaves the task waiting. The listener is registered
     * before the thread starts, and onTaskAdd is posted with the id, which is -1 when
     * insertDownload returned a negative id. When context or info is null, the method returns -1
     * and posts no message.
     */
    private long addTaskLocal(DownloadInfo info, IDownloadListener listener) {
        long id = -1;
        if (context != null && info != null) {
            info.mControl = reserveSlot(info);
            id = DownloadHelper.insertDownload(context, info);
            if (id >= 0) {
                // The database id becomes the task id used as the key in tasks, listeners,
                // notificationHandlers and the messages.
                info.mId = (int) id;
                tasks.put((int) id, info);
                if (listener != null) {
                    listeners.put(info.mId, listener);
                }
                if (1 == info.mControl) {
                    DownloadThread download = new DownloadThread(context, info,
                            handler);
                    info.downloadThread = download;
                    download.start();
                } else if (info.mControl == 0) {
                    info.updateControl(0);
                    DownloadHelper.updateControl(context, id,
                            0);
                }
                // lastControl mirrors mControl so that the restore job in onCreate knows whether
                // to resume this task (1) or put it back to waiting (0).
                info.lastControl = info.mControl;
                DownloadHelper.updateControl(context, id, info.lastControl);
            }
            if (listener != null) {
                Message msg = handler.obtainMessage(
                        IDownloadListener.TASK_ADD, (int) id, 0, listener);
                handler.sendMessage(msg);
            }
        }
        return id;
    }

    // Runs the queued tasks one after another.
    class UpdateThread extends Thread {

        /**
         * run reads this flag once per loop pass, so the job that is running always finishes
         * before the thread exits.
         */
        private boolean stopped = false;

        /**
         * notifyUpdateThread checks this to decide whether a fresh thread must be started.
         */
        public boolean isStopped() {
            return stopped;
        }

        /**
         * Runs queued jobs in FIFO order, one at a time. Every binder request and every *Local
         * mutation of tasks, counters and pendingTasks goes through here, so those jobs never
         * interleave with each other. The queue lock is held only while a job is taken off the
         * queue. Producers add under that lock and wake the thread through notifyUpdateThread.
         */
        @Override
        public void run() {
            while (!stopped) {
                try {
                    Runnable task = null;
                    synchronized (taskQueue) {
                        if (taskQueue.size() > 0) {
                            task = taskQueue.remove(0);
                        }
                    }
                    if (task != null) {
                        // A failing job is logged and dropped, so later jobs still run.
                        try {
                            task.run();
                        } catch (Exception e) {
                            LogUtils.error("download add task error! " + e);
                        }
                    } else {
                        synchronized (updateThread) {
                            // checked again under the wake-up lock, so a job added between
                            // the check above and this wait still wakes the thread
                            if (taskQueue.isEmpty()) {
                                updateThread.wait();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Also catches an InterruptedException from wait; after it, the loop checks
                    // the flag and the queue again.
                    LogUtils.error("download update download error! " + e);
                }
            }
        }

        /**
         * Called by the shutdown job from inside run, so the loop ends right after that job. It
         * does not wake a thread that is waiting.
         */
        public void stopUpdate() {
            stopped = true;
        }
    }

    /**
     * Forwards progress as a fraction: a current of 50 against a total of 200 gives 0.25. Because
     * the division is in float, a total of 0 yields NaN or infinity rather than an exception. A
     * speed of 0 or less returns right after the listener call, which is how the pause paths
     * update the listener without redrawing a notification. Otherwise a registered handler redraws
     * its own notification, or else the default notification is updated from the stored task.
     */
    final void updateProgress(int id, float speed, float progress, float total) {
        if (listeners != null) {
            IDownloadListener listener = listeners.get(id);
            if (listener != null) {
                listener.onProgress(id, speed, progress / total);
            }
            if (speed <= 0) {
                return;
            }
            BaseNotificationHandler handler = notificationHandlers.get(id);
            if (handler != null) {
                handler.makeNotification();
            } else {
                DownloadInfo info;
                if ((info = tasks.get(id)) != null) {
                    if (notification != null) {
                        notification.updateNotification(info);
                    }
                }
            }
        }
    }

    /**
     * Asks one task to stop. It acts only when next is true or the task is running (control 1). It
     * then marks control 6, stores mannual in pausedMnual for onPause, posts a zero-speed PROGRESS
     * and drops the task's notification. Nothing here releases the slot; onPause does that when a
     * PAUSE message arrives. With next true, as called from onFailure, this method posts that
     * PAUSE itself, copying current and total from the task.
     */
    final void pauseTaskLocal(int id, boolean mannual, boolean next) {
        if (tasks != null && tasks.get(id) != null) {
            DownloadInfo info = tasks.get(id);
            if (next || 1 == info.mControl) {
                info.updateControl(6);
                info.pausedMnual = mannual;
                Message msg = handler.obtainMessage(IDownloadListener.PROGRESS,
                        new DownloadProgress(info.mId, 0.0f, info.mCurrentBytes, info.mTotalBytes, false));
                handler.sendMessage(msg);
                if (notificationHandlers != null && notificationHandlers.get(id) != null) {
                    notificationHandlers.remove(id);
                } else if (notification != null) {
                    notification.cancelNotification(info.mMimeType, info.mId);
                }
                if (next) {
                    msg = handler.obtainMessage(IDownloadListener.PAUSE,
                            new DownloadProgress(id, 0.0f, info.mCurrentBytes, info.mTotalBytes, false));
                    handler.sendMessage(msg);
                }
            } else {
                LogUtils.error("download will not pause");
            }
        }
    }

    /**
     * Pauses running tasks by group. Type game matches only game-channel tasks, and any other type
     * matches every non-game task, so type app also pauses video downloads. Each match gets
     * control 2, has its slot released at once and its notification dropped, and gets a PAUSE
     * message carrying its live speed and bytes. With next, a queued scan lets waiting tasks use
     * the freed slot.
     */
    private void pauseTasksByType(String type, boolean next) {
        if (tasks != null) {
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys != null) {
                int size = keys.size();
                DownloadInfo info = null;
                for (int i = 0; i < size; i++) {
                    info = tasks.get(keys.get(i));
                    if (info != null && info.mControl == 1) {
                        if (("game".equals(type) && "game".equals(info.channelType))) {
                            info.updateControl(2);
                            releaseSlot(info);
                            if (notificationHandlers != null
                                    && notificationHandlers.get(info.mId) != null) {
                                notificationHandlers.remove(info.mId);
                            } else if (notification != null) {
                                notification.cancelNotification(info.mMimeType,
                                        info.mId);
                            }
                            Message msg = handler.obtainMessage(
                                    IDownloadListener.PAUSE,
                                    new DownloadProgress(info.mId, info.mSpeedBytes,
                                            info.mCurrentBytes,
                                            info.mTotalBytes, false));
                            handler.sendMessage(msg);
                            if (next) {
                                queueWaitingTasks(info.mId);
                            }
                        } else if (!"game".equals(type)
                                && !"game".equals(info.channelType)) {
                            info.updateControl(2);
                            releaseSlot(info);
                            if (notificationHandlers != null
                                    && notificationHandlers.get(info.mId) != null) {
                                notificationHandlers.remove(info.mId);
                            } else if (notification != null) {
                                notification.cancelNotification(info.mMimeType,
                                        info.mId);
                            }
                            Message msg = handler.obtainMessage(
                                    IDownloadListener.PAUSE,
                                    new DownloadProgress(info.mId, info.mSpeedBytes,
                                            info.mCurrentBytes,
                                            info.mTotalBytes, false));
                            handler.sendMessage(msg);
                            if (next) {
                                queueWaitingTasks(info.mId);
                            }
                        }
                        if (next) {
                            info.lastControl = 2;
                        }
                    }
                }
            }
        }
    }

    /**
     * Binder returned by onBind. Mutating calls queue a job, wake UpdateThread and return before
     * that job runs. setNotificationHandler, setDownloadListener, scanLocal and the getters act at
     * once on the caller's thread.
     */
    class DownloadStub extends Binder implements IDownloadInterface {

        @Override
        public void scanLocal() {
            DownloadManagerService.this.scanLocal(false);
        }

        @Override
        public long addTask(final DownloadInfo info, final IDownloadListener listener) {
            // DownloadHelper.check gates the add before anything is queued; when it refuses, the
            // listener still hears onTaskAdd, with id -1. The method returns 0 either way, and the
            // real id arrives through onTaskAdd.
            boolean canStartDownload = DownloadHelper.check(context, false, false, null,null, false);
            if (canStartDownload) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        addTaskLocal(info, listener);
                    }

                };
                taskQueue.add(runnable);
                notifyUpdateThread();
            } else {
                if (listener != null) {
                    Message msg = handler.obtainMessage(
                            IDownloadListener.TASK_ADD, -1, 0, listener);
                    handler.sendMessage(msg);
                }
            }
            return 0;
        }

        @Override
        public long addTask(final String title, final String uri,
                final IDownloadListener listener) {
            // Returns -1 without calling the listener when uri is null or empty. Otherwise it
            // builds a bare DownloadInfo and returns what the other addTask returns, which is 0.
            long ret = -1;
            if (uri != null && !"".equals(uri)) {
                DownloadInfo info = new DownloadInfo();
                info.mUri = uri;
                info.mTitle = title;
                ret = addTask(info, listener);
            }
            return ret;
        }

        @Override
        public long deleteTask(final int id, final boolean next) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    deleteTaskLocal(id, next);
                }

            };
            taskQueue.add(runnable);
            notifyUpdateThread();
            return 0;
        }

        @Override
        public void deleteAllTasks(final String type, final boolean next) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    deleteAllTasksLocal(type, next);
                }

            };
            taskQueue.add(runnable);
            notifyUpdateThread();
        }

        @Override
        public void deleteAllTasks(final int[] ids) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    deleteAllTasksLocal(ids);
                }

            };
            taskQueue.add(runnable);
            notifyUpdateThread();
        }

        @Override
        public void setNotificationHandler(int id, BaseNotificationHandler handler) {
            if (notificationHandlers != null && handler != null) {
                notificationHandlers.put(id, handler);
            }
        }

        @Override
        public void setDownloadListener(int id, IDownloadListener listener) {
            if (listeners != null) {
                if (listener == null) {
                    listeners.remove(id);
                } else {
                    listeners.put(id, listener);
                }
            }
        }

        @Override
        public void resumeTask(final int id) {
            if (DownloadHelper.check(context, false, false, null,null, false)) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        resumeTaskLocal(id);
                    }
                };
                taskQueue.add(runnable);
                notifyUpdateThread();
            }
        }

        @Override
        public void resumeAllTask(final boolean next) {
            if (DownloadHelper.check(context, false, false, null,null, false)) {
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        resumeAllTasksLocal(next);
                    }
                };
                taskQueue.add(runnable);
                notifyUpdateThread();
            }
        }

        @Override
        public void resumeAllTask(String types) {

        }

        @Override
        public void pauseTask(final int id, final boolean next) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    pauseTaskLocal(id, next, false);
                }
            };
            taskQueue.add(runnable);
            notifyUpdateThread();
        }

        @Override
        public void pauseAllTasks(final boolean next, final IDownloadListener.IAllPausedListener listener) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    pauseAllTasksLocal(next, listener);
                }
            };
            taskQueue.add(runnable);
            notifyUpdateThread();

        }

        @Override
        public void pauseAllTasks(final String type, final boolean next) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    pauseTasksByType(type, next);
                }
            };
            taskQueue.add(runnable);
            notifyUpdateThread();
        }

        @Override
        public DownloadInfo getTask(int id) {
            return DownloadManagerService.this.getTask(id);
        }

        @Override
        public DownloadInfo getTask(String appSid) {
            DownloadInfo info = null;
            if (tasks != null) {
                ArrayList<Integer> keys = tasks.getKeys();
                if (keys == null) {
                    return null;
                }
                int size = keys.size();
                for (int i = 0; i < size; i++) {
                    int key = -1;
                    try {
                        key = keys.get(i);
                    } catch (Exception e) {
                    }
                    if (key >= 0) {
                        info = tasks.get(key);
                        if (info != null
                                && ("game".equals(info.channelType) || "app"
                                .equals(info.channelType))
                                && info.appSid.equals(appSid)) {
                            return info;
                        }
                    }
                }
            }
            return null;
        }

        @Override
        public int getDownloadCount(String type) {
            return countDownloads(context, type);
        }

        @Override
        public ArrayList<DownloadInfo> getFinishedTasks(String type) {
            ArrayList<DownloadInfo> feeds = null;
            if (context != null) {
                feeds = DownloadHelper.getFinishedTasks(context, type);
            }
            return feeds;
        }

        @Override
        public ArrayList<DownloadInfo> getAllTasks(final String type) {
            return getTasksByType(type);
        }

    }

    private DownloadStub stub;
    /**
     * Set to the service itself in onCreate; the null checks elsewhere guard calls made before
     * that.
     */
    Context context;

    @Override
    public IBinder onBind(Intent intent) {
        return stub;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        stub = new DownloadStub();
        listeners = new Hashtable<Integer, IDownloadListener>();
        context = this;
        tasks = new SortedHashTable<Integer, DownloadInfo>();
        taskQueue = Collections.synchronizedList(new ArrayList<Runnable>());
        notification = new DownloadNotification(this);
        if (notification.mNotificationMgr != null) {
            // Any notification still showing is cancelled, since no task has been restored yet.
            notification.mNotificationMgr.cancelAll();
        }
        notificationHandlers = new Hashtable<Integer, BaseNotificationHandler>();
        // Restores stored tasks, each first marked 2. A task last running (lastControl 1) is
        // resumed if DownloadHelper.check allows. A task last waiting (0) becomes waiting again
        // only off mobile networks, and the first waiting video, game and app task are remembered.
        // After the loop, a remembered task is resumed only if its kind holds no slot, so a kind
        // whose running task was restored above keeps its other tasks waiting.
        taskQueue.add(new Runnable() {

            @Override
            public void run() {
                ArrayList<DownloadInfo> shedualedList = DownloadHelper
                        .getShedualTasks(context);
                Iterator<DownloadInfo> iterator = shedualedList.iterator();
                DownloadInfo info = null;
                DownloadInfo videoTask = null;
                DownloadInfo gameTask = null;
                DownloadInfo appTask = null;
                while (iterator.hasNext()) {
                    if ((info = iterator.next()) != null && info.mId >= 0) {
                        tasks.put(info.mId, info);
                        info.updateControl(2);
                        if (info.lastControl == 1) {
                            if (DownloadHelper.check(context, false, true, null,null, "video/virtual"
                                    .equals(info.mMimeType))) {
                                DownloadManagerService.this.resumeTaskLocal(info.mId);
                            }
                        } else if (info.lastControl == 0 && !NetworkUtils.isMobileNetwork(context)) {
                            info.updateControl(0);
                            if (videoTask == null
                                    && ("video/mp4"
                                    .equals(info.mMimeType) || "video/virtual"
                                    .equals(info.mMimeType))) {
                                videoTask = info;
                            }
                            if (gameTask == null
                                    && "game".equals(info.channelType)) {
                                gameTask = info;
                            }
                            if (appTask == null
                                    && "app".equals(info.channelType)) {
                                appTask = info;
                            }
                        }
                    }
                }
                if (videoCount <= 0 && videoTask != null) {
                    if (DownloadHelper.check(context, false, true, null,null, "video/virtual".equals(videoTask.mMimeType))) {
                        // Set to 2 before resuming because resumeTaskLocal turns a control 0 task
                        // into a paused one instead of reserving a slot; with 2 it takes the
                        // reserve-and-start path. The game and app candidates below are handled
                        // the same way.
                        videoTask.updateControl(2);
                        DownloadManagerService.this
                                .resumeTaskLocal(videoTask.mId);
                    }
                }
                if (gameCount <= 0 && gameTask != null) {
                    if (DownloadHelper.check(context, false, true, null,null, true)) {
                        gameTask.updateControl(2);
                        DownloadManagerService.this
                                .resumeTaskLocal(gameTask.mId);
                    }
                }
                if (appCount <= 0 && appTask != null) {
                    if (DownloadHelper.check(context, false, true, null,null, true)) {
                        appTask.updateControl(2);
                        DownloadManagerService.this
                                .resumeTaskLocal(appTask.mId);
                    }
                }
            }

        });
        taskQueue.add(new Runnable() {

            @Override
            public void run() {
                DownloadHelper.verifyLocal(context, DirectoryManager.DOWNLOAD_DIR);
            }
        });
        // extDir is captured by the job. The value internal is treated like null, so then only the
        // default directory is verified.
        String extDir = ExtSdcardManager.getExtAppExtDir(context);
        if (extDir != null && !"internal".equals(extDir)) {
            taskQueue.add(new Runnable() {
                @Override
                public void run() {
                    DownloadHelper.verifyLocal(context, extDir + "/");
                }
            });
        }
        // Starts the worker, which runs the jobs just queued in the order they were added.
        notifyUpdateThread();
        registerNetworkReceiver();
    }

    /**
     * Starts a new UpdateThread when none exists or the last one has stopped; otherwise it wakes
     * the waiting one. The notify takes the same monitor that run holds while it rechecks the
     * queue and waits, so a job added just before is not missed. Callers add their job to
     * taskQueue before calling this.
     */
    final void notifyUpdateThread() {
        if (updateThread == null || updateThread.isStopped()) {
            updateThread = new UpdateThread();
            updateThread.start();
        } else {
            synchronized (updateThread) {
                updateThread.notify();
            }
        }
    }

    /**
     * Mirror of reserveSlot: gives back one slot of the task's kind and never takes a count below
     * 0. Null info and kinds without a counter change nothing. The delete paths check for control
     * 1 before calling; onPause and onSuccess call it for any task they find.
     */
    private synchronized void releaseSlot(DownloadInfo info) {
        if (info != null) {
            if ("application/vnd.android.package-archive".equals(info.mMimeType)) {
                if ("game".equals(info.channelType)) {
                    if (gameCount > 0) {
                        --gameCount;
                    }
                } else if ("app".equals(info.channelType)) {
                    if (appCount > 0) {
                        --appCount;
                    }
                }
            } else if ("video/mp4".equals(info.mMimeType)
                    || "video/virtual".equals(info.mMimeType)) {
                if (videoCount > 0) {
                    --videoCount;
                }
            } else if ("video/dmp".equals(info.mMimeType)) {
                if (dmpCount > 0) {
                    --dmpCount;
                }
            } else if ("transfer/receiver".equals(info.mMimeType)) {
                if (receiverCount > 0) {
                    --receiverCount;
                }
            } else if ("transfer/sender".equals(info.mMimeType)) {
                if (senderCount > 0) {
                    --senderCount;
                }
            }
            else if ("vas_ad".equals(info.mMimeType)) {
                if (vasAdCount > 0) {
                    --vasAdCount;
                }
            } else if ("dynamic/download".equals(info.mMimeType)) {
                // 释放控制权以便其它下载任务启动
                if (dynamicCount > 0) {
                    --dynamicCount;
                }
            }
        }
    }

    /**
     * The listener's onStart is not called while DataCommon.IS_ENABLE_NET_WARNING is true.
     */
    public void onStart(int id) {
        if (listeners != null && !DataCommon.IS_ENABLE_NET_WARNING) {
            IDownloadListener listener = listeners.get(id);
            if (listener != null) {
                listener.onStart(id);
            }
        }
    }

    /**
     * Handles a completed pause: marks the task 2, tells its listener and releases its slot. After
     * a non-cellular pause the slot is reused. For a manual pause (pausedMnual), the flag is
     * cleared, lastControl 2 is stored so a restart won't resume the task, waiting tasks are
     * scanned at once and any all-paused listener fires. Otherwise the first pending task that
     * fits the freed slot is queued for resumeTaskLocal. A cellular pause leaves lastControl as it
     * is and starts nothing.
     */
    public synchronized void onPause(int id, float speed, float current, float total, boolean cellular) {
        int count = 0;
        LogUtils.error("download onPause " + videoCount);
        if (listeners != null) {
            DownloadInfo info = tasks.get(id);
            if (info != null) {
                info.updateControl(2);
                LogUtils.error("download onPause " + info.mTitle);
            }
            IDownloadListener listener = listeners.get(id);
            if (listener != null) {
                listener.onPause(id);
            }
            // 执行下一个
            if (info != null) {
                releaseSlot(info);
                if (!cellular) {
                    if (info.pausedMnual) {
                        info.pausedMnual = false;
                        info.lastControl = 2;
                        DownloadHelper.updateControl(context, info.mId,
                                info.lastControl);
                        // Called directly, not queued, so this scan runs on the handler's thread.
                        resumeWaitingTasks(info.mId);
                        if(info.mIAllPausedListener != null){
                            info.mIAllPausedListener.onAllPaused();
                            info.mIAllPausedListener = null;
                        }
                    } else if (pendingTasks != null) {
                        count = pendingTasks.size();
                        for (int i = 0; i < count; i++) {
                            DownloadInfo task = pendingTasks.get(i);
                            // hasPlayer is false only when both the pending task and the paused
                            // one are videos (mp4 or virtual), so a paused video can hand its slot
                            // to any pending video. Example: the paused task is video/mp4 and the
                            // pending one is video/virtual; the MIME types differ, but hasPlayer
                            // is false, so the pending task is chosen.
                            boolean hasPlayer = !"video/mp4".equals(task.mMimeType)
                                    && !"video/virtual".equals(task.mMimeType)
                                    || !"video/mp4".equals(info.mMimeType)
                                    && !"video/virtual".equals(info.mMimeType);
                            if (task != null
                                    && ((info.mMimeType != null && info.mMimeType.equals(task.mMimeType)) || !hasPlayer)
                                    && DownloadHelper.check(context, false, false, null,null, false)) {
                                final DownloadInfo newTask = task;
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        LogUtils.error("download wake up pending " + newTask.mId);
                                        resumeTaskLocal(newTask.mId);
                                    }
                                };
                                taskQueue.add(runnable);
                                notifyUpdateThread();
                                // Removing by index and then breaking avoids skipping entries, and
                                // one pause wakes at most one pending task.
                                pendingTasks.remove(i);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Completes a task: frees its slot, removes it from tasks, fires any all-paused listener
     * attached to it, shows a toast for a finished mp4 when the preference allows, clears its
     * notification, delivers onSuccess and removes the listener. It then queues a scan so a
     * waiting task can take the slot.
     */
    public void onSuccess(String fileName, int id) {
        if (listeners != null) {
            if (tasks != null) {
                DownloadInfo info = tasks.get(id);
                releaseSlot(info);
                tasks.remove(Integer.valueOf(id));
                if (info!=null && info.mIAllPausedListener != null) {
                    info.mIAllPausedListener.onAllPaused();
                    info.mIAllPausedListener = null;
                }
                if(info != null && "video/mp4".equals(info.mMimeType) && PlayerPreferences.isDownloadFinishedReceived(context)){
                    ToastUtil.showShortMsg(context,info.mTitle+" "+"下载完成");
                }
            }
            if (notificationHandlers != null && notificationHandlers.get(id) != null) {
                notificationHandlers.remove(id);
            } else if (notification != null) {
                notification.cancelNotification(fileName, id);
            }
            IDownloadListener listener = listeners.get(id);
            if (listener != null) {
                listener.onSuccess(id);
                listeners.remove(id);
            }
            queueWaitingTasks(id);
        }
    }

    /**
     * Reports the failure, then queues pauseTaskLocal(id, true, true), which posts PAUSE itself;
     * onPause then frees the slot, stores lastControl 2 and scans for waiting tasks. For APK,
     * vas_ad and dynamic downloads, the listener and custom handler are removed right after
     * onFailure, so that later pause does not reach the listener. Nothing happens when listeners
     * is null.
     */
    public void onFailure(int id, int code) {
        LogUtils.error("download onfail");
        if (listeners != null) {
            IDownloadListener listener = listeners.get(id);
            if (listener != null) {
                listener.onFailure(id, code);
                if (tasks != null && tasks.get(id) != null) {
                    DownloadInfo info = tasks.get(id);
                    if ("application/vnd.android.package-archive".equals(info.mMimeType)
                            || "vas_ad".equals(info.mMimeType)
                            || "dynamic/download".equals(info.mMimeType)) {
                        if (notificationHandlers != null && notificationHandlers.get(id) != null) {
                            notificationHandlers.remove(id);
                        }
                        listeners.remove(id);
                    }
                }
            }
            final int finalId = id;
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    pauseTaskLocal(finalId, true, true);
                }
            };
            taskQueue.add(runnable);
            notifyUpdateThread();
        }
    }

    public void onDelete(int id) {
        if (listeners != null) {
            IDownloadListener listener = listeners.get(id);
            if (listener != null) {
                listener.onDelete(id);
            }
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (notification != null) {
            if (notification.mNotificationMgr != null) {
                notification.mNotificationMgr.cancelAll();
                notification = null;
            }
        }
        shutdownTasks();
        return super.onUnbind(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return startId;
    }

    @Override
    public void onDestroy() {
        LogUtils.error("MIIT:download service ondestroy run");
        unregisterNetworkReceiver();
        super.onDestroy();
    }

    /**
     * Adds records for .mp4 files in the external app directory that the MediaStore scan did not
     * add. paths holds the paths that scan inserted, and each file's trimmed canonical path is
     * compared against it. Any exception, including one from a missing directory, ends the loop
     * and is only logged.
     */
    private void addLocalFiles(ArrayList<String> paths) {
        String sdCardPath = ExtSdcardManager.getExtAppExtDir(context);
        if (sdCardPath != null && !"internal".equals(sdCardPath)){
            File[] files = (new File(sdCardPath)).listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".mp4");
                }
            });
            try {
                for (File file : files) {
                    String tmp = file.getCanonicalPath();
                    if (tmp != null) {
                        tmp = tmp.trim();
                    }
                    if (!paths.contains(tmp)) {
                        DownloadInfo info = new DownloadInfo();
                        info.mMimeType = "video/mp4-local";
                        info.mTitle = file.getName();
                        info.ft = -1;
                        // Same record shape as scanLocal writes: MIME type video/mp4-local,
                        // control 3, channel local, ft -1.
                        info.mControl = 3;
                        info.mFileName = file.getCanonicalPath();
                        info.channelType = "local";
                        info.dateModified = System.currentTimeMillis();
                        DownloadHelper.insertDownload(context, info);
                    }
                }
            } catch (Exception e) {
                LogUtils.error("download add local error " + e);
            }
        }
    }

    /**
     * Resumes tasks in one pass, then fills free slots. Every task not running is marked 2. With
     * next false, a task still pausing (6) is also kept in pendingTasks, so onPause can start it
     * once its pause completes. A task resumes at once if it was last running or, with next, if it
     * is a video. A task last waiting goes back to waiting, and the first of each kind becomes a
     * candidate.
     */
    private synchronized void resumeAllTasksLocal(boolean next) {
        LogUtils.error("download resumeAllTaskLocal " + next);
        if (tasks != null) {
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys != null) {
                if (pendingTasks != null) {
                    pendingTasks.clear();
                }
                int size = keys.size();
                DownloadInfo info = null;
                DownloadInfo videoTask = null;
                DownloadInfo gameTask = null;
                DownloadInfo appTask = null;
                boolean hasPlayer = false;
                for (int i = 0; i < size; i++) {
                    info = tasks.get(keys.get(i));
                    if (info != null) {
                        LogUtils.error("download resume all status " + info.channelVid + "   " + info.mId + "   "
                                + info.mControl);
                        // not running
                        if (info.mControl != 1) {
                            if (!next && info.mControl == 6 && pendingTasks != null) {
                                pendingTasks.add(info);
                                LogUtils.error("download has pending " + info.mTitle);
                            }
                            LogUtils.error("download resume all paused " + info.mId);
                            info.updateControl(2);
                        }
                        // && binds tighter than ||, so the test reads: lastControl is 1, or next
                        // is set and the task is a video; in both cases the task must not be
                        // running.
                        if ((info.lastControl == 1
                                || next && ("video/mp4".equals(info.mMimeType) || "video/virtual"
                                .equals(info.mMimeType)))
                                && info.mControl != 1) {
                            resumeTaskLocal(info.mId);
                        } else if (info != null && info.lastControl == 0) {
                            info.updateControl(0);
                            if (appTask == null && "app".equals(info.channelType)) {
                                appTask = info;
                            }
                            if (gameTask == null && "game".equals(info.channelType)) {
                                gameTask = info;
                            }
                            if (videoTask == null && ("video/mp4".equals(info.mMimeType) || "video/virtual"
                                    .equals(info.mMimeType))) {
                                videoTask = info;
                            }
                        }
                    }
                }
                // A candidate starts only when its kind holds no slot and, with next false, no
                // pending task of that kind is waiting for onPause to reuse a slot; hasPlayer
                // records that. Example: pendingTasks holds a video/mp4 task, so videoTask stays
                // waiting. The game and app blocks below apply the same rule by channel.
                if (videoCount <= 0 && videoTask != null) {
                    if (DownloadHelper.check(context, false, false, null,null, false)) {
                        hasPlayer = false;
                        if (!next && pendingTasks != null) {
                            Iterator<DownloadInfo> iterator = pendingTasks
                                    .iterator();
                            while (iterator.hasNext()) {
                                DownloadInfo task = iterator.next();
                                if ("video/mp4"
                                        .equals(task.mMimeType) || "video/virtual"
                                        .equals(task.mMimeType)) {
                                    hasPlayer = true;
                                    break;
                                }
                            }
                        }
                        if (!hasPlayer) {
                            videoTask.updateControl(2);
                            resumeTaskLocal(videoTask.mId);
                        }
                    }
                }
                if (gameCount <= 0 && gameTask != null) {
                    if (DownloadHelper.check(context, false, false, null,null, false)) {
                        hasPlayer = false;
                        if (!next && pendingTasks != null) {
                            Iterator<DownloadInfo> iterator = pendingTasks
                                    .iterator();
                            while (iterator.hasNext()) {
                                DownloadInfo task = iterator.next();
                                if ("game".equals(task.channelType)) {
                                    hasPlayer = true;
                                    break;
                                }
                            }
                        }
                        if (!hasPlayer) {
                            gameTask.updateControl(2);
                            resumeTaskLocal(gameTask.mId);
                        }
                    }
                }
                if (appCount <= 0 && appTask != null) {
                    if (DownloadHelper.check(context, false, false, null,null, false)) {
                        hasPlayer = false;
                        if (!next && pendingTasks != null) {
                            Iterator<DownloadInfo> iterator = pendingTasks
                                    .iterator();
                            while (iterator.hasNext()) {
                                DownloadInfo d = iterator.next();
                                if ("app".equals(d.channelType)) {
                                    hasPlayer = true;
                                    break;
                                }
                            }
                        }
                        if (!hasPlayer) {
                            appTask.updateControl(2);
                            resumeTaskLocal(appTask.mId);
                        }
                    }
                }
            }
        }
    }

    /**
     * Moves one task forward according to its control. A pausing task (6) is left alone. A waiting
     * task (0) stops waiting: it becomes 2 in memory and in its record, and listeners get onPause
     * through STATE_CHANGE. Any other task tries reserveSlot. On 1, a DownloadThread starts and
     * DownloadHelper.resumeTask updates the record; on 0, the task is marked waiting and
     * STATE_CHANGE is sent. lastControl then stores the result, so a restart repeats it.
     */
    private void resumeTaskLocal(int id) {
        LogUtils.error("download resumeTaskLocal");
        if (tasks != null || tasks.get(id) == null) {
            DownloadInfo info = tasks.get(id);
            if (info != null && info.mControl != 6) {
                if (info.mControl == 0) {
                    info.updateControl(2);
                    info.lastControl = info.mControl;
                    DownloadHelper.updateControl(context, id,
                            2);
                    // obj carries the boxed id, which the STATE_CHANGE case reads back.
                    Message msg = new Message();
                    msg.what = IDownloadListener.STATE_CHANGE;
                    msg.obj = id;
                    handler.sendMessage(msg);
                } else {
                    int control = 0;
                    control = reserveSlot(info);
                    // reserve ok
                    if (control == 1) {
                        info.updateControl(1);
                        new DownloadThread(context, tasks.get(id), handler)
                                .start();
                        LogUtils.error("download resumeTaskLocal run " + info.mId);
                        if (context != null) {
                            DownloadHelper.resumeTask(context, id);
                        }
                        // not reserve
                    } else if (control == 0) {
                        info.updateControl(0);
                        DownloadHelper.updateControl(context, id,
                                0);
                        Message msg = new Message();
                        msg.what = IDownloadListener.STATE_CHANGE;
                        msg.obj = id;
                        handler.sendMessage(msg);
                    }
                    info.lastControl = control;
                    DownloadHelper.updateControl(context, id, info.lastControl);
                }
            }
        }
    }

    /**
     * Scans tasks and passes the ones the condition picks to startTaskLocal. That method still
     * reserves a slot first, so a kind already at its limit stays waiting. id names the task whose
     * pause, delete or success triggered the scan.
     */
    private void resumeWaitingTasks(int id) {
        if (tasks != null) {
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys != null) {
                int size = keys.size();
                DownloadInfo info = null;
                for (int i = 0; i < size; i++) {
                    info = tasks.get(keys.get(i));
                    if (info != null
                            && info.mId != id
                            && info.mControl == 0
                            && DownloadHelper.check(context, false, false, null,null, "video/virtual"
                            .equals(info.mMimeType)
                            || "app".equals(info.channelType)
                            || "game".equals(info.channelType))) {
                        startTaskLocal(info);
                    }
                }
            }
        }
    }

    /**
     * Like the reserve path of resumeTaskLocal, but it writes the result straight into mControl
     * and lastControl and stores the thread on the task. A task that gets no slot is left at
     * control 0, waiting, without a STATE_CHANGE.
     */
    private void startTaskLocal(DownloadInfo info){
        LogUtils.error("download updateTaskLocal " + info.mTitle);
        if (context != null && info != null) {
            int control = 0;
            control = reserveSlot(info);
            info.mControl = control;
            info.lastControl = control;
            DownloadHelper.updateControl(context, info.mId,
                    info.mControl);
            if (1 == info.mControl) {
                DownloadThread download = new DownloadThread(context, info,
                        handler);
                info.downloadThread = download;
                download.start();
            }
        }
    }

    /**
     * Tasks that were pausing (control 6) when resumeAllTasksLocal(false) ran. onPause hands each
     * freed slot to the first matching entry, and each resumeAllTasksLocal call clears the list
     * first.
     */
    private ArrayList<DownloadInfo> pendingTasks = new ArrayList<DownloadInfo>();

    /**
     * Filters in-memory tasks: game and app by channelType, video by the mp4 or virtual MIME type.
     * Any other type gives an empty list; the result is null only if tasks or its keys are null.
     */
    private ArrayList<DownloadInfo> getTasksByType(String type) {
        ArrayList<DownloadInfo> ret = new ArrayList<DownloadInfo>();
        if (tasks != null) {
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys == null) {
                return null;
            }
            int size = keys.size();
            for (int i = 0; i < size; i++) {
                int key = -1;
                try {
                    key = keys.get(i);
                } catch (Exception e) {
                }
                if (key >= 0) {
                    DownloadInfo info = tasks.get(key);
                    if (info != null) {
                        if (("game".equals(type) && "game"
                                .equals(info.channelType))) {
                            ret.add(info);
                        } else if (("app".equals(type) && "app"
                                .equals(info.channelType))) {
                            ret.add(info);
                        } else if ("video".equals(type)
                                && ("video/mp4"
                                .equals(info.mMimeType) || "video/virtual"
                                .equals(info.mMimeType))) {
                            ret.add(info);
                        }
                    }
                }
            }
        } else {
            return null;
        }
        return ret;
    }

    /**
     * With mannual true only video tasks are touched, with false every task, and tasks already
     * pausing (6) are skipped. A non-running task is paused at once: it gets control 2, gets
     * lastControl 2 only for a manual pause, and gets a PROGRESS with current 0. A running task is
     * marked 6, with pausedMnual and the all-paused listener attached; its slot is freed later in
     * onPause, which also calls that listener.
     */
    private void pauseAllTasksLocal(boolean mannual, IDownloadListener.IAllPausedListener listener) {
        if (tasks != null) {
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys != null) {
                int size = keys.size();
                DownloadInfo info = null;
                ArrayList<DownloadInfo> values = new ArrayList<DownloadInfo>();
                for (int i = 0; i < size; i++) {
                    info = tasks.get(keys.get(i));
                    if (info != null) {
                        // Reads as (mannual and a video task) or not mannual.
                        if (mannual
                                && ("video/mp4".equals(info.mMimeType) || "video/virtual"
                                .equals(info.mMimeType)) || !mannual) {
                            if (info.mControl != 6) {
                                if (info.mControl == 1) {
                                    values.add(info);
                                } else {
                                    LogUtils.error("download pauseAllTasksLocal paused "
                                            + info.mId);
                                    info.updateControl(2);
                                    if (mannual) {
                                        info.lastControl = 2;
                                        DownloadHelper.updateControl(context,
                                                info.mId, info.lastControl);
                                    }
                                    Message msg = handler.obtainMessage(
                                            IDownloadListener.PROGRESS,
                                            new DownloadProgress(info.mId,
                                                    info.mSpeedBytes, 0,
                                                    info.mTotalBytes, false));
                                    handler.sendMessage(msg);
                                }
                            }
                            // The default notification is cancelled for every matched task,
                            // including running ones that are still pausing.
                            if (notification != null) {
                                notification.cancelNotification(info.mMimeType,
                                        info.mId);
                            }
                        }
                    }
                }
                boolean hasPauseListener = false;
                for (DownloadInfo value : values) {
                    if (value != null) {
                        value.updateControl(6);
                        value.pausedMnual = mannual;
                        value.mIAllPausedListener = listener;
                        LogUtils.error("download pauseAllTasksLocal pausing "+value.mId);
                        hasPauseListener = true;
                    }
                }
                // With no running task, no onPause will call the listener, so it is posted through
                // the handler after 5 ms instead.
                if(!hasPauseListener && listener != null){
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run() {
                            listener.onAllPaused();
                        }

                    }, 5);
                }
            }
        }
    }

    /**
     * Queued like any other job, so work already in the queue runs first. The job pauses every
     * task without marking it manual, empties the handler, listener and task maps, and then stops
     * the worker. A later notifyUpdateThread starts a fresh thread.
     */
    private void shutdownTasks() {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                pauseAllTasksLocal(false, null);
                if (notificationHandlers != null) {
                    notificationHandlers.clear();
                }
                if (listeners != null) {
                    listeners.clear();
                }
                if (tasks != null) {
                    tasks.clear();
                }
                updateThread.stopUpdate();
            }
        };
        taskQueue.add(runnable);
        notifyUpdateThread();
    }

    /**
     * Deletes the stored records of the type first, then the in-memory tasks, grouped like
     * pauseTasksByType: game matches game-channel tasks, and any other type matches every non-game
     * task. Each match loses its notification, frees its slot if running, is marked 5 and gets a
     * DELETE message. With next, a waiting-task scan is queued for each match. Matched ids are
     * collected and removed from tasks only after the walk over keys.
     */
    public void deleteAllTasksLocal(String type, boolean next) {
        if (context != null && type != null) {
            DownloadHelper.deleteByType(context, type);
        }
        if (tasks != null) {
            ArrayList<Integer> values = new ArrayList<Integer>();
            ArrayList<Integer> keys = tasks.getKeys();
            if (keys != null) {
                int size = keys.size();
                DownloadInfo info = null;
                for (int i = 0; i < size; i++) {
                    info = tasks.get(keys.get(i));
                    if (info != null) {
                        if (("game".equals(type) && "game".equals(info.channelType))) {
                            if (notificationHandlers != null
                                    && notificationHandlers.get(info.mId) != null) {
                                notificationHandlers.remove(info.mId);
                            } else if (notification != null) {
                                notification.cancelNotification(
                                        info.mMimeType, info.mId);
                            }
                            if (tasks != null) {
                                values.add(info.mId);
                                if (info.mControl == 1) {
                                    releaseSlot(info);
                                }
                            }
                            info.updateControl(5);
                            Message msg = handler.obtainMessage(
                                    IDownloadListener.DELETE, info.mId, 0);
                            handler.sendMessage(msg);
                            if (next) {
                                queueWaitingTasks(info.mId);
                            }
                        } else if (!"game".equals(type)
                                && !"game".equals(info.channelType)) {
                            if (listeners != null) {
                                listeners.remove(info.mId);
                            }
                            if (notificationHandlers != null
                                    && notificationHandlers.get(info.mId) != null) {
                                notificationHandlers.remove(info.mId);
                            } else if (notification != null) {
                                notification.cancelNotification(
                                        info.mMimeType, info.mId);
                            }
                            if (tasks != null) {
                                values.add(info.mId);
                                if (info.mControl == 1) {
                                    releaseSlot(info);
                                }
                            }
                            info.updateControl(5);
                            Message msg = handler.obtainMessage(
                                    IDownloadListener.DELETE, info.mId, 0);
                            handler.sendMessage(msg);
                            if (next) {
                                queueWaitingTasks(info.mId);
                            }
                        }
                    }
                }
                for (int i : values) {
                    tasks.remove(Integer.valueOf(i));
                }
            }
        }
    }

    /**
     * Non-running tasks are dropped from memory and their notifications cleared, and only one
     * DELETE is posted, for the last such id. Running tasks go to deleteTaskLocal(id, true), which
     * frees the slot, posts its own DELETE and scans for waiting tasks. Records for all ids are
     * then deleted from the database. Example: for ids 4, 7 and 9, with 7 running and 9 unknown, 4
     * and 9 take the first branch, DELETE is posted for 9, and 7 is deleted through
     * deleteTaskLocal.
     */
    public void deleteAllTasksLocal(int[] ids) {
        if (ids != null) {
            ArrayList<Integer> values = new ArrayList<Integer>();
            int lastId = -1;
            if (tasks != null) {
                for (int id : ids) {
                    if (tasks.get(id) != null
                            && tasks.get(id).mControl == 1) {
                        values.add(id);
                    } else {
                        if (notificationHandlers != null
                                && notificationHandlers.get(id) != null) {
                            notificationHandlers.remove(id);
                        } else if (notification != null
                                && tasks.get(id) != null) {
                            notification.cancelNotification(
                                    tasks.get(id).mMimeType, tasks.get(id).mId);
                        }
                        tasks.remove(Integer.valueOf(id));
                        lastId = id;
                    }
                }
            }
            if (lastId != -1) {
                Message msg = handler.obtainMessage(
                        IDownloadListener.DELETE, lastId, 0);
                handler.sendMessage(msg);
            }
            for (int id : values) {
                deleteTaskLocal(id, true);
            }
            if (context != null) {
                DownloadHelper.deleteDownloadingByIDs(context, ids);
            }
        }
    }

    /**
     * Deletes one task and releases its slot only if it was running. A task counts as unfinished
     * when current is below total or current is 0 or less; it is then marked 5 and its record is
     * deleted. A finished task, such as 100 of 100 bytes, leaves memory but keeps its record,
     * while 0 of 0 counts as unfinished. DELETE is posted for any known id. With next, waiting
     * tasks are scanned at once, even for an unknown id.
     */
    private void deleteTaskLocal(int id, boolean next) {
        // have tasks and the task exists
        if (tasks != null && tasks.get(id) != null) {
            DownloadInfo info = tasks.get(id);
            if (info.mControl == 1) {
                releaseSlot(info);
            }
            if (info.mCurrentBytes < info.mTotalBytes || info.mCurrentBytes <= 0) {
                info.updateControl(5);
            }
            tasks.remove(Integer.valueOf(id));
            if (notificationHandlers != null && notificationHandlers.get(id) != null) {
                notificationHandlers.remove(id);
            } else if (notification != null) {
                notification.cancelNotification(info.mMimeType, info.mId);
            }
            if (context != null && id >= 0
                    && (info.mCurrentBytes < info.mTotalBytes || info.mCurrentBytes <= 0)) {
                DownloadHelper.delete(context, id);
            }
            Message msg = handler.obtainMessage(IDownloadListener.DELETE,
                    id, 0);
            handler.sendMessage(msg);
        }
        if (next) {
            resumeWaitingTasks(id);
        }
    }

    /**
     * Queued form of resumeWaitingTasks, used by callers that run on the handler's thread or in
     * the middle of a walk over tasks. The scan then runs on UpdateThread after the current job.
     */
    private void queueWaitingTasks(final int id) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                resumeWaitingTasks(id);
            }
        };
        taskQueue.add(runnable);
        notifyUpdateThread();
    }

    /**
     * Registered in onCreate and unregistered in onDestroy for the actions listed in
     * registerNetworkReceiver.
     */
    private BroadcastReceiver downloadReceiver = new DownloadReceiver();

    /**
     * Rebuilds the local-video records. First all local records are deleted; then MediaStore
     * videos are added back when the file exists, ends in .mp4 and sits directly in the app
     * download directory or the external directory, unless a record for that path already exists.
     * With wait, addLocalFiles also adds external .mp4 files that MediaStore missed. Then .pdd
     * files without a record are deleted, and DownloadHelper drops records whose files are gone.
     * Any exception stops the remaining steps and is only logged. This runs on the binder caller's
     * thread.
     */
    private void scanLocal(boolean wait) {
        try {
            DownloadHelper.deleteAllLocal(this);
            ArrayList<String> addedPaths = new ArrayList<String>();
            Cursor cursor = this.getContentResolver().query(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null);
            if (cursor != null) {
                try {
                    String sdCardPath = ExtSdcardManager.getExtAppExtDir(context);
                    // Without a separate external directory, both directories being compared are
                    // the same download directory.
                    if (sdCardPath == null || "internal".equals(sdCardPath)) {
                        sdCardPath = DirectoryManager.DOWNLOAD_DIR;
                    }
                    String appPath = DirectoryManager.DOWNLOAD_DIR;
                    File appDir = new File(appPath).getCanonicalFile();
                    // Both sides use canonical paths, so links and relative parts don't defeat the
                    // parent-directory comparison.
                    File sdCardDir = new File(sdCardPath).getCanonicalFile();
                    int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
                    int titleColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.TITLE);
                    int timeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
                    int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
                    int localUrlColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    int modifiedColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
                    while (cursor.moveToNext()) {
                        int id = cursor.getInt(idColumn);
                        String localUrl = cursor.getString(localUrlColumn);
                        if (new File(localUrl).exists()
                                && localUrl.toLowerCase().endsWith(".mp4") && (new File(localUrl)
                                .getCanonicalFile().getParent().equals(
                                        appDir.getPath()) || (new File(localUrl)
                                .getCanonicalFile().getParent()
                                .equals(sdCardDir.getPath())))) {
                            if (!DownloadHelper.isFileExist(this, localUrl)) {
                                DownloadInfo info = new DownloadInfo();
                                info.mMimeType = "video/mp4-local";
                                info.channelVid = id;
                                info.mTitle = cursor
                                        .getString(titleColumn);
                                info.ft = -1;
                                info.mControl = 3;
                                // DURATION is in milliseconds and becomes whole minutes by integer
                                // division: 150000 ms gives 2.
                                info.channelDuration = cursor.getInt(timeColumn) / 60000;
                                info.mTotalBytes = cursor.getInt(sizeColumn);
                                info.mFileName = new File(localUrl)
                                        .getCanonicalPath();
                                info.videoSolturl = getVideoThumbnailPath(id);
                                info.channelType = "local";
                                addedPaths.add(localUrl);
                                // DATE_MODIFIED is in seconds; multiplying by 1000 gives
                                // milliseconds, the unit addLocalFiles stores from
                                // currentTimeMillis.
                                info.dateModified = cursor.getLong(modifiedColumn) * 1000;
                                DownloadHelper.insertDownload(this, info);
                            }
                        }
                    }
                } catch (Exception e) {
                    LogUtils.error(e.toString(), e);
                } finally {
                    cursor.close();
                }
            }
            if (wait) {
                addLocalFiles(addedPaths);
            }
            // Delete .pdd files that no download record refers to
            String downloadPath = Helpers.getDownloadPath(context);
            File dir = new File(downloadPath);
            File[] files = dir.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String filename) {
                    return filename.endsWith(".pdd");
                }
            });
            for (final File file : files) {
                if (!DownloadHelper.isFileExist(this, file.getCanonicalPath())) {
                    file.delete();
                }
            }
            DownloadHelper.deleteUnExistFile(context);
        } catch (Exception e) {
            LogUtils.error("download scan local fail " + e);
        }
    }

    /**
     * An IllegalArgumentException from registerReceiver is logged, and service creation goes on
     * without the receiver.
     */
    private void registerNetworkReceiver() {
        try {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            filter.addAction("android.intent.action.ACTION_SHUTDOWN");
            filter.addAction("android.intent.action.MEDIA_SCANNER_FINISHED");
            filter.addAction("com.zalnera.action.MEDIA_SCANNER_FINISHED");
            registerReceiver(downloadReceiver, filter);
        } catch (IllegalArgumentException e) {
            LogUtils.error("download e.getMessage:" + e.getMessage());
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered;
     * that case is logged and ignored.
     */
    private void unregisterNetworkReceiver() {
        try {
            unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException e) {
            LogUtils.error("download e.getMessage:" + e.getMessage());
        }
    }

    /**
     * Returns the DATA column of the first thumbnail row whose VIDEO_ID matches. The result is
     * null when there is no such row, when the query fails, or when closing the cursor fails. The
     * id is passed as a selection argument rather than written into the selection text.
     */
    private String getVideoThumbnailPath(int videoId) {
        Cursor cursor = null;
        String result = null;
        String selection = MediaStore.Video.Thumbnails.VIDEO_ID + "=?";

        String[] selectionArgs = new String[]{videoId + ""};

        try {
            cursor = getContentResolver().query(
                    MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, null,
                    selection, selectionArgs, null);
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
            }
        } catch (Exception e) {

            LogUtils.error("download id:" + videoId, e);
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
            } catch (Exception e2) {

                LogUtils.error("download id:" + videoId, e2);
                result = null;
            }
        }
        return result;
    }
}
