/*
 * A TextView that ellipsizes at the end itself, by line count. onTextChanged keeps the full text,
 * and both it and setMaxLines mark the text as needing work. The next onDraw turns off built-in
 * ellipsizing and calls applyEllipsis. That method lays out the full text with StaticLayout at the
 * content width and line spacing, trims it so that "..." fits within maxLines, and sets the result
 * through super.setText while ignoreTextChange is raised, so the trimmed text is not stored as new
 * full text. Listeners hear only about changes in the ellipsized state.
 */
package com.zalnera.androidphone.layout;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class EllipsizingTextView extends TextView {

    private static final String ELLIPSIS = "...";

    private final List<EllipsizeListener> listeners = new ArrayList<EllipsizeListener>();
    private boolean ellipsized;
    private int maxLines;
    private String fullText;
    private boolean ignoreTextChange;
    private float lineSpacingMult;
    private float lineSpacingExtra;
    private boolean needsEllipsize;
    private boolean maxLinesSet;
    private boolean lineSpacingSet;

    /**
     * @see android.widget.TextView#TextView(android.content.Context, android.util.AttributeSet)
     */
    public EllipsizingTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The parent constructor may already have set these from the layout attributes; only
        // the values it left unset get their defaults here.
        if (!maxLinesSet) {
            // -1 means no limit, and applyEllipsis then leaves the text whole.
            this.maxLines = -1;
        }
        if (!lineSpacingSet) {
            this.lineSpacingExtra = 0.0f;
            this.lineSpacingMult = 1.0f;
        }
    }

    /**
     * Measures at the view's current content width, with padding removed, using the same spacing
     * as the rendered text.
     */
    private Layout buildLayout(String text) {
        return new StaticLayout(text, getPaint(), getWidth() - getPaddingLeft() - getPaddingRight(),
                Layout.Alignment.ALIGN_NORMAL, lineSpacingMult, lineSpacingExtra, false);
    }

    /**
     * @see android.widget.TextView#setEllipsize(android.text.TextUtils.TruncateAt)
     */
    @Override
    public void setEllipsize(final TextUtils.TruncateAt where) {
        // Ignored: ellipsizing is done by applyEllipsis().
    }

    /**
     * @see android.widget.TextView#setLineSpacing(float, float)
     */
    @Override
    public void setLineSpacing(final float add, final float mult) {
        this.lineSpacingExtra = add;
        this.lineSpacingMult = mult;
        this.lineSpacingSet = true;
        // Stored so buildLayout measures lines the way the view draws them.
        super.setLineSpacing(add, mult);
    }

    /**
     * @see android.widget.TextView#setMaxLines(int)
     */
    @Override
    public void setMaxLines(final int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        this.maxLinesSet = true;
        // A new limit forces a fresh trim on the next draw.
        this.needsEllipsize = true;
    }

    /**
     * @return Max lines
     * @see android.widget.TextView#getMaxLines()
     */
    @Override
    public int getMaxLines() {
        // Returns the stored limit, which is -1 when none was set.
        return maxLines;
    }

    /**
     * @see android.widget.TextView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        if (needsEllipsize) {
            // The parent's ellipsizing is turned off so it does not cut the already trimmed text
            // again; the override above ignores outside calls.
            super.setEllipsize(null);
            applyEllipsis();
        }
        super.onDraw(canvas);
    }

    private void applyEllipsis() {
        String newText = fullText;
        boolean isEllipsized = false;
        if (this.maxLines != -1) {
            Layout layout = buildLayout(newText);
            if (layout.getLineCount() > this.maxLines) {
                isEllipsized = true;
                int lastLineEnd = layout.getLineEnd(maxLines - 1);
                newText = fullText.substring(0, lastLineEnd);
                while (true) {
                    String testText = newText + ELLIPSIS;
                    // If appending "..." spills onto another line, one character is dropped and
                    // the layout is rebuilt, until the ellipsis fits.
                    if (buildLayout(testText).getLineCount() > maxLines) {
                        lastLineEnd--;
                        newText = newText.substring(0, lastLineEnd);
                    } else {
                        break;
                    }
                }
                newText = newText + ELLIPSIS;
            }
        }
        // Skips setText when the text is unchanged, which avoids an extra text change and
        // relayout.
        if (!newText.equals(getText())) {
            // The flag stops onTextChanged from overwriting fullText with the trimmed text;
            // finally resets it even if setText throws.
            this.ignoreTextChange = true;
            try {
                super.setText(newText);
            } finally {
                this.ignoreTextChange = false;
            }
        }
        this.needsEllipsize = false;
        // Notifies only when the state flips, not on every trim.
        if (isEllipsized != this.ellipsized) {
            this.ellipsized = isEllipsized;
            for (EllipsizeListener listener : listeners) {
                listener.onEllipsizeChanged(isEllipsized);
            }
        }
    }

    /**
     * @see android.widget.TextView#onTextChanged(java.lang.CharSequence, int, int, int)
     */
    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // Only outside text changes count as new full text.
        if (!ignoreTextChange) {
            this.fullText = text.toString();
            this.needsEllipsize = true;
        }
    }

    /**
     * Told when the text switches between whole and trimmed.
     */
    public interface EllipsizeListener {
    	public void onEllipsizeChanged(boolean isEllipsized);
    }
}
