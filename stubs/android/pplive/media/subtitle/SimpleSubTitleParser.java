// Stand-in for the native player's subtitle parser: it walks the cues it is given in time order.
package android.pplive.media.subtitle;

import java.util.ArrayList;
import java.util.List;

public class SimpleSubTitleParser implements SubTitleParser {
    private final List<SubTitleSegment> segments = new ArrayList<SubTitleSegment>();
    private int index;
    private Callback callback;

    public SimpleSubTitleParser(List<SubTitleSegment> segments, Callback callback) {
        this.segments.addAll(segments);
        this.callback = callback;
    }

    // Moves to the first cue that has not ended at position.
    @Override
    public void seekTo(long position) {
        index = 0;
        while (index < segments.size() && segments.get(index).getToTime() < position) {
            index++;
        }
        if (callback != null) {
            callback.onSeekComplete();
        }
    }

    @Override
    public SubTitleSegment next() {
        return index < segments.size() ? segments.get(index++) : null;
    }
}
