package com.zalnera.androidphone.nubia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The host: boots the Application of the manifest, starts the MAIN/LAUNCHER activity as the launcher would,
 * then follows the steps of -Dsteps, separated by ';':
 * tap:ID (tap the visible view with that id name), type:ID=TEXT, back, next (go on to the activity just
 * started), wait (background work and the main looper). After each step it prints the current activity, its
 * visible views and what was started or broadcast. Not a test: run it with -Dtest=AppHost (see README).
 */
@RunWith(NubiaTestRunner.class)
public class AppHost {
    private Activity current;
    private Intent lastStarted;

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        open(launch);
        String steps = System.getProperty("steps", "");
        for (String step : steps.split(";")) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== " + step);
            if (step.startsWith("tap:")) {
                find(step.substring(4)).performClick();
            } else if (step.startsWith("type:")) {
                String[] idText = step.substring(5).split("=", 2);
                ((TextView) find(idText[0])).setText(idText.length > 1 ? idText[1] : "");
            } else if (step.equals("back")) {
                current.onBackPressed();
            } else if (step.equals("next")) {
                if (lastStarted == null) {
                    System.out.println("no activity was started");
                } else {
                    open(lastStarted);
                }
            } else if (step.equals("wait")) {
                for (int i = 0; i < 20; i++) {
                    Thread.sleep(100);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the app's clock runs too
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            print(app);
        }
    }

    private void open(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        lastStarted = null;
        current = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("== start " + intent);
        print(RuntimeEnvironment.getApplication());
    }

    private View find(String idName) {
        int id = current.getResources().getIdentifier(idName, "id", current.getPackageName());
        View view = current.findViewById(id);
        if (view == null || !view.isShown()) {
            throw new IllegalArgumentException("no visible view with id " + idName);
        }
        return view;
    }

    private void print(Application app) {
        System.out.println("activity: " + current.getClass().getName() + (current.isFinishing() ? " (finishing)" : ""));
        print(current.getWindow().getDecorView(), "  ");
        Intent intent;
        while ((intent = shadowOf(current).getNextStartedActivity()) != null
                || (intent = shadowOf(app).getNextStartedActivity()) != null) {
            System.out.println("started activity: " + intent);
            lastStarted = intent;
        }
        ShadowApplication shadowApp = shadowOf(app);
        while ((intent = shadowApp.getNextStartedService()) != null) {
            System.out.println("started service: " + intent);
        }
        for (Intent broadcast : shadowApp.getBroadcastIntents()) {
            System.out.println("broadcast: " + broadcast);
        }
        shadowApp.clearBroadcastIntents();
    }

    private void print(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String id = view.getId() > 0 && (view.getId() >>> 24) != 0 ? safeName(view) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private String safeName(View view) {
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
