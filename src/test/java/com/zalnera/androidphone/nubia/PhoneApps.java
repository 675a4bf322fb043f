/*
 * Stands in for the phone around the app under test, through static helpers the host calls and
 * through Robolectric shadows and a content provider that take over framework calls. placeWidget
 * and widgets share the list of widget ids. answer turns an outgoing picture request into its
 * result intent, and MediaScan gives it file addresses it can write to. scanVideos registers a
 * fresh MediaProvider and fills it. surfaces keeps a map of the holder callbacks already told that
 * their surface exists, and PhoneCamera feeds a preview callback a frame built by frame; the
 * picture and camera.qr properties are read at each use.
 */
package com.zalnera.androidphone.nubia;

import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robolectric.Robolectric;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowSurfaceView;

/**
 * The host's other apps and parts of the phone (AppHost uses them): the launcher with the app's home-screen widget,
 * the gallery, camera and crop apps that answer a picture request with the file of -Dpicture, the media provider
 * that lists the videos of -Dvideos, and the camera that sees a QR code of -Dcamera.qr in its preview frames.
 * Robolectric gives a SurfaceView no surface, its camera no frames, the phone no media provider, and updates no
 * widget by its provider: these do what the phone does.
 */
public final class PhoneApps {
    /**
     * Ids of the widgets placed so far, in placement order; widgets reads them, and nothing here
     * removes one.
     */
    private static final List<Integer> widgetIds = new ArrayList<>();

    private PhoneApps() {
    }

    // ---- the launcher: the app's widget on the home screen ----

