/*
 * Copies bytes from a readable source to a writable sink through NIO channels and collects the
 * result as a byte array or a String when the sink is a memory buffer. Every public copy, toBytes
 * and toString overload fills in defaults and ends in the private copyChannel loop, which reads
 * into one reusable buffer, writes each chunk and can stop at a byte cap. A string key, when
 * given, does two jobs in that loop: it is looked up in CacheState as a cancel flag before each
 * write, and reportProgress stores the progress offset under it. Progress reaches a listener on
 * the activity's UI thread.
 */
package com.zalnera.android.util;

import android.app.Activity;

import com.zalnera.android.data.model.common.cache.CacheState;
import com.zalnera.android.network.UnicomHttpUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.Channel;
import java.nio.channels.Channels;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.ReadableByteChannel;
import java.nio.channels.WritableByteChannel;

public class Resources {

    /**
     * Reports the offset as index times the buffer size, which counts only whole buffers before
     * the current chunk, so the first chunk reports 0. onByte is posted only when an activity is
     * given and not finishing; with a null activity the listener is never called from here. The
     * offset is still stored under cacheKey when that key is non-empty.
     */
    private static void reportProgress(final Activity ac,
                                       final CopyStreamListener listener,
                                       int index,
                                       int bufSize,
                                       String cacheKey) {
        // The product is int arithmetic, widened to long only after it is computed.
        final long fp = index * bufSize;
        if (ac != null && !ac.isFinishing()) {
            ac.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    listener.onByte(fp);
                }
            });
        }
        if (!Strings.isNullOrEmpty(cacheKey)) {
            synchronized (CacheState.class) {
                CacheState.putTimestamp(cacheKey, fp);
            }
        }
    }

    private static void copyChannel(ReadableByteChannel channel, WritableByteChannel out, int bufSize, long maxSize, boolean leaveOpen) {
        copyChannel(channel, out, bufSize, maxSize, leaveOpen, null, null, null);
    }
    /**
     * maxSize -1 means no cap, and so does 0, because every cap check also needs maxSize > 0. The
     * input channel is closed unless leaveOpen is set, and the output channel is always closed,
     * including after an error or a cancel.
     */
    private static void copyChannel(ReadableByteChannel channel,
                                    WritableByteChannel out,
                                    int bufSize,
                                    long maxSize,
                                    boolean leaveOpen, final CopyStreamListener listener, final Activity activity, String cancel) {

        PreConditions.checkNotNull(channel);
        PreConditions.checkNotNull(out);
        PreConditions.checkArgument(bufSize > 0, "bufSize must be positive");

        try {
            // The buffer never exceeds 4096 bytes whatever bufSize asks for, so bufSize 8192 still
            // reads 4 KiB at a time.
            ByteBuffer buffer = ByteBuffer.allocate(bufSize > 1024 * 4 ? 1024 * 4 : bufSize);
            int index = 0;
            long remaining = maxSize;
            // Shrinks the first read when the cap is below the capacity, so a 10-byte cap with a
            // 1024-byte buffer reads at most 10 bytes.
            if (maxSize > 0 && remaining < buffer.capacity()) buffer.limit((int) remaining);
            while (channel.read(buffer) != -1) {
                // Cancellation is checked after a read and before its write, so the chunk just
                // read is dropped.
                if (isCancelled(cancel)) {
                    break;
                }
                buffer.flip();
                // Worked example with bufSize 1024 and maxSize 2500: the reads bring remaining to
                // 1476, then 452. The limit is then cut to 452, and the last read brings it to 0
                // and ends the loop, with offsets 0, 1024 and 2048 reported.
                remaining -= buffer.remaining();
                out.write(buffer);
                if (listener != null) reportProgress(activity, listener, index, bufSize > 1024 * 4 ? 1024 * 4 : bufSize, cancel);
                // index only advances when maxSize is not -1, so an uncapped copy with the default
                // -1 reports offset 0 for every chunk.
                if (maxSize != -1) {
                    ++index;
                    if (maxSize > 0 && remaining <= 0) break;
                }
                buffer.clear();
                // Reapplies the cap after clear(), which resets the limit to full capacity.
                if (maxSize > 0 && remaining < buffer.capacity()) buffer.limit((int) remaining);
            }

            // onCancel runs on the copying thread, not through the activity.
            if (isCancelled(cancel) && listener != null) {
                listener.onCancel();
            }

        } catch (Exception e) {
            LogUtils.error("read error" + e);
            // An interrupt that closes the channel counts as a cancel only when a listener exists.
            // Any other failure, or an interrupt without a listener, is rethrown unchecked as
            // IllegalStateException.
            if(e instanceof ClosedByInterruptException && listener != null){
                listener.onCancel();
            } else {
                throw new IllegalStateException("read error", e);
            }
        } finally {
            if (!leaveOpen) closeChannel(channel);
            closeChannel(out);
        }
    }

    /**
     * A null or empty key, or a key with no cached Boolean, means not cancelled.
     */
    private static boolean isCancelled(String cancel) {
        boolean isCancelled = false;
        if (!Strings.isNullOrEmpty(cancel)) {
            Boolean temp = CacheState.getBoolCache(cancel);
            if (temp != null) {
                isCancelled =temp;
            }
        }
        return isCancelled;
    }

    /**
     * Accepts null and only prints an IOException raised while closing.
     */
    public static void closeChannel(Channel channel) {
        try {
            if (channel != null) channel.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void copy(InputStream in, OutputStream out) {
        Resources.copy(in, out, 1024);
    }

    public static void copy(InputStream in, OutputStream out, int bufSize) {
        Resources.copy(in, out, bufSize, -1, false);
    }

    public static void copy(InputStream in, OutputStream out, int bufSize, long maxSize, boolean leaveOpen) {
        Resources.copy(in, out, bufSize, maxSize, leaveOpen, null);
    }

    public static void copy(InputStream in, OutputStream out, int bufSize, long maxSize, boolean leaveOpen, final CopyStreamListener listener) {
        Resources.copy(in, out, bufSize, maxSize, leaveOpen, listener, null, null);
    }

    public static void copy(InputStream in, OutputStream out, int bufSize, long maxSize, boolean leaveOpen, final CopyStreamListener listener, final Activity activity) {
        Resources.copy(in, out, bufSize, maxSize, leaveOpen, listener, activity, null);
    }
    /**
     * Wraps both streams in channels, so closing those channels in copyChannel also closes the
     * streams themselves.
     */
    public static void copy(InputStream in, OutputStream out, int bufSize, long maxSize, boolean leaveOpen, final CopyStreamListener listener, final Activity activity, String cancel) {
        ReadableByteChannel inch = Channels.newChannel(in);
        WritableByteChannel outch = Channels.newChannel(out);
        copyChannel(inch, outch, bufSize, maxSize, leaveOpen, listener, activity, cancel);
    }

    public static void copy(InputStream in, OutputStream out, int bufSize, long maxSize, boolean leaveOpen, final CopyStreamListener listener, String cancel) {
        Resources.copy(in, out, bufSize, maxSize, leaveOpen, listener, null, cancel);
    }

    public static void copy(InputStream in, OutputStream out, int bufSize, final CopyStreamListener listener) {
        Resources.copy(in, out, bufSize, -1, false, listener);
    }

    /**
     * Overload choice depends on the argument type: an int third argument selects the bufSize
     * overload, while a long selects this maxSize overload with a 1024-byte buffer.
     */
    public static void copy(InputStream in, OutputStream out, long maxSize) {
        Resources.copy(in, out, 1024, maxSize, false);
    }

    public static void copy(InputStream in, OutputStream out, long maxSize, final CopyStreamListener listener) {
        Resources.copy(in, out, 1024, maxSize, false, listener);
    }

    public static void copy(InputStream in, OutputStream out, long maxSize, final CopyStreamListener listener, final Activity activity) {
        Resources.copy(in, out, 1024, maxSize, false, listener, activity);
    }

    public static void copy(InputStream in, OutputStream out, long maxSize, final CopyStreamListener listener, final Activity activity, String cancel) {
        Resources.copy(in, out, 1024, maxSize, false, listener, activity, cancel);
    }

    public static void copy(InputStream in, OutputStream out, long maxSize, boolean leaveOpen) {
        Resources.copy(in, out, 1024, maxSize, leaveOpen);
    }

    public static void copy(InputStream in, OutputStream out, long maxSize, boolean leaveOpen, final CopyStreamListener listener) {
        Resources.copy(in, out, 1024, maxSize, leaveOpen, listener);
    }

    public static void copy(InputStream in, OutputStream out, final CopyStreamListener listener) {
        Resources.copy(in, out, 1024, listener);
    }

    /**
     * Reads from the file's current position to its end, and the file is closed afterwards because
     * leaveOpen is false.
     */
    public static byte[] toBytes(RandomAccessFile file) {
        PreConditions.checkNotNull(file);
        return toBytes(file.getChannel());
    }

    public static byte[] toBytes(ReadableByteChannel channel) {
        return toBytes(channel, -1, 1024);
    }

    public static byte[] toBytes(ReadableByteChannel channel, long maxSize, int len) {
        return toBytes(channel, maxSize, len, false);
    }

    public static byte[] toBytes(ReadableByteChannel channel, long maxSize, int len, boolean leaveOPen) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Resources.copyChannel(channel, Channels.newChannel(out), len, maxSize, leaveOPen);
        return out.toByteArray();
    }

    /**
     * maxSize doubles as the buffer size, so it must be positive to pass the bufSize check, and
     * the 4 KiB buffer cap still applies.
     */
    public static byte[] toBytes(ReadableByteChannel channel, long maxSize, boolean leaveOpen) {
        return toBytes(channel, maxSize, (int) maxSize, leaveOpen);
    }

    public static String toString(File file) {
        PreConditions.checkNotNull(file);
        String contnet = null;
        try {
            // A missing file yields null rather than an exception.
            contnet = toString(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return contnet;
    }

    /**
     * Unlike the one-argument form, a missing file propagates as FileNotFoundException.
     */
    public static String toString(File file, long maxSize) throws IOException {
        PreConditions.checkNotNull(file);
        return toString(new FileInputStream(file), maxSize, (int) maxSize);
    }

    public static String toString(InputStream in) {
        PreConditions.checkNotNull(in);
        return toString(Channels.newChannel(in));
    }

    public static String toString(InputStream in, long maxSize) {
        PreConditions.checkNotNull(in);
        return toString(Channels.newChannel(in), maxSize);
    }

    public static String toString(InputStream in, long maxSize, int bufSize) {
        PreConditions.checkNotNull(in);
        return toString(Channels.newChannel(in), maxSize, bufSize);
    }

    public static String toString(RandomAccessFile file) {
        PreConditions.checkNotNull(file);
        return toString(file.getChannel());
    }

    public static String toString(RandomAccessFile file, long maxSize) throws IOException {
        PreConditions.checkNotNull(file);
        return toString(file.getChannel(), maxSize, (int) maxSize);
    }

	public static String toString(String url) {
		PreConditions.checkNotNull(url);
		String content = null;
		try {
			// Building the URL first makes a malformed address return null before any connection
			// is attempted. An IOException also returns null.
			URL u = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) UnicomHttpUtil.getConntion(url,null);
			conn.connect();
			content = Resources.toString(conn.getInputStream());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return content;
	}

    public static String toString(ReadableByteChannel channel) {
        return Resources.toString(channel, -1, 1024);
    }

    public static String toString(ReadableByteChannel channel, long maxSize) {
        // A count of 1 gives a one-byte buffer, so the copy loop runs once per byte.
        return Resources.toString(channel, maxSize, 1);
    }

    public static String toString(ReadableByteChannel channel, long maxSize, int count) {
        return Resources.toString(channel, maxSize, count, false);
    }

    public static String toString(ReadableByteChannel channel, long maxSize, int count, boolean leaveOpen) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Resources.copyChannel(channel, Channels.newChannel(out), count, maxSize, leaveOpen);
        // Bytes are decoded with the platform default charset.
        return new String(out.toByteArray());
    }

    public static String toString(ReadableByteChannel channel, long maxSize, boolean leaveOpen) {
        return Resources.toString(channel, maxSize, (int) maxSize, leaveOpen);
    }

    /**
     * onByte receives the offset computed by reportProgress, and onCancel signals a cancel flag or
     * an interrupted copy.
     */
    public interface CopyStreamListener {
        void onByte(long size);
        void onCancel();
    }
}
