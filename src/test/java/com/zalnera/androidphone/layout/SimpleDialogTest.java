/*
 * Checks the shared confirm dialog and its activity form. The dialog takes a listener and an
 * optional Bundle, and the activity takes the same keys as intent extras. Each button reports its
 * answer or result code and closes its dialog. Without a title the title row is hidden, and
 * "cancel" set to false leaves only the OK button.
 */
package com.zalnera.androidphone.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** The confirm dialogs: OK and cancel give their answers; "cancel" false leaves only OK. */
@RunWith(NubiaTestRunner.class)
public class SimpleDialogTest {
    /**
     * Answers accumulate across both dialogs, so the final "okcancel" shows that each button fired
     * exactly once.
     */
    private String answer = "";

    @Test
    public void dialogReportsTheButtonTappedAndCloses() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        Bundle args = new Bundle();
        args.putString("title", "清除缓存");
        // The content is rendered as HTML, so the bold tags are gone from the shown text.
        args.putString("content", "<b>确定</b>清除？");
        // This key replaces the confirm button's label.
        args.putString("extra_confirm_text", "清除");
        SimpleDialog.OnCustomDialogListener listener = new SimpleDialog.OnCustomDialogListener() {
            @Override
            public void onConfirm() {
                answer += "ok";
            }

            @Override
            public void onCancel() {
                answer += "cancel";
            }
        };
        SimpleDialog dialog = new SimpleDialog(activity, listener, args);
        dialog.show();
        assertEquals("确定清除？", ((TextView) dialog.findViewById(R.id.simple_dialog_content)).getText().toString());
        assertEquals("清除", ((TextView) dialog.findViewById(R.id.simple_dialog_confirm)).getText().toString());
        dialog.findViewById(R.id.simple_dialog_confirm).performClick();
        assertEquals("ok", answer);
        assertFalse(dialog.isShowing());

        // With null arguments there is no title, so the title row is hidden.
        dialog = new SimpleDialog(activity, listener, null);
        dialog.show();
        assertEquals(View.GONE, dialog.findViewById(R.id.simple_dialog_title_layout).getVisibility());
        dialog.findViewById(R.id.simple_dialog_cancel).performClick();
        assertEquals("okcancel", answer);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void activityReturnsOkOrCanceled() {
        Intent intent = new Intent().putExtra("content", "release channel");
        SimpleDialogActivity activity = Robolectric.buildActivity(SimpleDialogActivity.class, intent).setup().get();
        activity.findViewById(R.id.simple_dialog_confirm).performClick();
        // Confirm sets RESULT_OK before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // A new activity is built from the same intent, because the first one has already
        // finished.
        activity = Robolectric.buildActivity(SimpleDialogActivity.class, intent).setup().get();
        activity.findViewById(R.id.simple_dialog_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        // as the about page opens it: an OK-only notice
        intent.putExtra("cancel", false);
        activity = Robolectric.buildActivity(SimpleDialogActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.simple_dialog_cancel).getVisibility());
    }
}
