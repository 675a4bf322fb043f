/*
 * Presses the search screen's mic, a VoiceSearchView, with a touch-down event and checks the
 * results it takes through VoiceRecognizerListener. In the first test the touch types nothing and
 * starts nothing, and two results then fed by hand are joined into the box. In the second test the
 * mic system property supplies the heard text, and the search button sends it as the keyword. The
 * property is cleared in finally so it does not reach other tests.
 */
package com.zalnera.androidphone.ui.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import com.iflytek.cloud.RecognizerResult;
import com.zalnera.androidphone.nubia.NubiaTestRunner;
import com.zalnera.androidphone.nubia.R;
import com.zalnera.androidphone.ui.discover.DiscoverFragmentTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The mic of the search screen. With no speech engine on the host the recognizer ends in an
 * engine error and nothing is typed; the recognized words (as the engine hands them on) fill the box.
 */
@RunWith(NubiaTestRunner.class)
public class VoiceSearchViewTest {

    @Test
    public void micOpensTheRecognizerAndItsWordsFillTheBox() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, DiscoverFragmentTest.route("search")).setup().get();
        VoiceSearchView mic = (VoiceSearchView) search.findViewById(R.id.search_voice);
        EditText input = (EditText) search.findViewById(R.id.search_input);
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1, 1) is enough to start listening; no up event is sent.
        mic.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals("", input.getText().toString());
        assertNull(shadowOf(search).getNextStartedActivity());

        // A listener built on the same view takes the engine's callbacks, so results can be fed in
        // without a speech service.
        VoiceRecognizerListener engine = new VoiceRecognizerListener(mic);
        // The words River and a space-led Town are concatenated; the final result, flagged last,
        // carries only 。, which the assertion shows is not typed, leaving River Town.
        engine.onResult(new RecognizerResult("{\"sn\":1,\"ws\":[{\"cw\":[{\"w\":\"River\"}]},{\"cw\":[{\"w\":\" Town\"}]}]}"), false);
        engine.onResult(new RecognizerResult("{\"sn\":2,\"ws\":[{\"cw\":[{\"w\":\"。\"}]}]}"), true);
        assertEquals("River Town", input.getText().toString());
    }

    /** What the microphone hears (-Dmic) comes back from the recognizer; the search button then searches it. */
    @Test
    public void heardWordsAreSearched() {
        // The heard text ends in 。, yet the keyword sent is River Town, so the mark is dropped
        // before the box is filled.
        System.setProperty("mic", "River Town。");
        try {
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class, DiscoverFragmentTest.route("search")).setup().get();
            long now = SystemClock.uptimeMillis();
            search.findViewById(R.id.search_voice).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            search.findViewById(R.id.search_btn).performClick();
            Intent results = shadowOf(search).getNextStartedActivity();
            assertEquals(SearchResultActivity.class.getName(), results.getComponent().getClassName());
            assertEquals("River Town", results.getStringExtra("keyword"));
        } finally {
            System.clearProperty("mic");
        }
    }
}
