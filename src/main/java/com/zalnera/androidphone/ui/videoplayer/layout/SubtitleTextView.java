/*
 * A TextView that shows subtitles, implements PlayerListener and starts out hidden (GONE). Player
 * callbacks drive a worker thread: onStart begins a SubtitleThread through startThread, while
 * onRelease and detaching clear the running flag. onSeekPosition forwards seeks to the
 * SimpleSubTitleParser when seekable is set. SubtitleThread and SubtitleHandler are each given
 * this view.
 */
package com.zalnera.androidphone.ui.videoplayer.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.pplive.media.subtitle.SimpleSubTitleParser;
import android.pplive.media.subtitle.SubTitleSegment;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zalnera.player.AbstractMediaPlayer;
import com.zalnera.player.PlayerListener;

public class SubtitleTextView extends TextView implements PlayerListener {


    boolean enabled;
    boolean ready;
    boolean seekable;
    String text;
    SimpleSubTitleParser parser;
    AbstractMediaPlayer player;
    SubTitleSegment currentSegment;
    private SubtitleThread subtitleThread;

    /**
     * Cleared by stopThread and on detach; startThread sets it again.
     */
    boolean running;
    Handler handler = new SubtitleHandler(this);

    Paint textPaint;
    private int outlineWidth = 0;

    public SubtitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setVisibility(GONE);

        enabled = true;
        ready = false;
        seekable = false;

        textPaint = getPaint();
        outlineWidth = 5;
    }

    /**
     * Flags any previous thread with stopRequested before replacing it, so each start creates a
     * new thread.
     */
    public void startThread() {
        running = true;
        if (subtitleThread != null) {
            subtitleThread.stopRequested = true;
        }
        subtitleThread = new SubtitleThread(this);
        subtitleThread.start();
    }

    @Override
    public void onSeekPosition(int position) {
        seekSubtitle(position);
    }

    /**
     * Positions arrive as int from onSeekPosition and are widened to long for the parser.
     */
    public void seekSubtitle(long position) {
        if (!seekable) {
            return;
        }
        if (parser != null) {
            parser.seekTo(position);
        }
    }

    @Override
    public void onPlayerAttached(AbstractMediaPlayer player) {
        this.player = player;
    }

    public void stopThread() {
        running = false;
    }

    @Override
    public void onStart() {
        startThread();
    }

    @Override
    public void onRelease() {
        stopThread();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        running = false;
    }

    // Draws the text twice: a thick black outline first, then the white fill on top
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // TextView's drawing takes the paint color from its text color, so both are set for each
        // pass. The 5 px stroke combined with fake bold widens the black pass into an outline
        // around the glyphs.
        setTextColor(Color.BLACK);
        textPaint.setColor(Color.BLACK);
        textPaint.setStrokeWidth(outlineWidth);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setFakeBoldText(true);
        super.onDraw(canvas);

        setTextColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        // Resetting the stroke width and bold leaves the paint in its plain-text state after
        // drawing.
        textPaint.setStrokeWidth(0);
        textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        textPaint.setFakeBoldText(false);
        super.onDraw(canvas);
    }
}
