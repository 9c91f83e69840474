/*
 * Exercises CommonModule as JavaScript would: device ID, screen metrics, tablet detection, stored
 * login type, pixel colour lookup, the accelerometer switch, the keyboard and the store link.
 */
package com.welleria.evaluationmaster.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;

import com.welleria.evaluationmaster.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.Arrays;
import java.util.Map;

public class CommonModuleTest extends AppTestBase {

    private CommonModule common() {
        return module("CommonModule");
    }

    @Test
    public void initSdkStoresAgreementAndGivesRealDeviceId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        // Before initSDK the ID call gives the fixed string "android_id"; afterwards it gives the
        // device's ANDROID_ID setting.
        assertEquals("android_id", common().getUniqueIdSync());
        common().initSDK();
        assertEquals("a1b2c3", common().getUniqueIdSync());
    }

    @Test
    public void screenMetricsComeFromTheActivity() {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        Point real = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(real);
        // Width, height and scale come back as strings of the display metrics; the real size comes
        // back as a map of doubles.
        assertEquals(String.valueOf(metrics.widthPixels), common().getDisplayWidth());
        assertEquals(String.valueOf(metrics.heightPixels), common().getDisplayHeight());
        assertEquals(String.valueOf(metrics.scaledDensity), common().getDisplayScale());
        Map<?, ?> size = (Map<?, ?>) common().getScreenRealSize();
        assertEquals((double) real.x, size.get("x"));
        assertEquals((double) real.y, size.get("y"));
        double inches = Math.hypot(real.x / metrics.xdpi, real.y / metrics.ydpi);
        // The diagonal in inches is the hypotenuse of the real pixel sizes divided by their dpi;
        // 0.05 allows for rounding in the returned string.
        assertEquals(inches, Double.parseDouble(common().getScreenInches()), 0.05);
        // The default test device gives "0" from isCutDisplay and does not count as a tablet.
        assertEquals("0", common().isCutDisplay());
        assertTrue(Integer.parseInt(common().test1()) >= 0);
        assertFalse(common().isPadDevice());
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreenIsPad() {
        assertTrue(common().isPadDevice());
        // With the xlarge qualifier the device counts as a tablet, and the inch string is expected
        // to be "65".
        assertEquals("65", common().getScreenInches());
    }

    @Test
    public void lastLoginTypeIsKept() {
        common().SetLastLoginType("wechat");
        // The value lands in the "evaluationmaster" preference file under "lastLoginType", the
        // store SharedPreferenceData opens.
        assertEquals("wechat", activity.getSharedPreferences("evaluationmaster", Context.MODE_PRIVATE)
                .getString("lastLoginType", null));
        assertEquals("wechat", common().GetLastLoginType());
    }

    @Test
    public void imageColourAtViewPoint() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(540, 540, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        bitmap.setPixel(50, 50, Color.RED);
        bitmap.setPixel(75, 75, Color.RED);
        bitmap.setPixel(54, 54, Color.RED);
        String path = save(bitmap, "photo.png", Bitmap.CompressFormat.PNG).getPath();
        // Each red pixel sits where a view point lands after scaling by image width over view
        // width: 100 × 540 / 1080 = 50, 25 × 540 / 270 = 50, 100 × 540 / 720 = 75 and 40 × 540 /
        // 400 = 54.
        common().getImgRGB(path, 100, 100, 1080, calls::add);
        common().getImgRGB(path, 25, 25, 270, calls::add);
        common().getImgRGB(path + ".missing", 1, 1, 1080, calls::add);
        common().getImgRGB(path, 100, 100, 720, calls::add);
        common().getImgRGB(path, 40, 40, 400, calls::add);
        // A hit gives red, green and blue as three callback arguments; a missing file gives the
        // single value -1.
        assertArrayEquals(new Object[]{255, 0, 0}, calls.get(0));
        assertArrayEquals(new Object[]{255, 0, 0}, calls.get(1));
        assertArrayEquals(new Object[]{-1}, calls.get(2));
        assertArrayEquals(new Object[]{255, 0, 0}, calls.get(3));
        assertArrayEquals(new Object[]{255, 0, 0}, calls.get(4));
    }

    @Test
    public void sensorReadingsReachJavaScriptWhileOn() {
        SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        // Added to the shadow manager so that getDefaultSensor in MainActivity finds it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(accelerometer);
        common().openUISensor();
        // Local broadcasts are delivered through the main looper, so idle lets MainActivity's
        // receiver register the listener.
        idle();
        assertTrue(shadowOf(sensorManager).hasListener(activity, accelerometer));
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[]{1, 2, 3}).build());
        // The reading reaches JavaScript as one "sensorChanged" event.
        assertEquals(Arrays.asList("1.0,2.0,3.0"), events("sensorChanged"));
        common().closeSensor();
        idle();
        // After the off-broadcast the activity no longer listens to any sensor.
        assertFalse(shadowOf(sensorManager).hasListener(activity));
    }

    @Test
    public void keyboardAndMarket() {
        common().hideKeyboard();
        assertTrue(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                .isSoftInputVisible());
        common().goToMarket();
        // goToMarket opens the market: link for the app's package from the application context.
        assertEquals("market://details?id=com.welleria.evaluationmaster",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }
}
