// Stand-in for the native player's subtitle parser interface.
package android.pplive.media.subtitle;

public interface SubTitleParser {
    interface Callback {
        void onPrepared(boolean success, String srcCode);

        void onSeekComplete();
    }

    void seekTo(long position);

    SubTitleSegment next();
}
