/*
 * Bridges a mix of device and app services to React Native under the name CommonModule. Most
 * methods are blocking synchronous calls that return plain strings straight to JavaScript, reading
 * display metrics, preferences or system resources from the current activity or the application
 * context. initSDK records the user agreement in SharedPreferenceData and then starts the push,
 * verification and WeChat SDKs; getUniqueIdSync reads that same flag. The sensor methods only send
 * local broadcasts, and the image and market methods answer through a Callback or not at all.
 */
package com.welleria.evaluationmaster.common;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.message.PushAgent;
import com.umeng.socialize.PlatformConfig;
import com.welleria.evaluationmaster.constants.KeyStr;
import com.welleria.evaluationmaster.umeng.PushHelper;
import com.welleria.evaluationmaster.utils.DeviceInfo;
import com.welleria.evaluationmaster.utils.SharedPreferenceData;
import com.welleria.evaluationmaster.uverify.UverifyPackage;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigDecimal;

class CommonModule extends ReactContextBaseJavaModule {

    private static final String TAG = "体态评估大师";
    private ReactApplicationContext reactContext;
    private Handler handler;
    public static boolean isInit;
    public static String pushDeviceToken = "";

    CommonModule(ReactApplicationContext context) {
        super(context);
        reactContext = context;
    }

    @Override
    public String getName() {
        return "CommonModule";
    }

