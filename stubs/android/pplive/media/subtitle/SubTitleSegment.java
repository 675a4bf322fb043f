// Stand-in for the native player's subtitle segment: one cue with its times in milliseconds.
package android.pplive.media.subtitle;

public class SubTitleSegment {
    private final long fromTime;
    private final long toTime;
    private final String data;

    public SubTitleSegment(long fromTime, long toTime, String data) {
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.data = data;
    }

    public long getFromTime() {
        return fromTime;
    }

    public long getToTime() {
        return toTime;
    }

    public String getData() {
        return data;
    }
}
