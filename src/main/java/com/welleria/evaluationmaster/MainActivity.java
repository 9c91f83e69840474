/*
 * Bridges two native sources to JavaScript: accelerometer readings and the result of the file
 * picker. onCreate fetches the SensorManager before it registers the local receiver for the sensor
 * on and off actions, so the receiver always finds sensorManager set; onDestroy removes both. Each
 * reading and each picked path is sent as a named event through the module that shareModule()
 * looks up.
 */
package com.welleria.evaluationmaster;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.react.ReactActivity;
import com.welleria.evaluationmaster.constants.KeyStr;
import com.welleria.evaluationmaster.share.ShareModule;
import com.welleria.evaluationmaster.utils.PathUtils;

/**
 * Turns the accelerometer on or off as CommonModule asks, and hands its readings ("sensorChanged")
 * and the picked Excel file's path ("fileSelected") to JavaScript.
 */
public class MainActivity extends ReactActivity implements SensorEventListener {

    private SensorManager sensorManager;

    private final BroadcastReceiver sensorReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unregistering first makes a repeated on-broadcast replace the earlier rate instead
            // of stacking a second registration, and makes an off-broadcast simply stop.
            sensorManager.unregisterListener(MainActivity.this);
            if (KeyStr.BROAD_KEY_SENSOR_ON.equals(intent.getAction())) {
                // The "rate" extra goes straight to registerListener as its sampling delay;
                // SENSOR_DELAY_NORMAL is used when the extra is absent.
                sensorManager.registerListener(MainActivity.this,
                        sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                        intent.getIntExtra("rate", SensorManager.SENSOR_DELAY_NORMAL));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        IntentFilter filter = new IntentFilter(KeyStr.BROAD_KEY_SENSOR_ON);
        filter.addAction(KeyStr.BROAD_KEY_SENSOR_OFF);
        LocalBroadcastManager.getInstance(this).registerReceiver(sensorReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        // The receiver goes before the listener, so no late on-broadcast can register the sensor
        // again after it is released.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(sensorReceiver);
        sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only the first three axes are sent, joined by commas: values 1, 2 and 3 give
        // "1.0,2.0,3.0".
        shareModule().notifyRN("sensorChanged", event.values[0] + "," + event.values[1] + "," + event.values[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, another request code or a result without data sends no event.
        if (requestCode == KeyStr.REQUEST_FILE_CODE && resultCode == RESULT_OK && data != null) {
            shareModule().notifyRN("fileSelected", PathUtils.getPath(this, data.getData()));
        }
    }

    private ShareModule shareModule() {
        return (ShareModule) getReactInstanceManager().getCurrentReactContext().getNativeModule("sharemodule");
    }
}
