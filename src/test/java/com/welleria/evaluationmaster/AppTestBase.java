/*
 * Shared test setup: each test starts MainActivity through its lifecycle under Robolectric, then
 * reaches native modules by name, runs posted main-thread work with idle, reads events sent to
 * JavaScript and writes test images. Tests pass calls::add as a module callback, so each callback
 * invocation adds its argument array to calls.
 */
package com.welleria.evaluationmaster;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.ReactContext;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Starts the app as the phone does; the tests then play the JavaScript side. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected MainActivity activity;
    protected ReactContext reactContext;
    /** Every callback call, its arguments in order. */
    protected final List<Object[]> calls = new ArrayList<>();

    @Before
    public void startApp() {
        // setup() runs create, start and resume, so onCreate has registered the sensor receiver
        // before a test begins.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        reactContext = ((ReactApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext();
    }

    @SuppressWarnings("unchecked")
    protected <T> T module(String name) {
        // Unchecked cast: a wrong type fails only where the caller uses the result.
        return (T) reactContext.getNativeModule(name);
    }

    protected static void idle() {
        // Needed after broadcasts and posted work, which wait on the main looper until it idles.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The data of the events sent to JavaScript under this name. */
    protected List<Object> events(String name) {
        List<Object> data = new ArrayList<>();
        // Each emitted entry holds the event name at index 0 and its data at index 1.
        for (Object[] event : reactContext.emittedEvents) {
            if (event[0].equals(name)) {
                data.add(event[1]);
            }
        }
        return data;
    }

    /** A w by h image of one colour, in the external files dir. */
    protected File image(String name, int w, int h, int color, Bitmap.CompressFormat format) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return save(bitmap, name, format);
    }

    protected File save(Bitmap bitmap, String name, Bitmap.CompressFormat format) throws IOException {
        // Files go to the activity's external files dir, where the module tests also look for
        // them.
        File file = new File(activity.getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }
}
