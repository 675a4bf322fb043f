/*
 * Submits the feedback form opened by its route three times, checking the toast each time: once
 * empty, once with an issue and text but no contact, and once complete. Only the complete
 * submission finishes the screen.
 */
package com.zalnera.androidphone.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Feedback by its route; a missing description or contact is refused, a full one is sent. */
@RunWith(NubiaTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void feedbackNeedsIssueAndContact() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                SettingsActivityTest.route("usercenter/setting/feedback")).setup().get();
        // With nothing chosen or typed, the select-or-input check is the one that fires.
        feedback.findViewById(R.id.feedback_commit_bt).performClick();
        assertEquals(feedback.getString(R.string.feedback_please_select_or_input), ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.feedback_issue_play).performClick();
        ((EditText) feedback.findViewById(R.id.feedback_issue_et)).setText("stutters");
        feedback.findViewById(R.id.feedback_commit_bt).performClick();
        assertEquals(feedback.getString(R.string.feedback_contact_error), ShadowToast.getTextOfLatestToast());
        // A refused submission leaves the screen open for correction.
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.feedback_contact_et)).setText("a@b.example");
        // With the contact set, the same button passes both checks and the screen finishes.
        feedback.findViewById(R.id.feedback_commit_bt).performClick();
        assertEquals(feedback.getString(R.string.feedback_submit_success), ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
