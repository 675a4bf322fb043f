/*
 * Runs the app under Robolectric as a phone would, driven by system properties. run() sets up the
 * network and the hardware, opens the first activity, and then handles each step: it splits
 * "name:arg", sends it to its handler, and ends with settle() and print(). settle() is the hub. It
 * runs the main looper on a clock that advances per message, draws the windows that changed, and
 * brings the Screen stack in line with the activities the app started or finished. The nested
 * shadows share static maps of services, bindings and the single AlarmManager; print() only reads
 * state and writes to standard output.
 */
package com.zalnera.androidphone.nubia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.service.notification.StatusBarNotification;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The host: plays Android's part for the app. It boots the Application of the manifest, opens the MAIN/LAUNCHER
 * activity as the launcher would (or the intent of -Dstart, as another app or the system sends it), then follows
 * the steps of -Dsteps, separated by ';' (the README's Start section lists them). After each step it prints the
 * activity, every window over it with its visible views, toasts, and what was started or broadcast.
 * Where Robolectric differs from a phone it makes up for it: TabHost runs as on a phone, the app's services are
 * created, started and bound, alarms are one system service, an explicit broadcast reaches only its receiver, a
 * PendingIntent keeps its intent as it was, each main-thread message takes time, and the phone is a touch screen on
 * Wi-Fi (-Dnetwork=mobile: a mobile network) with an accelerometer, its storage and an SD card mounted, a media
 * provider that lists the videos of -Dvideos, and a media player that plays what answers.
 * Not a test: it asserts nothing. Run it with -Dtest=AppHost (see README).
 */
@RunWith(NubiaTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = {AppHost.PhoneTabHost.class, AppHost.PhoneTabSpec.class,
        AppHost.PhoneContext.class, AppHost.PhoneService.class, AppHost.PhoneActivity.class, PhoneApps.Launcher.class,
        PhoneApps.PictureFiles.class, PhoneApps.MediaScan.class, PhoneApps.PhoneCamera.class})
public class AppHost {
    // Index 0 is the bottom of the task and the last element is the top. open() adds a Screen once
    // it is set up, and close() removes it before destroying it.
    private final List<Screen> stack = new ArrayList<>();
    private Application app;
    // The activity whose queue of started activities settle() drains. open(), resume() and
    // reconfigure() update it, the last of these because a relaunch replaces the instance.
    private Activity last;
    // Position in Robolectric's list of shown toasts, so that each toast is printed only once.
    private int toastsShown;
    // Counts only activities created by open(). With openedAtLastStep it lets the "next" step tell
    // whether the previous step, including its settle, had already opened one.
    private int opened;
    private int openedAtLastStep;
    // The phone's physical orientation as set by turn(). orient() weighs it against what the top
    // activity requests.
    private boolean landscape;

    @Test
    public void run() throws Exception {
        // Taken first, because network() and phone() both read it.
        app = RuntimeEnvironment.getApplication();
        // The stack is still empty here, so network() sends no connectivity broadcast during boot.
        network(System.getProperty("network", "wifi"));
        phone();
        String start = System.getProperty("start", "");
        // A request code of -1 marks a start that is not for a result, so no Screen gets its
        // result.
        open(start.isEmpty() ? app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())
                : intent(start).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), -1);
        settle();
        print();
        for (String step : steps()) {
            step = step.trim();
            if (step.isEmpty()) {
                continue;
            }
            System.out.println("== " + step);
            // Splits at the first colon: "tap:'OK'" gives the name tap and the arg 'OK', and
            // "wait" gives the name wait and an empty arg.
            int colon = step.indexOf(':');
            String name = colon < 0 ? step : step.substring(0, colon);
            String arg = colon < 0 ? "" : step.substring(colon + 1);
            // Read before the snapshot is moved on. It is true when the previous step opened an
            // activity.
            boolean openedBefore = opened > openedAtLastStep;
            openedAtLastStep = opened;
            switch (name) {
                case "tap": tap(find(arg)); break;
                case "type": type(arg); break;
                case "scroll": scroll(arg); break;
                case "tab": tab(Integer.parseInt(arg)); break;
                case "press": case "longpress": case "drag": case "flick": touch(name, arg); break;
                case "back": key(KeyEvent.KEYCODE_BACK); break;
                case "home": leave(); break;
                case "return": comeBack(); break;
                case "landscape": case "portrait": turn(name); break;
                case "next": waitForNext(openedBefore); break;
                // A bare "wait" passes 2 seconds of app time.
                case "wait": pass(arg.isEmpty() ? 2 : Integer.parseInt(arg)); break;
                case "alarm": alarm(); break;
                case "notifications": notifications(-1); break;
                // Steps count from 1 and the list counts from 0. The value -1 means list only.
                case "notification": notifications(Integer.parseInt(arg) - 1); break;
                case "network": network(arg); break;
                case "view": case "open":
                    // The whole step is passed, because intent() reads its kind from the prefix
                    // again.
                    app.startActivity(intent(step).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); break;
                case "broadcast": app.sendBroadcast(intent(step)); break;
                case "widget": PhoneApps.placeWidget(app); break;
                case "widgettap": tap(find(arg, new ArrayList<>(PhoneApps.widgets(app).values()))); break;
                // An unknown step ends the run with this exception.
                default: throw new IllegalArgumentException("no such step: " + step);
            }
            settle();
            print();
        }
    }

    /** The window manager's setting goes with the phone, so test classes run after the host in its JVM keep theirs. */
    @After
    public void phoneOff() {
        System.clearProperty("robolectric.windowManager.useRequestedSize");
    }

    /**
     * The steps of -Dsteps, then those of each line appended to the file of -Dsteps.file while the app runs (the app's
     * clock runs while the host waits for one), up to a line `quit` or ten minutes with no new line.
     */
    private Iterable<String> steps() throws Exception {
        // An empty property gives a single empty string, and trailing semicolons give empty
        // entries; run() skips both after trimming.
        List<String> steps = new ArrayList<>(Arrays.asList(System.getProperty("steps", "").split(";")));
        String file = System.getProperty("steps.file");
        // Starts at the file's current length, so only lines added after start-up are read. It is
        // an array so the anonymous iterator can advance it.
        int[] read = {file != null && Files.exists(Paths.get(file)) ? Files.readAllLines(Paths.get(file)).size() : 0};
        return () -> new Iterator<String>() {
            // The ten-minute deadline is pushed back each time a line is read.
            long until = System.currentTimeMillis() + 600_000;

            @Override
            public boolean hasNext() {
                try {
                    // The loop waits only when the queue is empty and a file is named. Without
                    // -Dsteps.file, iteration ends once -Dsteps runs out.
                    while (steps.isEmpty() && file != null && System.currentTimeMillis() < until) {
                        List<String> lines = Files.exists(Paths.get(file)) ? Files.readAllLines(Paths.get(file)) : List.<String>of();
                        // A single line may hold several steps separated by ';'. read[0] keeps its
                        // place across calls.
                        for (; read[0] < lines.size(); read[0]++, until = System.currentTimeMillis() + 600_000) {
                            steps.addAll(Arrays.asList(lines.get(read[0]).split(";")));
                        }
                        if (steps.isEmpty()) {
                            // Each empty poll lets the app run one second of its own clock, so
                            // timers and background work go on while the host waits.
                            pass(1);
                        }
                    }
                } catch (Exception e) {
                    // Iterator.hasNext cannot throw checked exceptions, so file errors end the run
                    // unchecked.
                    throw new IllegalStateException(e);
                }
                // "quit" is never removed from the head, so every later hasNext also returns
                // false, and steps queued after it never run.
                return !steps.isEmpty() && !steps.get(0).trim().equals("quit");
            }

            @Override
            public String next() {
                return steps.remove(0);
            }
        };
    }

    // ---- the phone: network, accelerometer, storage and SD card ----

    /** wifi, mobile or none; a change is broadcast as Android does. */
    private void network(String kind) {
        // "none" leaves no active network. Wi-Fi gets subtype 0 and mobile gets LTE, and any other
        // word counts as Wi-Fi.
        NetworkInfo info = kind.equals("none") ? null : ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                kind.equals("mobile") ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI,
                kind.equals("mobile") ? TelephonyManager.NETWORK_TYPE_LTE : 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        // The broadcast is sent only once an activity exists, which is why the call at boot stays
        // silent.
        if (!stack.isEmpty()) {
            app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /**
     * A touch screen (windows in touch mode, each framed at its own size and place: a dialog in the middle, a popup
     * where it drops), an accelerometer, storage with a removable SD card beside it, the media provider listing the
     * videos of -Dvideos, and a media player that plays an address that answers: a closed HLS playlist for its
     * length (read as the media SDK's stand-in reads it), other media as a 15 s clip. A live (open) playlist, which
     * it could not end, and a file stay unknown to it, as in Robolectric: an error.
     */
    private void phone() {
        ((ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation().setInTouchMode(true);
        // phoneOff() clears this again after the run.
        System.setProperty("robolectric.windowManager.useRequestedSize", "true");
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The provider reads the player's data source through reflection. A positive playlist
        // length becomes the duration. A length of zero gives 15000 ms unless the address contains
        // ".m3u8". Any other result gives null.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String address = ReflectionHelpers.getField(source, "dataSource");
            int length = android.pplive.media.player.MediaInfo.readPlaylist(address);
            return length > 0 ? new ShadowMediaPlayer.MediaInfo(length, 0)
                    : length == 0 && !address.contains(".m3u8") ? new ShadowMediaPlayer.MediaInfo(15000, 0) : null;
        });
        // A fresh directory under Robolectric's temporary directory serves as the removable card's
        // root.
        File sdCard = RuntimeEnvironment.getTempDirectory().create("sdcard1").toFile();
        ShadowEnvironment.setExternalStorageRemovable(sdCard, true);
        ShadowEnvironment.setExternalStorageState(sdCard, Environment.MEDIA_MOUNTED);
        StorageManager storageManager = (StorageManager) app.getSystemService(Context.STORAGE_SERVICE);
        File internal = Environment.getExternalStorageDirectory();
        // Two mounted volumes: the primary external storage, which is not removable, and the SD
        // card, which is removable and has its own uuid "sdcard1".
        shadowOf(storageManager).addStorageVolume(new StorageVolume("emulated", internal, internal, "internal", true,
                false, true, false, false, 0, UserHandle.of(0), null, null, Environment.MEDIA_MOUNTED));
        shadowOf(storageManager).addStorageVolume(new StorageVolume("sdcard1", sdCard, sdCard, "SD card", false,
                true, false, false, false, 0, UserHandle.of(0), null, "sdcard1", Environment.MEDIA_MOUNTED));
        PhoneApps.scanVideos(app, System.getProperty("videos", ""));
    }

    // ---- activities: a task of screens, as Android keeps it ----

    private static final class Screen {
        /**
         * activity() always reads through the controller, because a configuration change may
         * relaunch the activity and replace the instance.
         */
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        /**
         * Negative when the activity was not started for a result. close() queues a result only
         * when it is 0 or more.
         */
        final int requestCode;
        /**
         * The Screen that was on top when this one opened. It receives the result when this one
         * finishes.
         */
        final Screen caller;
        /**
         * Finished screens whose results wait for resume() to deliver them.
         */
        final List<Screen> results = new ArrayList<>();
        /**
         * These mirror the lifecycle calls made through the controller, so pause and stop are each
         * called only once.
         */
        boolean paused;
        boolean stopped;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode, Screen caller) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
            this.caller = caller;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private Screen top() {
        // Steps that act on the screen fail once the app has finished its last activity.
        if (stack.isEmpty()) {
            throw new IllegalStateException("the app has no activity on screen");
        }
        return stack.get(stack.size() - 1);
    }

    /** Runs the main looper, opens each activity the app started and closes each that finished, until all is still. */
    private void settle() throws Exception {
        boolean changed = true;
        // At most 50 rounds, so an activity that keeps starting or finishing others cannot hold
        // the host for ever.
        for (int round = 0; changed && round < 50; round++) {
            // A window of 0 ms runs only the messages already due and adds 1 ms per message.
            run(0);
            frame();
            changed = false;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            ShadowActivity.IntentForResult next;
            // Drains the for-result records of the last activity. One entry is also taken from the
            // application's queue for each record.
            while (last != null && (next = shadowOf(last).getNextStartedActivityForResult()) != null) {
                shadowOf(app).getNextStartedActivity();
                // Each record goes to the front, so the list holds them in the reverse of the
                // order they were drained.
                started.add(0, next);
            }
            for (ShadowActivity.IntentForResult intent : started) {
                // open() moves last, so activities started by the new one are drained in the next
                // round.
                open(intent.intent, intent.requestCode);
                changed = true;
            }
            // Runs only when nothing opened this round. It goes from the top down and closes at
            // most one screen, so a chain of finishing activities takes one round each.
            for (int i = stack.size() - 1; i >= 0 && !changed; i--) {
                if (stack.get(i).activity().isFinishing()) {
                    close(stack.get(i));
                    changed = true;
                }
            }
            // Orientation and surfaces are updated only once a round changes nothing. A top that
            // has gone home shows no windows.
            if (!changed && !stack.isEmpty()) {
                orient();
                PhoneApps.surfaces(top().stopped ? new ArrayList<>() : windows());
            }
        }
    }

    private void open(Intent intent, int requestCode) throws Exception {
        ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Activities of other packages, and intents that resolve to nothing, never join the stack.
        if (resolved == null || !resolved.activityInfo.packageName.equals(app.getPackageName())) {
            System.out.println("started outside the app: " + intent);
            // Only a for-result start with an activity on screen can be answered.
            Intent answer = requestCode >= 0 && !stack.isEmpty() ? PhoneApps.answer(intent) : null;
            if (answer != null) {
                // the gallery, camera or crop app covers the caller, then gives it the picture
                System.out.println("answered: RESULT_OK " + (answer.getData() != null ? answer.getData() : answer.getExtras()));
                Screen caller = top();
                // The caller is stopped as if covered, then restarted. stopped is cleared so that
                // resume() does not restart it a second time. The result arrives before onResume.
                leave();
                caller.controller.restart();
                caller.stopped = false;
                shadowOf(caller.activity()).receiveResult(intent, Activity.RESULT_OK, answer);
                resume(caller);
            }
            return;
        }
        ActivityInfo info = resolved.activityInfo;
        System.out.println("open: " + intent);
        // singleTask and singleInstance are treated alike, and both act as singleTop as well.
        boolean singleTask = info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE;
        boolean singleTop = singleTask || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP
                || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Screen existing = null;
        // The loop keeps the last match, which is the top-most instance. A lower instance matches
        // only for singleTask or CLEAR_TOP.
        for (Screen screen : stack) {
            if (screen.activity().getClass().getName().equals(info.name) && !screen.activity().isFinishing()
                    && (singleTask || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || screen == top())) {
                existing = screen;
            }
        }
        // Example with stack A B C and CLEAR_TOP for a standard A: B and C are finished, A itself
        // is finished, and a new A opens on top of C. settle() closes the finished screens later.
        // A standard start of the top activity without flags falls through and makes a second
        // instance.
        if (existing != null && (singleTop || existing != top())) {
            for (int i = stack.indexOf(existing) + 1; i < stack.size(); i++) {
                stack.get(i).activity().finish();
            }
            if (singleTop) {
                if (!existing.paused) {
                    existing.controller.pause();
                    existing.paused = true;
                }
                existing.controller.newIntent(intent);
                // The existing screen resumes here only if nothing was above it. Otherwise close()
                // resumes it once the screens above it are gone.
                if (existing == top()) {
                    resume(existing);
                }
                return;
            }
            existing.activity().finish();
        }
        Screen below = stack.isEmpty() ? null : top();
        // The screen below is paused before the new one is created, in the order Android follows.
        if (below != null && !below.paused) {
            below.controller.pause();
            below.paused = true;
        }
        Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
        // The screen below becomes the caller, whatever the request code.
        Screen screen = new Screen(Robolectric.buildActivity(type, intent), intent, requestCode, below);
        stack.add(screen);
        screen.controller.setup();
        last = screen.activity();
        opened++;
        // The screen below is stopped and its state saved only when the new activity covers it.
        // Under a dialog-themed activity it stays paused.
        if (below != null && !below.stopped && covers(screen.activity())) {
            below.controller.stop().saveInstanceState(new Bundle());
            below.stopped = true;
        }
    }

    /** A floating or translucent activity leaves the one below visible: paused, not stopped. */
    private static boolean covers(Activity activity) {
        android.content.res.TypedArray attrs = activity.getTheme().obtainStyledAttributes(
                new int[] {android.R.attr.windowIsFloating, android.R.attr.windowIsTranslucent});
        // Indices follow the attribute array, and a missing attribute counts as false.
        boolean covers = !attrs.getBoolean(0, false) && !attrs.getBoolean(1, false);
        attrs.recycle();
        return covers;
    }

    /** A finished activity is paused, the one below comes back with its result, then the finished one stops and goes. */
    private void close(Screen screen) {
        boolean wasTop = screen == top();
        // An activity that finished while on top is paused first. One already paused is not paused
        // again.
        if (!screen.paused) {
            screen.controller.pause();
        }
        stack.remove(screen);
        System.out.println("finished: " + screen.activity().getClass().getName() + " (result "
                + shadowOf(screen.activity()).getResultCode() + ")");
        // The result waits in the caller's list until resume() delivers it.
        if (screen.requestCode >= 0 && screen.caller != null) {
            screen.caller.results.add(screen);
        }
        // The new top is resumed before the finished one is stopped and destroyed. A top that is
        // itself finishing is left for a later round to close.
        if (wasTop && !stack.isEmpty() && !top().activity().isFinishing()) {
            resume(top());
        }
        if (!screen.stopped) {
            screen.controller.stop();
        }
        Activity activity = screen.activity();
        screen.controller.destroy();
        // Removes the dialogs and popups still registered under the destroyed activity's token, so
        // windows() no longer lists them.
        WindowManagerGlobal.getInstance().closeAll(activity.getActivityToken(), null, null);
    }

    private void resume(Screen screen) {
        // A stopped screen is restarted first, so the lifecycle goes restart, start, then resume.
        if (screen.stopped) {
            screen.controller.restart();
        }
        // Results are delivered in the order their screens closed, all before onResume.
        for (Screen done : screen.results) {
            shadowOf(screen.activity()).receiveResult(done.intent, shadowOf(done.activity()).getResultCode(),
                    shadowOf(done.activity()).getResultIntent());
        }
        screen.results.clear();
        // If the phone turned while the screen was in the background, it takes the new
        // configuration before it resumes.
        if (screen.activity().getResources().getConfiguration().orientation
                != app.getResources().getConfiguration().orientation) {
            reconfigure(screen);
        }
        // Besides onResume, the activity is told it is the top resumed activity.
        screen.controller.resume().topActivityResumed(true);
        screen.paused = false;
        screen.stopped = false;
        last = screen.activity();
    }

    /** Home: the app leaves the screen (pause, stop). */
    private void leave() {
        Screen screen = top();
        if (!screen.stopped) {
            // Calls userLeaving, pause, stop and saveInstanceState in the order Android uses for
            // Home. Only the top screen is affected, since the others are already paused or
            // stopped.
            screen.controller.userLeaving().pause().stop().saveInstanceState(new Bundle());
            screen.paused = true;
            screen.stopped = true;
        }
    }

    /** The app is brought back from the recent apps (restart, resume). */
    private void comeBack() {
        // Does nothing unless the app went home first.
        if (top().stopped) {
            resume(top());
        }
    }

    /** The phone is turned: its accelerometer reports it, and the screen follows unless the activity holds its orientation. */
    private void turn(String orientation) {
        landscape = orientation.equals("landscape");
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        float g = SensorManager.GRAVITY_EARTH;
        // Gravity on the x axis reads as landscape and on the y axis as portrait. Only sensor
        // listeners hear it. The screen itself turns in orient() during the next settle.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), landscape ? new float[] {g, 0, 0} : new float[] {0, g, 0})
                .build());
    }

    /** Android turns the screen to the orientation the top activity asks for, else to the phone's. */
    private void orient() {
        int requested = top().activity().getRequestedOrientation();
        // A fixed landscape request gives true and a fixed portrait request gives false. Any other
        // request follows the phone. Example: a portrait-locked activity on a phone held in
        // landscape gives false, so the screen turns to "+port".
        boolean wanted = ActivityInfo.isFixedOrientationLandscape(requested)
                || !ActivityInfo.isFixedOrientationPortrait(requested) && landscape;
        if (wanted != (app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            // The "+" qualifiers change only the orientation and keep the rest of the
            // configuration.
            RuntimeEnvironment.setQualifiers(wanted ? "+land" : "+port");
            reconfigure(top());
        }
    }

    /** The activity takes the new configuration, or Android relaunches it and shows the new one's window. */
    private void reconfigure(Screen screen) {
        Activity before = screen.activity();
        // The activity either handles the change itself or is recreated. A recreated activity has
        // a new instance, which needs visible() to attach its window.
        screen.controller.configurationChange();
        if (screen.activity() != before) {
            screen.controller.visible();
        }
        last = screen.activity();
    }

    /** Lets background work and the app's clock run for the given seconds. */
    private void pass(int seconds) throws Exception {
        // Ten steps per second. Each sleeps 50 ms of real time, so background threads can run,
        // then moves the app clock 100 ms and settles. Example: pass(2) takes about 1 s of real
        // time and 2 s of app time.
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(50);
            run(100);
            settle();
        }
    }

    /**
     * Runs the main thread's messages due within the next given milliseconds of the app's clock. Each message takes
     * the phone a millisecond, so an animation that posts itself again comes to its end as on a phone (Robolectric's
     * idle() would run it for ever at one instant).
     */
    private static void run(long millis) {
        ShadowLooper main = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        // A limit of 100,000 messages per call bounds a looper that never runs dry.
        for (int i = 0; i < 100_000; i++) {
            if (main.isIdle()) {
                // A value of zero means nothing is scheduled.
                long next = main.getNextScheduledTaskTime().toMillis();
                if (next == 0 || next > end) {
                    break;
                }
                // The clock jumps to the next task's time. A task that is already overdue moves it
                // by 0.
                ShadowSystemClock.advanceBy(Duration.ofMillis(Math.max(0, next - SystemClock.uptimeMillis())));
            }
            main.runOneTask();
            // Each message costs 1 ms, so a message that reposts itself with no delay still moves
            // the clock forward.
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
        // Example: run(100) at 1000 with one task at 1050 jumps to 1050, runs the task, stands at
        // 1051, and then moves to 1100. The clock always ends at least at the end of the window.
        if (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /** A frame: each window that changed is drawn, as Android draws it after a change (drawing runs View.computeScroll). */
    private static void frame() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // Windows that have not been laid out to a size are skipped. Drawing goes into a
            // throwaway bitmap.
            if (window.isDirty() && window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }

    /** Waits up to ten seconds until the app opens another activity, unless the step before opened one already. */
    private void waitForNext(boolean openedBefore) throws Exception {
        int before = opened;
        // Returns at once if the step before opened an activity. Otherwise it waits until pass(),
        // which settles and so calls open(), raises the count, for at most ten seconds.
        for (int i = 0; i < 10 && !openedBefore && opened == before; i++) {
            pass(1);
        }
    }

    // ---- services: one instance each, created, started and bound on the main thread as Android does ----

    private static final Map<ComponentName, Service> services = new HashMap<>();
    // Maps each live binding to its service. A service stays alive while any connection maps to
    // it.
    private static final Map<ServiceConnection, ComponentName> connections = new HashMap<>();
    // Services started and not yet stopped.
    private static final Set<ComponentName> startedServices = new HashSet<>();
    // Holds whichever AlarmManager the first context requested. It is static, so every context
    // gets the same one.
    private static Object alarmManager;
    // Shared by every service and never reset, so the first start gets 1.
    private static int startId;

    /** Robolectric's TabHost shadow puts the tab indicators outside the TabWidget: TabHost runs as on a phone. */
    @Implements(TabHost.class)
    public static class PhoneTabHost extends ShadowViewGroup {
    }

    // An empty shadow, so that the real TabSpec code runs beside the real TabHost.
    @Implements(TabHost.TabSpec.class)
    public static class PhoneTabSpec {
    }

    /**
     * A PendingIntent holds a copy of its intent as it was when made, as Android's does (Robolectric's keeps the
     * object itself, so a later change to it would reach the one sent). For every run: robolectric.properties names it.
     */
    @Implements(PendingIntent.class)
    public static class PhonePendingIntent extends ShadowPendingIntent {
        @Implementation
        protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
            // The copy is made before Robolectric's factory sees the intent, so later edits to the
            // caller's intent do not reach what is sent.
            return ShadowPendingIntent.getActivity(context, requestCode, copy(intent), flags);
        }

        @Implementation
        protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
            return ShadowPendingIntent.getBroadcast(context, requestCode, copy(intent), flags);
        }

        @Implementation
        protected static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
            return ShadowPendingIntent.getService(context, requestCode, copy(intent), flags);
        }

        /** The intent as Android passes it to the system: written to a parcel and read back. */
        private static Intent copy(Intent intent) {
            android.os.Parcel parcel = android.os.Parcel.obtain();
            intent.writeToParcel(parcel, 0);
            // The position is rewound so that reading starts at the beginning of what was written.
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            parcel.recycle();
            return copy;
        }
    }

    /** Back runs the activity's own code, as Android's Activity.onBackPressed does (Robolectric's finishes by itself). */
    @Implements(Activity.class)
    public static class PhoneActivity extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void onBackPressed() {
            // A fragment manager whose state is saved cannot pop, so the activity finishes.
            // Otherwise a popped fragment transaction takes the Back press, and the activity
            // finishes only when nothing was popped.
            if (activity.getFragmentManager().isStateSaved() || !activity.getFragmentManager().popBackStackImmediate()) {
                activity.finish();
            }
        }
    }

    /** A service that stops itself is destroyed on the main thread once nothing binds it, as Android does. */
    @Implements(Service.class)
    public static class PhoneService extends ShadowService {
        @RealObject
        private Service service;

        @Implementation
        @Override
        protected void stopSelf() {
            ComponentName component = new ComponentName(service, service.getClass());
            // Posted, so stopSelf returns first and the service is destroyed on a later turn of
            // the main looper.
            new Handler(Looper.getMainLooper()).post(() -> {
                // A stale post is ignored if the component has since been destroyed or created
                // again as another instance.
                if (services.get(component) == service) {
                    startedServices.remove(component);
                    PhoneContext.stopIfUnused(component);
                }
            });
        }
    }

    /** Runs the app's own services and keeps one AlarmManager for all contexts, as the system does. */
    @Implements(className = ShadowContextImpl.CLASS_NAME)
    public static class PhoneContext extends ShadowContextImpl {
        @Implementation
        @Override
        protected Object getSystemService(String name) {
            // Only the alarm service is shared. Every other service comes from Robolectric as
            // usual.
            if (!Context.ALARM_SERVICE.equals(name)) {
                return super.getSystemService(name);
            }
            if (alarmManager == null) {
                alarmManager = super.getSystemService(name);
            }
            return alarmManager;
        }

        @Implementation
        @Override
        protected ComponentName startService(Intent intent) {
            // A null means the intent does not resolve to a service of this app. Robolectric
            // records such a start, and print() reports it.
            ComponentName component = appService(intent);
            if (component == null) {
                return super.startService(intent);
            }
            // The intent is copied now, so a change the caller makes after this call does not
            // reach onStartCommand.
            Intent copy = new Intent(intent);
            // onCreate and onStartCommand run on the next looper turn, after startService has
            // returned the component.
            new Handler(Looper.getMainLooper()).post(() -> {
                Service service = service(component);
                System.out.println("service started: " + copy);
                startedServices.add(component);
                service.onStartCommand(copy, 0, ++startId);
            });
            return component;
        }

        @Implementation
        @Override
        protected boolean stopService(Intent intent) {
            ComponentName component = appService(intent);
            if (component == null) {
                return super.stopService(intent);
            }
            // Returns whether the service was running as started. It is destroyed only if nothing
            // still binds it.
            boolean wasStarted = startedServices.remove(component);
            stopIfUnused(component);
            return wasStarted;
        }

        @Implementation
        @Override
        protected boolean bindService(Intent intent, ServiceConnection connection, int flags) {
            ComponentName component = appService(intent);
            if (component == null) {
                return super.bindService(intent, connection, flags);
            }
            Intent copy = new Intent(intent);
            // The binding is recorded at once, so stopIfUnused sees it even before onBind runs.
            connections.put(connection, component);
            new Handler(Looper.getMainLooper()).post(() -> {
                // If the connection was unbound before the post runs, or bound to another service,
                // onBind and the callback are skipped.
                if (connections.get(connection) == component) {
                    IBinder binder = service(component).onBind(copy);
                    System.out.println("service bound: " + copy);
                    connection.onServiceConnected(component, binder);
                }
            });
            // Always true for the app's own services.
            return true;
        }

        @Implementation
        @Override
        protected void unbindService(ServiceConnection connection) {
            // Connections this host did not bind go back to Robolectric.
            ComponentName component = connections.remove(connection);
            if (component == null) {
                super.unbindService(connection);
                return;
            }
            stopIfUnused(component);
        }

        /** An explicit broadcast reaches a new instance of the named receiver only (Robolectric also hands it to ones the app registered). */
        @Implementation
        @Override
        protected void sendBroadcast(Intent intent) {
            // Implicit broadcasts go to Robolectric, which records them for print().
            if (intent.getComponent() == null) {
                super.sendBroadcast(intent);
                return;
            }
            System.out.println("broadcast: " + intent);
            Intent copy = new Intent(intent);
            // Each explicit broadcast builds a new receiver through its no-argument constructor
            // and calls onReceive on the main looper with the application as its context.
            new Handler(Looper.getMainLooper()).post(() -> ((BroadcastReceiver) ReflectionHelpers.callConstructor(
                    ReflectionHelpers.loadClass(getClass().getClassLoader(), copy.getComponent().getClassName())))
                    .onReceive(RuntimeEnvironment.getApplication(), copy));
        }

        private static ComponentName appService(Intent intent) {
            Application app = RuntimeEnvironment.getApplication();
            // Only a service declared in the app's own package gives a component.
            ResolveInfo resolved = app.getPackageManager().resolveService(intent, 0);
            if (resolved == null || !resolved.serviceInfo.packageName.equals(app.getPackageName())) {
                return null;
            }
            return new ComponentName(resolved.serviceInfo.packageName, resolved.serviceInfo.name);
        }

        private static Service service(ComponentName component) {
            // Created lazily, the first time it is started or bound. It keeps one instance per
            // component until stopIfUnused removes it.
            Service service = services.get(component);
            if (service == null) {
                System.out.println("service created: " + component.getClassName());
                Application app = RuntimeEnvironment.getApplication();
                service = (Service) ReflectionHelpers.callConstructor(
                        ReflectionHelpers.loadClass(PhoneContext.class.getClassLoader(), component.getClassName()));
                // Attached to the application's base context with a new Binder as its token, and
                // only then given onCreate.
                service.attach(app.getBaseContext(), (ActivityThread) RuntimeEnvironment.getActivityThread(),
                        component.getClassName(), new Binder(), app, null);
                services.put(component, service);
                service.onCreate();
            }
            return service;
        }

        private static void stopIfUnused(ComponentName component) {
            Service service = services.get(component);
            // Destroyed only when it is neither started nor bound.
            if (service != null && !startedServices.contains(component) && !connections.containsValue(component)) {
                services.remove(component);
                service.onDestroy();
                System.out.println("service destroyed: " + component.getClassName());
            }
        }
    }

    // ---- the person's acts ----

    /** The windows a person sees, top-most first: popups and dialogs over the top activity, then its own window. */
    private List<View> windows() {
        List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
        Activity activity = top().activity();
        View base = activity.getWindow().getDecorView();
        // This is -1 when the activity's decor view is not registered.
        int baseIndex = all.indexOf(base);
        List<View> shown = new ArrayList<>();
        for (int i = all.size() - 1; i >= 0; i--) {
            View window = all.get(i);
            // A window counts as over the activity if it was added after its decor view, or if it
            // carries the activity's token.
            boolean over = baseIndex >= 0 && i > baseIndex
                    || ((WindowManager.LayoutParams) window.getLayoutParams()).token == activity.getActivityToken();
            if (window != base && over && window.isShown()) {
                shown.add(window);
            }
        }
        // The activity's own window always comes last, shown or not.
        shown.add(base);
        return shown;
    }

    /** ID, ID#N (the N-th of several), 'TEXT' or 'TEXT'#N (visible text or a field's hint). */
    private View find(String target) {
        return find(target, windows());
    }

    private View find(String target, List<View> windows) {
        int hash = target.lastIndexOf('#');
        // A '#' counts as a marker only after the last quote. "'No. #1'#2" picks the second view
        // with that text, "'A#1'" is plain text, and "btn_ok#3" picks the third view with that id.
        int nth = hash > target.lastIndexOf('\'') ? Integer.parseInt(target.substring(hash + 1)) : 1;
        String key = hash > target.lastIndexOf('\'') ? target.substring(0, hash) : target;
        List<View> found = new ArrayList<>();
        // Windows are searched top-most first and each one depth-first, so #N counts across all
        // windows in that order.
        for (View window : windows) {
            collect(window, key, found);
        }
        if (found.size() < nth) {
            throw new IllegalArgumentException("no visible view " + target);
        }
        return found.get(nth - 1);
    }

    private void collect(View view, String key, List<View> found) {
        // A view that is off screen hides its whole subtree, children included.
        if (!onScreen(view)) {
            return;
        }
        // A quoted key must equal the text or the hint with quotes around it. An unquoted key is
        // compared with the resource entry name of the view's id.
        if (key.startsWith("'") ? view instanceof TextView && (key.equals("'" + ((TextView) view).getText() + "'")
                || key.equals("'" + ((TextView) view).getHint() + "'")) : key.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), key, found);
            }
        }
    }

    /**
     * The window a touch at X,Y of the view goes to, as Android sends it: the top-most one that takes touches there.
     * A window takes a touch inside its area, a dialog (touch-modal) also outside it, where it cancels if it allows
     * that; one that watches outside touches is told. If it is not the view's window, the touch goes to that one.
     */
    private View touched(View view, float x, float y) {
        // A root that is not among the windows belongs to a home-screen widget and takes the touch
        // directly.
        if (!windows().contains(view.getRootView())) {
            return view.getRootView(); // a widget on the home screen
        }
        int[] at = new int[2];
        // The view's screen position plus x,y gives the screen point, which is turned into each
        // window's own coordinates. Example: a view at (20,300) with x,y of (50,10) and a dialog
        // at (40,200) gives wx 30 and wy 110.
        view.getLocationOnScreen(at);
        for (View window : windows()) {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
            int[] origin = new int[2];
            window.getLocationOnScreen(origin);
            float wx = at[0] + x - origin[0];
            float wy = at[1] + y - origin[1];
            boolean inside = wx >= 0 && wy >= 0 && wx < window.getWidth() && wy < window.getHeight();
            // A window that takes no touches is passed over, and it also gets no outside event.
            if ((params.flags & WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE) != 0) {
                continue;
            }
            long now = SystemClock.uptimeMillis();
            // A window takes the touch if the point is inside it, or if it sets neither
            // NOT_TOUCH_MODAL nor NOT_FOCUSABLE.
            if (inside || (params.flags & (WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) == 0) {
                // When a window other than the view's takes the touch, it gets a down and an up at
                // that point. A dialog that cancels on outside touches reacts to them.
                if (window != view.getRootView()) {
                    System.out.println("the touch reached nothing: another window takes it there");
                    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, wx, wy, 0));
                    window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, wx, wy, 0));
                }
                return window;
            }
            if ((params.flags & WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH) != 0) {
                // The window is told about the outside touch, and the search goes on to the
                // windows below.
                window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_OUTSIDE, wx, wy, 0));
            }
        }
        System.out.println("the touch reached nothing");
        // Callers compare the result with the view's root, so a null means the act does nothing.
        return null;
    }

    /** Whether a touch at the view's centre goes to the view's own window. */
    private boolean reaches(View view) {
        // Callers call this before acting and return silently when it fails, leaving only the
        // printed line.
        return touched(view, view.getWidth() / 2f, view.getHeight() / 2f) == view.getRootView();
    }

    /** A touch reaches the nearest clickable view, or, inside a list's row, the list's item click for that row. */
    private void tap(View view) {
        if (!reaches(view)) {
            return;
        }
        // Walks up from the view until the parent is not a View, and the first match wins.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            // A view that is only long-clickable also gets performClick. A disabled view ends the
            // search without a click.
            if (v.isClickable() || v.isLongClickable()) {
                if (v.isEnabled()) {
                    v.performClick();
                }
                return;
            }
            // The clickable check comes first, so a clickable view inside a row takes the tap
            // instead of the list.
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof Spinner)) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // Example: the first visible position is 10 and the tapped row is the third child,
                // index 2, so position 12 is clicked.
                int position = list.getFirstVisiblePosition() + list.indexOfChild(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        System.out.println("nothing there takes a tap");
    }

    /** type:TARGET=TEXT puts TEXT in the field in place of what it held. */
    private void type(String arg) {
        // When the target is quoted, the '=' is looked for after its closing quote. "'a=b'=hello"
        // targets "'a=b'" and types "hello".
        int equals = arg.indexOf('=', arg.startsWith("'") ? arg.indexOf('\'', 1) : 0);
        TextView field = (TextView) find(arg.substring(0, equals));
        if (!reaches(field)) {
            return;
        }
        // The field gets focus first, as a finger's tap gives it.
        field.requestFocus();
        field.setText(arg.substring(equals + 1));
    }

    /** scroll:TARGET=N scrolls the list (or the first list inside TARGET) to row N. */
    private void scroll(String arg) {
        int equals = arg.indexOf('=', arg.startsWith("'") ? arg.indexOf('\'', 1) : 0);
        View view = find(arg.substring(0, equals));
        if (!reaches(view)) {
            return;
        }
        // Follows first children down until it reaches an AdapterView. N goes straight to
        // setSelection as the adapter position.
        while (!(view instanceof AdapterView) && view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        ((AdapterView<?>) view).setSelection(Integer.parseInt(arg.substring(equals + 1)));
    }

    /** tab:N taps the N-th tab of the main screen's TabWidget, as a touch on it does. */
    private void tab(int n) {
        for (View window : windows()) {
            // Windows are searched top-most first, and the first TabWidget found is used.
            TabWidget tabs = window.findViewById(android.R.id.tabs);
            if (tabs != null) {
                // Tabs count from 1. The tap goes through tap(), so covering windows and
                // clickability apply.
                tap(tabs.getChildTabViewAt(n - 1));
                return;
            }
        }
        System.out.println("no tabs on screen");
    }

    /**
     * press:TARGET touches and lifts; longpress:TARGET holds past the long-press time first; drag:TARGET=DX,DY
     * moves the finger by DX,DY in 200 ms before lifting (flick:TARGET=DX,DY in 100 ms, as a flick does;
     * longpress:TARGET=DX,DY holds, then drags). The touch lands at TARGET@X,Y (pixels inside the view), else at
     * its centre, and goes through its window as a finger's does.
     */
    private void touch(String kind, String arg) {
        // '=' and '@' are looked for only after a quoted target's closing quote.
        // "list@10,20=0,-300" puts the finger at (10,20) inside "list" and moves it by (0,-300).
        int quote = arg.startsWith("'") ? arg.indexOf('\'', 1) : 0;
        int equals = arg.indexOf('=', quote);
        String target = equals < 0 ? arg : arg.substring(0, equals);
        int at = target.indexOf('@', quote);
        View view = find(at < 0 ? target : target.substring(0, at));
        // The centre is turned into strings so that both cases are parsed the same way.
        String[] xy = at < 0 ? new String[] {"" + view.getWidth() / 2f, "" + view.getHeight() / 2f}
                : target.substring(at + 1).split(",");
        String[] d = equals < 0 ? new String[] {"0", "0"} : arg.substring(equals + 1).split(",");
        // If another window takes the touch, it has already had its down and up, and the gesture
        // stops here.
        View window = touched(view, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
        if (window != view.getRootView()) {
            return;
        }
        int[] origin = new int[2];
        // Coordinates are relative to the window, because the events go to the window's root view.
        view.getLocationInWindow(origin);
        float x = origin[0] + Float.parseFloat(xy[0]);
        float y = origin[1] + Float.parseFloat(xy[1]);
        long down = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        if (kind.equals("longpress")) {
            // The looper runs through the long-press timeout plus 100 ms, so the view's long-press
            // callback fires while the finger is down.
            run(ViewConfiguration.getLongPressTimeout() + 100);
        }
        // A drag uses 10 moves 20 ms apart, which is 200 ms, and a flick uses 5, which is 100 ms.
        // Without '=' there are no moves and the up follows at once.
        int moves = kind.equals("flick") ? 5 : 10;
        for (int i = 1; i <= moves && equals >= 0; i++) {
            run(20);
            // Move i is at the fraction i/moves of the distance. For a dy of -300 a drag goes
            // through -30, -60 and so on down to -300.
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    x + Float.parseFloat(d[0]) * i / moves, y + Float.parseFloat(d[1]) * i / moves, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP,
                x + Float.parseFloat(d[0]), y + Float.parseFloat(d[1]), 0));
    }

    /** A key goes to the top-most window: Back closes a dialog or popup before it reaches the activity. */
    private void key(int code) {
        // Only the top-most window gets the key. That is a dialog or popup when one is shown.
        View window = windows().get(0);
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        window.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    /** Fires the next alarm the app set, at once. */
    private void alarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // Only the next alarm fires, even if several are due.
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        if (next == null) {
            System.out.println("no alarm is set");
            return;
        }
        System.out.println("alarm: " + (next.operation != null ? shadowOf(next.operation).getSavedIntent() : "listener"));
        alarms.fireAlarm(next);
    }

    /** Lists the posted notifications, or taps the given one: its content intent is sent, as the status bar does. */
    private void notifications(int tap) throws Exception {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification[] posted = shadowOf(manager).getActiveNotifications();
        // When tapping, the list is not printed.
        for (int i = 0; i < posted.length && tap < 0; i++) {
            Notification n = posted[i].getNotification();
            CharSequence title = n.extras.getCharSequence(Notification.EXTRA_TITLE);
            System.out.println("notification " + (i + 1) + ": " + title + " | "
                    + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            // A notification with no title but a custom layout has that layout inflated so its
            // views can be printed.
            if (title == null && n.contentView != null) {
                print(n.contentView.apply(app, null), "    ");
            }
        }
        if (tap >= 0) {
            Notification n = posted[tap].getNotification();
            // An auto-cancel notification is removed before its intent is sent.
            if ((n.flags & Notification.FLAG_AUTO_CANCEL) != 0) {
                manager.cancel(posted[tap].getTag(), posted[tap].getId());
            }
            // A broadcast intent goes through app.sendBroadcast, so an explicit one is routed by
            // PhoneContext.
            if (shadowOf(n.contentIntent).isBroadcast()) {
                app.sendBroadcast(shadowOf(n.contentIntent).getSavedIntent());
            } else {
                n.contentIntent.send();
            }
        }
    }

    /** view:DATA[ MIME] (VIEW, as a browser or file manager sends it), open:CLASS?K=V&..., broadcast:ACTION?K=V&... */
    private Intent intent(String spec) {
        String kind = spec.substring(0, spec.indexOf(':'));
        String rest = spec.substring(spec.indexOf(':') + 1);
        if (kind.equals("view")) {
            // Splits at the first space into the data and an optional MIME type.
            String[] dataType = rest.split(" ", 2);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            return dataType.length > 1 ? intent.setDataAndType(Uri.parse(dataType[0]), dataType[1])
                    : intent.setData(Uri.parse(dataType[0]));
        }
        String[] nameExtras = rest.split("\\?", 2);
        // "open" names a class in the app's package, and "broadcast" gives an action.
        Intent intent = kind.equals("open") ? new Intent().setClassName(app, nameExtras[0]) : new Intent(nameExtras[0]);
        if (nameExtras.length > 1) {
            for (String pair : nameExtras[1].split("&")) {
                // Every extra is a string and values are not decoded. "?id=7&flag" gives id "7"
                // and flag "".
                String[] keyValue = pair.split("=", 2);
                intent.putExtra(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
            }
        }
        return intent;
    }

    // ---- what a person sees ----

    private void print() {
        if (stack.isEmpty()) {
            System.out.println("the app has no activity left");
            return;
        }
        // "(left)" marks a top activity that went home.
        System.out.println("activity: " + top().activity().getClass().getName() + (top().stopped ? " (left)" : "")
                + (app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? " (landscape)" : ""));
        for (View window : windows()) {
            int type = ((WindowManager.LayoutParams) window.getLayoutParams()).type;
            // Types in the sub-window range print as popup, and every other window over the
            // activity prints as dialog.
            System.out.println("  window: " + (window == top().activity().getWindow().getDecorView() ? "activity"
                    : type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW
                    && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "popup" : "dialog"));
            print(window, "    ");
        }
        for (Map.Entry<Integer, View> widget : PhoneApps.widgets(app).entrySet()) {
            System.out.println("  home screen: widget " + widget.getKey());
            print(widget.getValue(), "    ");
        }
        // Only toasts shown since the last print are listed.
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsShown < toasts.size(); toastsShown++) {
            Toast toast = toasts.get(toastsShown);
            // A toast with a custom view prints an empty label followed by its view. A text
            // toast's text is read from a field of its shadow.
            System.out.println("toast: " + (toast.getView() != null ? ""
                    : ReflectionHelpers.getField(Shadow.extract(toast), "text")));
            if (toast.getView() != null) {
                print(toast.getView(), "    ");
            }
        }
        // Lists what Robolectric recorded, then clears it so each broadcast prints once.
        for (Intent broadcast : shadowOf(app).getBroadcastIntents()) {
            System.out.println("broadcast: " + broadcast);
        }
        shadowOf(app).clearBroadcastIntents();
        Intent service;
        // App services are intercepted by PhoneContext, so only starts that Robolectric recorded
        // appear here.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            System.out.println("started outside the app: " + service);
        }
    }

    /** Shown and not scrolled or clipped out of its window, as a person sees it (a toast's or a notification's: visible). */
    private static boolean onScreen(View view) {
        // An attached view must be shown and have some part visible in its window. A detached
        // view, such as a toast's or a notification's, needs only its own VISIBLE flag.
        return view.isAttachedToWindow() ? view.isShown() && view.getGlobalVisibleRect(new android.graphics.Rect())
                : view.getVisibility() == View.VISIBLE;
    }

    private void print(View view, String indent) {
        // A shown WebView is printed even when it has no size on screen.
        if (!onScreen(view) && !(view instanceof WebView && view.isShown())) {
            return;
        }
        String id = idName(view);
        String text = "";
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // Empty text with a hint prints the hint.
            text = textView.getText().length() == 0 && textView.getHint() != null
                    ? " hint \"" + textView.getHint() + "\"" : " \"" + textView.getText() + "\"";
        }
        if (view instanceof WebView) { // shown even at no size: the host draws no page in it
            text = " url \"" + ((WebView) view).getUrl() + "\"";
        }
        // A view with neither an id name nor text prints no line of its own, but its children
        // still print, one level deeper.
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

    private static String idName(View view) {
        // Only IDs whose top byte is not zero can be resource IDs with an entry name. For
        // 0x7f0a0012, >>> 24 gives 0x7f, so it is looked up.
        if (view.getId() <= 0 || (view.getId() >>> 24) == 0) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
