// Stand-in for the native player's media info. It reads what an MP4 file's header says: the
// duration from moov/mvhd and the picture size from the first track header that has one.
package android.pplive.media.player;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MediaInfo {
    private String title;
    private long duration;
    int width;
    int height;

    public String getTitle() {
        return title;
    }

    // Milliseconds; 0 when the file says nothing.
    public long getDuration() {
        return duration;
    }

    public static MediaInfo read(File file) {
        MediaInfo info = new MediaInfo();
        String name = file.getName();
        info.title = name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name;
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            info.readBoxes(in, file.length());
        } catch (IOException e) {
            // not an MP4 file, or a cut one: what was read so far stands
        }
        return info;
    }

    // Milliseconds of an HLS playlist at an http address (redirects followed): the sum of its
    // segments when it is closed (#EXT-X-ENDLIST), 0 when it is open (live) or not a playlist, -1
    // when the address does not answer.
    public static int readPlaylist(String url) {
        try {
            java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            if (conn.getResponseCode() != 200) {
                return -1;
            }
            double seconds = 0;
            boolean closed = false;
            try (java.io.BufferedReader r = new java.io.BufferedReader(new java.io.InputStreamReader(conn.getInputStream(), "UTF-8"))) {
                for (String line; (line = r.readLine()) != null; ) {
                    if (line.startsWith("#EXTINF:")) {
                        seconds += Double.parseDouble(line.substring(8).replaceFirst(",.*$", "").trim());
                    }
                    closed |= line.startsWith("#EXT-X-ENDLIST");
                }
            }
            return closed ? (int) (seconds * 1000) : 0;
        } catch (Exception e) {
            return -1;
        }
    }

    private void readBoxes(DataInputStream in, long end) throws IOException {
        long read = 0;
        while (read + 8 <= end) {
            long size = in.readInt() & 0xffffffffL;
            String type = new String(new byte[] {in.readByte(), in.readByte(), in.readByte(), in.readByte()}, "ISO-8859-1");
            int header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            } else if (size == 0) {
                size = end - read;
            }
            long body = size - header;
            if ("moov".equals(type) || "trak".equals(type)) {
                readBoxes(in, body);
            } else if ("mvhd".equals(type)) {
                int version = in.readByte();
                in.skipBytes(3);
                in.skipBytes(version == 1 ? 16 : 8);
                long timescale = in.readInt() & 0xffffffffL;
                long units = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                duration = timescale > 0 ? units * 1000 / timescale : 0;
                in.skipBytes((int) (body - (version == 1 ? 32 : 20)));
            } else if ("tkhd".equals(type) && body >= 8) {
                in.skipBytes((int) body - 8);
                int w = in.readInt() >>> 16;
                int h = in.readInt() >>> 16;
                if (width == 0 && w > 0 && h > 0) {
                    width = w;
                    height = h;
                }
            } else {
                skipFully(in, body);
            }
            read += size;
        }
    }

    private static void skipFully(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            long skipped = in.skip(n);
            if (skipped <= 0) {
                throw new IOException("cut");
            }
            n -= skipped;
        }
    }
}
