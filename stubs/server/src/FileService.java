import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Stand-in for the download hosts: the APKs of the data's "apps" and "updates"
 * (download.media.example/android/NAME.apk, fetched by com.zalnera.android.download.provider.DownloadThread
 * and com.zalnera.androidphone.update.ApkDownloader) and the episodes' media files on the play hosts
 * (play.api.video.example/media/ID.m3u8, the rid of PlayService on its host, a title's features too; the third-party
 * episodes' play addresses that VirtualPlayService hands out too). A file the data names
 * gets content made from its name (so every fetch of it is the same), of the app's "size" in bytes
 * (64 KiB for the others); an m3u8 file is a short HLS playlist of the episode's duration. Ranges
 * "bytes=N-" get 206 with the rest, and every file carries an ETag. An episode fetched by its keyed stream
 * address (a download: key=) is an MP4 file whose header gives the episode's duration; it comes in pieces
 * over three seconds (its rest over the rest of them), so that it can be seen in the downloading list,
 * paused and resumed. A name the data does not hold is
 * a 404. A live channel (/live/CHANNEL.m3u8, a station, a match's channelid or commentator's videoid, as DipService
 * hands them out) is an open HLS playlist of its last three 10-second segments by the clock.
 */
public class FileService implements Server.Service {

    @Override
    public void routes(Server r) {
        r.onPrefix("download.media.example", "/android/", this::apk);
        for (String host : new String[] {"play.api.video.example", "play.api.cdn.video.example", "play.cloudplay.video.example"}) {
            r.onPrefix(host, "/media/", this::media);
            r.onPrefix(host, "/live/", this::live);
        }
    }

    Server.Response apk(Server.Request req) {
        String url = "http://download.media.example" + req.path;
        long size = -1;
        for (Map<String, Object> a : Server.list("apps")) {
            if (url.equals(Server.str(a, "url"))) {
                size = Long.parseLong(Server.str(a, "size"));
            }
        }
        for (Map<String, Object> u : Server.list("updates")) {
            if (url.equals(Server.str(u, "url"))) {
                size = 64 * 1024;
            }
        }
        return size < 0 ? Server.Response.status(404, "no such file") : file(req, "application/vnd.android.package-archive", content(req.path, size));
    }

    Server.Response media(Server.Request req) {
        String name = req.path.substring("/media/".length());
        String episode = name.replaceFirst("[-.].*$", "");
        for (Map<String, Object> e : episodes()) {
            {
                if (episode.equals(Server.str(e, "id"))) {
                    if (name.endsWith(".m3u8")) {
                        long seconds = Long.parseLong(Server.str(e, "durationSecond"));
                        if (req.param("key") != null) {
                            // the keyed stream address a download fetches (PlayInfo2.getStreamUrl) is the MP4 file the app
                            // keeps, taking three seconds for the whole file
                            byte[] mp4 = mp4(seconds, content(req.path, 64 * 1024));
                            Server.Response r = file(req, "video/mp4", mp4);
                            if (r.bytes != null) {
                                r.millis = 3000L * r.bytes.length / mp4.length;
                            }
                            return r;
                        }
                        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:600\n");
                        for (long at = 0, n = 0; at < seconds; at += 600, n++) {
                            b.append("#EXTINF:").append(Math.min(600, seconds - at)).append(",\n").append(episode).append('-').append(n)
                                    .append(".ts\n");
                        }
                        return file(req, "application/vnd.apple.mpegurl", b.append("#EXT-X-ENDLIST\n").toString().getBytes(StandardCharsets.UTF_8));
                    }
                    return file(req, "video/mp2t", content(req.path, 64 * 1024));
                }
            }
        }
        return Server.Response.status(404, "no such file");
    }

    /** The episodes of the titles and those on third-party sites (data "virtual", by vid), each with id and durationSecond. */
    static java.util.List<Map<String, Object>> episodes() {
        java.util.List<Map<String, Object>> out = new java.util.ArrayList<>();
        for (Map<String, Object> t : Server.list("titles")) {
            out.addAll(episodes(t));
        }
        for (Map<String, Object> v : Server.list("virtual")) {
            for (Map<String, Object> site : Server.items(v, "sites")) {
                for (Map<String, Object> e : Server.items(site, "episodes")) {
                    out.add(Server.obj("id", Server.str(e, "vid"), "durationSecond", Server.str(e, "durationSecond")));
                }
            }
        }
        return out;
    }

    /** A title's episodes, then its features (titbits and songs, by vid) as episodes whose media file is media/VID.m3u8. */
    static java.util.List<Map<String, Object>> episodes(Map<String, Object> title) {
        java.util.List<Map<String, Object>> out = new java.util.ArrayList<>(Server.items(title, "episodes"));
        for (Map<String, Object> f : Server.items(title, "features")) {
            out.add(Server.obj("id", Server.str(f, "vid"), "title", Server.str(f, "title"), "durationSecond",
                    Server.str(f, "durationSecond"), "play", "http://play.api.video.example/media/" + Server.str(f, "vid") + ".m3u8"));
        }
        return out;
    }

    /** An MP4 file of the given length: ftyp, a moov whose mvhd gives the length (in milliseconds), then the media in mdat. */
    static byte[] mp4(long seconds, byte[] media) {
        java.nio.ByteBuffer b = java.nio.ByteBuffer.allocate(16 + 116 + 8 + media.length);
        b.putInt(16).put("ftypisom".getBytes(StandardCharsets.US_ASCII)).putInt(0);
        b.putInt(116).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(108).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        b.putInt(0).putInt(0).putInt(0).putInt(1000).putInt((int) (seconds * 1000)).putInt(0x10000).putShort((short) 0x100);
        b.position(16 + 116);
        b.putInt(8 + media.length).put("mdat".getBytes(StandardCharsets.US_ASCII)).put(media);
        return b.array();
    }

    static byte[] content(String name, long size) {
        byte[] seed = name.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[(int) size];
        for (int k = 0; k < out.length; k++) {
            out[k] = (byte) (seed[k % seed.length] + k / seed.length);
        }
        return out;
    }

    static Server.Response file(Server.Request req, String type, byte[] bytes) {
        String etag = "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"";
        String range = req.header("Range");
        String ifRange = req.header("If-Range");
        if (range != null && range.matches("bytes=\\d+-") && (ifRange == null || ifRange.equals(etag))) {
            int from = Integer.parseInt(range.substring(6, range.length() - 1));
            if (from >= bytes.length) {
                return new Server.Response(416, "text/plain", "range not satisfiable").header("Content-Range", "bytes */" + bytes.length);
            }
            Server.Response r = new Server.Response(206, type, "");
            r.bytes = java.util.Arrays.copyOfRange(bytes, from, bytes.length);
            return r.header("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length).header("ETag", etag);
        }
        return Server.Response.bytes(type, bytes).header("ETag", etag);
    }

    Server.Response live(Server.Request req) {
        String name = req.path.substring("/live/".length());
        String channel = name.replaceFirst("[-.].*$", "");
        boolean known = Server.find("stations", "id", channel) != null || PlayService.liveMatch(channel) != null;
        if (!known) {
            return Server.Response.status(404, "no such channel");
        }
        if (!name.endsWith(".m3u8")) {
            return file(req, "video/mp2t", content(req.path, 16 * 1024));
        }
        long sequence = System.currentTimeMillis() / 10000;
        StringBuilder b = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:")
                .append(sequence - 2).append('\n');
        for (long n = sequence - 2; n <= sequence; n++) {
            b.append("#EXTINF:10,\n").append(channel).append('-').append(n).append(".ts\n");
        }
        return Server.Response.bytes("application/vnd.apple.mpegurl", b.toString().getBytes(StandardCharsets.UTF_8));
    }
}
