/*
 * Singleton log sink. log() stamps each line and appends it to a shared queue, and on the first
 * log call after init a single LogWriterThread is started with this object. That thread's
 * constructor receives this object, whose package-visible fields (queue, logFile, backupFile,
 * outputStream, writer) are shared with it. writeInfo and writeLog produce the device summary and
 * the stored log contents for upload. init must run first, because it sets the file paths that log
 * and writeLog depend on.
 */
package com.zalnera.android.data;

import android.content.Context;
import android.os.Build;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;

/**
 * 应用日志：排队后由 LogWriterThread 写入文件，文件超过 100K 时换到备份文件；反馈时连同设备信息一起上传
 */
public class AppLogManager {
    private static AppLogManager instance;

    /**
     * Shared with the writer thread: producers add under its monitor, and notifyAll wakes any
     * thread waiting on it.
     */
    final LinkedList<String> queue = new LinkedList<String>();
    File logFile;
    File backupFile;
    FileOutputStream outputStream;
    BufferedWriter writer;
    Thread thread;
    private Context context;

    private AppLogManager() {
    }

    public static synchronized AppLogManager getInstance() {
        if (instance == null) {
            instance = new AppLogManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept; both files live in the app's private files
        // directory.
        this.context = context.getApplicationContext();
        File dir = this.context.getFilesDir();
        logFile = new File(dir, "app.log");
        backupFile = new File(dir, "app.log.bak");
    }

    /**
     * 追加一行日志；未 init 时丢弃
     */
    public void log(int level, String msg) {
        if (logFile == null) {
            return;
        }
        // A new formatter per call, so concurrent loggers never share one; Locale.US keeps the
        // digits the same on any device locale. Timestamp, level and message are joined by single
        // spaces.
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date()) + " " + level
                + " " + msg;
        synchronized (queue) {
            queue.add(line);
            queue.notifyAll();
        }
        // Locking on the LogWriterThread class object makes check-and-start one step, so two
        // callers cannot both start a thread.
        synchronized (LogWriterThread.class) {
            if (thread == null) {
                try {
                    if (!logFile.exists()) {
                        logFile.createNewFile();
                    }
                } catch (IOException e) {
                    // If the file cannot be created no thread starts, but the line stays queued
                    // and the next log call tries again.
                    return;
                }
                thread = new LogWriterThread(this);
                thread.start();
            }
        }
    }

    /**
     * 记录启动步骤
     */
    public void logStartStep(int step, String extra) {
        log(4, "start step " + step + (extra == null ? "" : " " + extra));
    }

    static void closeStream(AppLogManager owner, FileOutputStream stream) {
        // Flushes owner's writer before closing the stream so buffered text reaches the file;
        // errors are ignored, and writer is cleared either way.
        try {
            if (owner.writer != null) {
                owner.writer.flush();
            }
            if (stream != null) {
                stream.close();
            }
        } catch (IOException e) {
            // ignore
        }
        owner.writer = null;
    }

    /**
     * 写入设备与版本信息
     */
    public void writeInfo(BufferedWriter out) throws IOException {
        // Fields are joined by ';' on a single line, ending with the package name once init has
        // run.
        out.write("model=" + Build.MODEL + ";sdk=" + Build.VERSION.SDK_INT + ";manufacturer=" + Build.MANUFACTURER);
        if (context != null) {
            out.write(";package=" + context.getPackageName());
        }
        out.newLine();
        out.flush();
    }

    /**
     * 把备份日志和当前日志依次写入 out
     */
    public void writeLog(FileOutputStream out) throws IOException {
        // Backup first, then current; a file never created, or a null path before init, is
        // skipped.
        File[] files = new File[] { backupFile, logFile };
        byte[] buf = new byte[4096];
        for (File f : files) {
            if (f == null || !f.exists()) {
                continue;
            }
            FileInputStream in = new FileInputStream(f);
            try {
                int n;
                // read returns -1 at end of file; each pass copies up to 4096 bytes.
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
            } finally {
                // finally closes each input even when writing to out fails.
                in.close();
            }
        }
        out.flush();
    }
}
