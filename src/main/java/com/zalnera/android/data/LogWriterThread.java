/*
 * A background writer that moves lines from AppLogManager's shared queue into its log file, one
 * entry per line. When the queue is empty it waits up to ten seconds on the queue's monitor and
 * stops if the queue is still empty. Before each write it moves the file to backupFile once the
 * file passes 102400 bytes. On an idle timeout or any error it leaves the loop, closes the stream
 * and sets owner.outputStream and owner.thread to null, holding the LogWriterThread class lock
 * while it does so.
 */
package com.zalnera.android.data;

import android.text.TextUtils;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

class LogWriterThread extends Thread{
    final AppLogManager owner;
    
    public LogWriterThread(AppLogManager s) {
        this.owner = s;
        this.setName("applog_thread");
    }
    
    @Override
    public void run() {
        while(true) {
            String line = "";
            boolean canQuit = false;
            synchronized(owner.queue) {
                if(owner.queue.isEmpty()){
                    try {
                        // wait releases the queue lock so other threads can add lines; a notify or
                        // the ten-second timeout wakes it. An interrupt ends the thread.
                        owner.queue.wait(10000);
                        // Quits only if nothing arrived during the wait; otherwise the next pass
                        // of the loop takes the line.
                        if(owner.queue.isEmpty())
                            canQuit = true;
                    } catch (Exception e1) {
                        break;
                    }
                    if(canQuit){
                        break;
                    }
                }else{
                    try {
                        line = owner.queue.remove();
                    } catch (Exception e) {
                        break;
                    }
                }
            }
            try {
                //是否需要换文件存储数据
                if(owner.logFile.length()>102400L){
                    AppLogManager.closeStream(owner, owner.outputStream);
                    if(owner.backupFile.exists())
                        owner.backupFile.delete();
                    owner.logFile.renameTo(owner.backupFile);
                    owner.logFile.createNewFile();
                }
                if (owner.outputStream == null) {
                    // Opened in append mode, so earlier contents of the file are kept.
                    owner.outputStream = new FileOutputStream(owner.logFile, true);
                    owner.writer = new BufferedWriter(new OutputStreamWriter(owner.outputStream));
                }
                if (!TextUtils.isEmpty(line)) {
                    // A line break is written before each entry, so the file starts with an empty
                    // line and has no trailing newline.
                    owner.writer.newLine();
                    owner.writer.write(line);
                    // Flushed after every line, so what is written survives even if the thread
                    // stops later.
                    owner.writer.flush();
                }
            } catch (Exception e) {
                break;
            }
        }
        synchronized(LogWriterThread.class) {
            AppLogManager.closeStream(owner, owner.outputStream);
            owner.outputStream = null;
            owner.thread = null;
        }
    }
}