    /** Places the app's widget as a launcher does: it binds a new id to the provider the manifest names, and Android sends APPWIDGET_UPDATE with it. */
    static void placeWidget(Context app) throws Exception {
        // Only receivers in the app's own package that handle APPWIDGET_UPDATE; without
        // GET_META_DATA their metaData would stay null and no provider would be found.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.getPackageName()),
                PackageManager.GET_META_DATA);
        for (ResolveInfo receiver : receivers) {
            // A receiver without the appwidget provider meta-data gives 0 and is skipped.
            int info = receiver.activityInfo.metaData == null ? 0
                    : receiver.activityInfo.metaData.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
            if (info == 0) {
                continue;
            }
            int layout = 0;
            try (XmlResourceParser xml = app.getResources().getXml(info)) {
                // Walks the provider XML until an element carries initialLayout in the android
                // namespace; if none does, the loop stops at the end of the document with layout
                // still 0.
                while (layout == 0 && xml.next() != XmlResourceParser.END_DOCUMENT) {
                    layout = xml.getAttributeResourceValue("http://schemas.android.com/apk/res/android", "initialLayout", 0);
                }
            }
            // The shadow builds the receiver's class and binds it to a new id with that layout;
            // asSubclass throws ClassCastException if the class is not an AppWidgetProvider.
            int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(
                    Class.forName(receiver.activityInfo.name).asSubclass(AppWidgetProvider.class), layout);
            widgetIds.add(id);
            System.out.println("widget placed: " + receiver.activityInfo.name + " (id " + id + ")");
            // Only the first receiver that names a provider is placed; each further call places
            // another widget with a new id.
            return;
        }
        System.out.println("the app has no widget");
    }

    /** The placed widgets' views on the home screen, by id. */
    static Map<Integer, View> widgets(Context app) {
        // Keeps the ids' order, so views come out in the order they were placed.
        Map<Integer, View> views = new LinkedHashMap<>();
        for (int id : widgetIds) {
            views.put(id, shadowOf(AppWidgetManager.getInstance(app)).getViewFor(id));
        }
        return views;
    }

    /** An update for a provider reaches each of its placed widgets, as the widget service does. */
    @Implements(AppWidgetManager.class)
    public static class Launcher extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Finds every id bound to the provider and passes them to the id-based update, so one
            // call refreshes all placed widgets; with none placed the array is empty and nothing
            // changes.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    /** The launcher shows a widget's pictures from their files (Robolectric decodes no file by Android 15's call). */
    @Implements(ImageDecoder.class)
    public static class PictureFiles extends ShadowImageDecoder {
        /**
         * Only from API 31 up; reads the whole picture through a stream over the descriptor with
         * an 8192-byte buffer, ignoring the given length and the animation flag.
         */
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                ImageDecoder.Source source) {
            return ImageDecoder_nCreateInputStream(new FileInputStream(fd), new byte[8192], source);
        }
    }

    // ---- the gallery, camera and crop apps ----

    /**
     * What the gallery (PICK, GET_CONTENT), the camera (IMAGE_CAPTURE) or the crop app (com.android.camera.action.CROP)
     * gives back for the picture file of -Dpicture: its address, the photo written where asked, or the square crop
     * written where asked (else returned as "data"). Null when no picture is named or no such app would take it.
     */
    static Intent answer(Intent intent) throws IOException {
        // Read at each call; the empty default means no picture, and so no answer.
        String picture = System.getProperty("picture", "");
        if (picture.isEmpty() || intent.getAction() == null) {
            return null;
        }
        File file = new File(picture).getAbsoluteFile();
        // Where the caller asked for the result; its path is used as a file path, which fits the
        // file addresses MediaScan hands out.
        Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        switch (intent.getAction()) {
            case Intent.ACTION_PICK: case Intent.ACTION_GET_CONTENT:
                // The gallery answers with the file's own address; nothing is copied.
                return new Intent().setData(Uri.fromFile(file));
            case MediaStore.ACTION_IMAGE_CAPTURE:
                if (output == null) {
                    // Without EXTRA_OUTPUT the camera returns the decoded picture itself, at full
                    // size, as the "data" extra.
                    return new Intent().putExtra("data", BitmapFactory.decodeFile(file.getPath()));
                }
                // Overwrites whatever is at the output path with the picture file's bytes.
                Files.copy(file.toPath(), new File(output.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                return new Intent().setData(output);
            case "com.android.camera.action.CROP":
                // The picture to crop is the file the request's data address points to, not the
                // -Dpicture file.
                Bitmap source = BitmapFactory.decodeFile(intent.getData().getPath());
                // Cuts the centre square: for a 400 by 300 picture, side is 300 and the cut starts
                // at x 50, y 0; the square is then scaled to outputX by outputY, each defaulting
                // to side.
                int side = Math.min(source.getWidth(), source.getHeight());
                Bitmap crop = Bitmap.createScaledBitmap(Bitmap.createBitmap(source, (source.getWidth() - side) / 2,
                        (source.getHeight() - side) / 2, side, side), intent.getIntExtra("outputX", side),
                        intent.getIntExtra("outputY", side), true);
                if (output == null) {
                    return new Intent().putExtra("data", crop);
                }
                try (FileOutputStream out = new FileOutputStream(output.getPath())) {
                    // Written as JPEG at quality 90, whatever the output name's extension.
                    crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
                return new Intent().setData(output);
            default:
                // Any other action: no app here takes it.
                return null;
        }
    }

    /**
     * The media scan that Android runs on the file a photo is to be written to before the camera app starts: it
     * answers the file's own address (Robolectric has no media provider to answer one of its own).
     */
    @Implements(MediaStore.class)
    public static class MediaScan extends ShadowMediaStore {
        @Implementation
        protected static Uri scanFile(ContentResolver resolver, File file) {
            // A file address lets the Files.copy or FileOutputStream in answer write straight to
            // that file.
            return Uri.fromFile(file);
        }
    }

    // ---- the media provider: the videos on the phone ----

    /**
     * Android's media provider (authority "media"), with the tables the app queries: the videos
     * (external/video/media) and their thumbnails (external/video/thumbnails); an address ending in an id is that row.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * An in-memory SQLite database with no path, so each provider starts empty.
         */
        private final SQLiteDatabase db = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            db.execSQL("CREATE TABLE video_media (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, title TEXT, "
                    + "duration INTEGER, date_modified INTEGER)");
            db.execSQL("CREATE TABLE video_thumbnails (_id INTEGER PRIMARY KEY, _data TEXT, video_id INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // No grouping and no having; the table and any row id come from the address.
            return db.query(table(uri), projection, where(uri, selection), args(uri, args), null, null, order);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The new row's address is the table address with the row id from db.insert appended.
            return ContentUris.withAppendedId(uri, db.insert(table(uri), null, values));
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return db.delete(table(uri), where(uri, selection), args(uri, args));
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return db.update(table(uri), values, where(uri, selection), args(uri, args));
        }

        @Override
        public String getType(Uri uri) {
            // Every address gets a null type.
            return null;
        }

        private static String table(Uri uri) {
            // Segments 1 and 2 name the table: external/video/media gives video_media, and
            // external/video/thumbnails gives video_thumbnails; segment 0 is not used, and an
            // address with fewer than three segments throws IndexOutOfBoundsException.
            return uri.getPathSegments().get(1) + "_" + uri.getPathSegments().get(2);
        }

        private static String where(Uri uri, String selection) {
            // A fourth segment is a row id, so "_id = ?" is ANDed with the caller's selection;
            // args appends the id after the caller's own arguments, which keeps it matched to this
            // last placeholder.
            return uri.getPathSegments().size() > 3 ? DatabaseUtils.concatenateWhere(selection, "_id = ?") : selection;
        }

        private static String[] args(Uri uri, String[] args) {
            return uri.getPathSegments().size() > 3
                    ? DatabaseUtils.appendSelectionArgs(args, new String[] {uri.getLastPathSegment()}) : args;
        }
    }

    /**
     * The media provider with the video files given (files or folders, separated by ','; -Dvideos in the host), as
     * the media scanner finds them on the phone: each gets its row, with the title, length and size the file tells.
     */
    public static void scanVideos(Context app, String videos) {
        // Each call builds and registers a fresh, empty provider under authority "media" before
        // any insert reaches it.
        Robolectric.buildContentProvider(MediaProvider.class).create("media");
        // An empty list means no videos at all, rather than split's one empty path.
        for (String path : videos.isEmpty() ? new String[0] : videos.split(",")) {
            File given = new File(path).getAbsoluteFile();
            // A folder's entries are taken one level deep and sorted by path, so rows get ids in
            // name order; subfolders fail isFile and are skipped.
            File[] files = given.isDirectory() ? given.listFiles() : new File[] {given};
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile()) {
                    android.pplive.media.player.MediaInfo info = android.pplive.media.player.MediaInfo.read(file);
                    ContentValues row = new ContentValues();
                    row.put("_data", file.getPath());
                    row.put("_size", file.length());
                    row.put("title", info.getTitle());
                    row.put("duration", info.getDuration());
                    // Milliseconds cut to whole seconds: 5500 becomes 5.
                    row.put("date_modified", file.lastModified() / 1000);
                    // Goes through the resolver, so the insert reaches the provider registered
                    // above and lands in video_media.
                    app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row);
                }
            }
        }
    }

    // ---- the camera and the surfaces it shows on ----

    private static final Map<SurfaceHolder.Callback, SurfaceView> surfaces = new HashMap<>();

    /**
     * Each SurfaceView shown in the given windows has its surface: its holder's callbacks hear it created (and sized)
     * once, and destroyed when the view is no longer on screen, as the window manager tells them.
     */
    static void surfaces(List<View> windows) {
        // The views shown on this call, compared below with those whose callbacks were told
        // created on earlier calls.
        Set<SurfaceView> shown = new HashSet<>();
        for (View window : windows) {
            collectSurfaces(window, shown);
        }
        // Iterates over a copy because entries are removed along the way; every destroyed call
        // comes before any new created call.
        for (Map.Entry<SurfaceHolder.Callback, SurfaceView> given : new ArrayList<>(surfaces.entrySet())) {
            if (!shown.contains(given.getValue())) {
                surfaces.remove(given.getKey());
                given.getKey().surfaceDestroyed(given.getValue().getHolder());
            }
        }
        for (SurfaceView view : shown) {
            // Robolectric's fake holder stands in for the surface, and its registered callbacks
            // are the ones notified.
            ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(view)).getFakeSurfaceHolder();
            // A copy, since a callback may add or remove holder callbacks while it is notified.
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                // put returns null only for an untracked callback, so each callback hears created
                // once; a callback already tracked for another view is moved over without a new
                // created call.
                if (surfaces.put(callback, view) == null) {
                    callback.surfaceCreated(holder);
                    // Sized with the view's current width and height, which stay 0 until layout
                    // has run.
                    callback.surfaceChanged(holder, PixelFormat.RGBX_8888, view.getWidth(), view.getHeight());
                }
            }
        }
    }

    private static void collectSurfaces(View view, Set<SurfaceView> shown) {
        // isShown also needs every ancestor visible and the view attached, so a SurfaceView inside
        // a hidden group is left out.
        if (view instanceof SurfaceView && view.isShown()) {
            shown.add((SurfaceView) view);
        }
        // Recurses into the children of every ViewGroup, visible or not; the isShown test above
        // does the filtering.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collectSurfaces(((ViewGroup) view).getChildAt(i), shown);
        }
    }

    /** While it previews, the camera hands a one-shot preview callback its next frame (NV21 at its preview size) 100 ms later. */
    @Implements(Camera.class)
    public static class PhoneCamera extends ShadowCamera {
        /**
         * The Camera this shadow stands for, filled in by Robolectric and handed back to the
         * callback with each frame.
         */
        @RealObject
        private Camera camera;

        @Implementation
        @Override
        protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
            // Keeps the base shadow's own record of the callback before the frame is scheduled.
            super.setOneShotPreviewCallback(callback);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                // Checked when the post runs, not when it is made: a preview stopped or a camera
                // released within the 100 ms gets no frame, and a null callback never gets one.
                if (callback != null && isPreviewing() && !isReleased()) {
                    // The preview size is read at delivery, so a size set after the callback still
                    // shapes the frame.
                    Camera.Size size = camera.getParameters().getPreviewSize();
                    // camera.qr is also read at delivery; an empty value gives a blank page.
                    callback.onPreviewFrame(frame(System.getProperty("camera.qr", ""), size.width, size.height), camera);
                }
            }, 100);
        }
    }

    /** What the camera sees (NV21): a plain white page, with a QR code of the text (a quarter of the frame's height) in its middle. */
    public static byte[] frame(String text, int width, int height) {
        // NV21 is a full luma plane followed by interleaved chroma at quarter resolution: 640 by
        // 480 gives 307200 luma bytes and 460800 in all.
        byte[] data = new byte[width * height * 3 / 2];
        // Luma 255 is white.
        Arrays.fill(data, 0, width * height, (byte) 255);
        // Chroma 128 is neutral, so the page has no colour.
        Arrays.fill(data, width * height, data.length, (byte) 128);
        if (text.isEmpty()) {
            return data;
        }
        // A quarter of the shorter side: 120 for 640 by 480.
        int side = Math.min(width, height) / 4;
        BitMatrix code;
        try {
            // Encoded as UTF-8 so that non-ASCII text survives the round trip.
            code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side,
                    Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        } catch (WriterException e) {
            // Rethrown unchecked, so frame declares no checked exception to callers such as the
            // posted lambda.
            throw new IllegalArgumentException("no QR code holds " + text, e);
        }
        // Centred by the matrix's own size, which the writer may make larger than side; a 120
        // matrix in 640 by 480 gives left 260 and top 180.
        int left = (width - code.getWidth()) / 2;
        int top = (height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) {
                    // Only luma is set to 0, which is black; chroma stays neutral.
                    data[(top + y) * width + left + x] = 0;
                }
            }
        }
        return data;
    }
}