    @ReactMethod
    public void initSDK() {
        // Recorded before any SDK starts; getUniqueIdSync reads it to decide whether it may return
        // the real ANDROID_ID.
        SharedPreferenceData.setAgreement(true);
        PushAgent.getInstance(getCurrentActivity()).onAppStart();
        PushHelper.init(getCurrentActivity());


        // Calls through the static uverifyModule, so UverifyPackage must have created that module
        // before initSDK runs.
        UverifyPackage.uverifyModule.initVerify();


        // The WeChat API object is created on the application context and registered under the
        // same app id that PlatformConfig receives next.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(reactContext, null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        // This authority has to match a FileProvider authority declared for the app, because
        // FileProvider URIs are built from it.
        PlatformConfig.setWXFileProvider("com.welleria.evaluationmaster.fileProvider");

    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDisplayWidth() {
        // Uses the resources' DisplayMetrics, the area available to the app, which can be smaller
        // than getScreenRealSize because system bars may be excluded; the result is a decimal
        // string such as "1080".
        Activity currentActivity = getCurrentActivity();
        DisplayMetrics displayMetrics = currentActivity.getResources().getDisplayMetrics();
        return String.valueOf(displayMetrics.widthPixels);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDisplayHeight() {
        Activity currentActivity = getCurrentActivity();
        DisplayMetrics displayMetrics = currentActivity.getResources().getDisplayMetrics();
        return String.valueOf(displayMetrics.heightPixels);
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public String GetLastLoginType() {
        return SharedPreferenceData.getLastLoginType();
    }

    /**
     * Blocking even though it returns nothing, so the value is stored before the JavaScript call
     * returns.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public void SetLastLoginType(String loginType) {
        SharedPreferenceData.setLastLoginType(loginType);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getDisplayScale() {
        // scaledDensity is the display density times the user's font-size factor, e.g. density 3.0
        // with font scale 1.15 gives "3.45".
        Activity currentActivity = getCurrentActivity();
        DisplayMetrics displayMetrics = currentActivity.getResources().getDisplayMetrics();
        return String.valueOf(displayMetrics.scaledDensity);
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public String isCutDisplay() {
        DisplayMetrics display = new DisplayMetrics();
        Activity currentActivity = getCurrentActivity();
        // Gives "1" only on API 24 or later while the activity is in multi-window mode; no
        // activity, an older API level or full-screen use all give "0".
        if (currentActivity == null) {
            return "0";
        } else {
            getCurrentActivity().getWindowManager().getDefaultDisplay().getRealMetrics(display);
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N && getCurrentActivity().isInMultiWindowMode()) {
                return "1";
            } else {
                return "0";
            }
        }
    }


    /**
     * The point (x, y) is given in an image `width` pixels wide and is scaled onto the bitmap by
     * bitmap width / width. With width 1080 and a 540 px bitmap x=100 becomes 50, with width 720
     * it becomes 75, and with width 1000 and a 3000 px bitmap it becomes 300. The callback gets
     * (r, g, b), or just (-1) when the file is not found.
     */
    @ReactMethod
    public void getImgRGB(String path, int x, int y, int width, final Callback resultCallback) {
        System.out.println("path--:" + path + ",x=" + x + ",y=" + y + "," + width);
        try {

            FileInputStream fis = new FileInputStream(new File(path));
            // The whole file is decoded at full resolution; the stream can be closed at once
            // because the Bitmap holds its own pixels.
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            fis.close();

            x = x * bitmap.getWidth() / width;
            y = y * bitmap.getWidth() / width;
            // getPixel returns a packed ARGB int; alpha is dropped, e.g. opaque 0xFFFF8000 becomes
            // (255, 128, 0).
            int mPixel = bitmap.getPixel(x, y);

            System.out.println("find--xy:,x=" + x + ",y=" + y);
            //获取颜色
            int redValue = Color.red(mPixel);
            int blueValue = Color.blue(mPixel);
            int greenValue = Color.green(mPixel);
            System.out.println("find--RGB:r=" + redValue + ",g=" + greenValue + ",b=" + blueValue);
            resultCallback.invoke(redValue, greenValue, blueValue);
        } catch (IOException e) {
            e.printStackTrace();
            resultCallback.invoke(-1);
        }
    }


    @ReactMethod
    public void openSensor() {
        // LocalBroadcastManager delivers this only to receivers registered with it inside this app
        // process; the rate extra carries SENSOR_DELAY_NORMAL.
        Intent intent = new Intent(KeyStr.BROAD_KEY_SENSOR_ON);
        intent.putExtra("rate", SensorManager.SENSOR_DELAY_NORMAL);
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(reactContext);
        broadcaster.sendBroadcast(intent);
    }

    @ReactMethod
    public void openUISensor() {
        Intent intent = new Intent(KeyStr.BROAD_KEY_SENSOR_ON);
        // Same action as openSensor, differing only in the faster SENSOR_DELAY_UI rate.
        intent.putExtra("rate", SensorManager.SENSOR_DELAY_UI);
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(reactContext);
        broadcaster.sendBroadcast(intent);
    }

    @ReactMethod
    public void closeSensor() {
        Intent intent = new Intent(KeyStr.BROAD_KEY_SENSOR_OFF);
        LocalBroadcastManager broadcaster = LocalBroadcastManager.getInstance(reactContext);
        broadcaster.sendBroadcast(intent);
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public String test1() {
        int result = 0;
        // getIdentifier returns 0 when the system defines no navigation_bar_height dimension,
        // leaving "0"; otherwise that dimension's size in pixels is returned.
        int resourceId = this.getReactApplicationContext().getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = this.getReactApplicationContext().getResources().getDimensionPixelSize(resourceId);
        }
        return result + "";
    }

    @ReactMethod
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getCurrentActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput toggles rather than only hiding: showFlags is 0 and HIDE_NOT_ALWAYS is
        // the hide flag.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getScreenRealSize() {
        Point size;
        WritableMap map;

        size = new Point();
        map = new WritableNativeMap();
        if (getCurrentActivity() != null) {
            // getRealSize gives the full display in pixels, system bars included; with no activity
            // the map comes back empty, without x or y.
            getCurrentActivity().getWindowManager().getDefaultDisplay().getRealSize(size);
            map.putDouble("x",size.x);
            map.putDouble("y",size.y);
        }
        return map;
    }



    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getScreenInches() {
        Point size;
        DisplayMetrics disp;
        double x;
        double y;
        double screenInches;
        BigDecimal decimal;
        double val;

        size = new Point();

        if (getCurrentActivity() != null) {
            getCurrentActivity().getWindowManager().getDefaultDisplay().getRealSize(size);
            disp = getCurrentActivity().getResources().getDisplayMetrics();

            // Pixels divided by physical dots per inch give inches per axis, and the diagonal
            // follows by Pythagoras: 1080 × 2340 at 400 dpi is 2.7 and 5.85 in, √41.51 ≈ 6.44,
            // rounded half-up to "6.4".
            x = Math.pow(size.x / disp.xdpi, 2);
            y = Math.pow(size.y / disp.ydpi, 2);

            screenInches = Math.sqrt(x + y);
            Log.d(TAG, "Screen inches : " + screenInches);
            decimal = new BigDecimal(screenInches);
            val = decimal.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
            // Screens in the XLARGE size class get the fixed string "65" instead of the computed
            // value; with no activity the result is the fixed "6.9".
            if ((getCurrentActivity().getResources().getConfiguration().screenLayout
                    & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
                // on a large screen device ...
                return "65";
            }
            return String.valueOf(val);
        } else {
            return "6.9";
        }
    }


    @ReactMethod
    public void goToMarket() {
        // FLAG_ACTIVITY_NEW_TASK is required because the store page is started from the
        // application context, not from an Activity.
        Uri uri = Uri.parse("market://details?id=com.welleria.evaluationmaster");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {

            goToMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            reactContext.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();

        }
    }


    @ReactMethod(isBlockingSynchronousMethod = true)
    public String getUniqueIdSync() {
        // Before the agreement flag is set the caller gets the literal "android_id", not a device
        // identifier.
        String uniqueId = "android_id";
        if (SharedPreferenceData.isAgreement()) {
            uniqueId = Settings.Secure.getString(getReactApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return uniqueId;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isPadDevice() {
        return DeviceInfo.isTablet(getCurrentActivity());
    }
}
