// Stand-in for the native player's media metadata provider: only its content URI is used.
package android.ppmedia.provider;

import android.net.Uri;

public class MediaMetadata {
    public static final String AUTHORITY = "android.ppmedia.provider";

    public static class Video {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/video");
    }
}
