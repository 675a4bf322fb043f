/*
 * Shows a one-line chat preview through a ViewSwitcher that slides new entries in from the bottom
 * and old ones out the top. Its child views come from MessagePreviewViewFactory and carry a
 * MessagePreviewHolder as their tag. A MessagePreviewHandler paces updates with message code 0, so
 * startPreview and stopPreview control it by adding or removing that message. The whole view acts
 * as one click target: it takes every touch itself and passes clicks to
 * MessagePreviewClickListener.
 */
package com.zalnera.androidphone.ui.live.sportlivedetail.layout;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.ViewSwitcher;

import com.zalnera.androidphone.danmaku.DanmakuItem;
import com.zalnera.androidphone.nubia.R;

public class MessagePreviewer extends RelativeLayout {
    Context context;
    ViewSwitcher switcher;
    LiveChatDialog messageSource;
    DanmakuItem messageQueue;
    boolean isFirstMessage = true;

    private Handler handler;

    public MessagePreviewer(Context context) {
        this(context, null);
    }

    public MessagePreviewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.live_msg_previewer, this);
        switcher = (ViewSwitcher) findViewById(R.id.viewer);
        switcher.setInAnimation(context, R.anim.slide_in_from_bottom);
        switcher.setOutAnimation(context, R.anim.slide_out_to_top);
        switcher.setFactory(new MessagePreviewViewFactory(this));
        setOnClickListener(new MessagePreviewClickListener(this));

        handler = new MessagePreviewHandler(this);
    }

    /**
     * &amp; is replaced last, so "&amp;lt;" becomes "&lt;" rather than "<". Null strings and
     * strings without '&' come back unchanged. On an exception, the string is returned as far as
     * it was converted.
     */
    final String unescapeHtml(String str) {
        try {
            if (str != null && str.contains("&")) {
                str = str.replaceAll("&quot;", "\"");
                str = str.replaceAll("&apos;", "'");
                str = str.replaceAll("&lt;", "<");
                str = str.replaceAll("&gt;", ">");
                str = str.replaceAll("&nbsp;", " ");
                str = str.replaceAll("&amp;", "&");
            }
        } catch (Exception e) {
        }
        return str;
    }

    final void showNextMessage() {
        // Only the first call acts: it fills the hidden child with the online avatar and the
        // default preview text and switches to it, and later calls do nothing because
        // isFirstMessage is then false.
        if (isFirstMessage) {
            MessagePreviewHolder holder = (MessagePreviewHolder) switcher.getNextView().getTag();
            holder.avatar.setCircleImageUrl(null, R.drawable.avatar_online);
            holder.text.setText(context.getString(R.string.live_chatpreviewer_default));
            switcher.showNext();
            isFirstMessage = false;
        }
    }

    public void startPreview() {
        // Removing any pending code-0 message first means repeated calls do not leave a second
        // message queued.
        stopPreview();
        handler.sendEmptyMessage(0);
    }

    public void stopPreview() {
        handler.removeMessages(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
