package com.welleria.evaluationmaster.download;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class DownloadApk extends ReactContextBaseJavaModule {

    DownloadManager downManager;

    private BroadcastReceiver downLoadBroadcast;

    Activity myActivity;

    public DownloadApk(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DownloadApk";
    }

    /**
     * Starts the activity in a new task through getCurrentActivity(), which returns null when no
     * activity is attached, so the call then throws.
     */
    private void toXiaoMiStore(){
        Uri uri = Uri.parse("http://app.mi.com/details?id=com.welleria.evaluationmaster");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getCurrentActivity().startActivity(intent);
    }

    @ReactMethod
    public void downloading(String url, String description) {
        try {
            // Build.MANUFACTURER is compared case-insensitively, so "XIAOMI" also matches.
            if ("Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)){
                toXiaoMiStore();
            }else{
                myActivity = getCurrentActivity();
                Uri uri = Uri.parse("market://details?id=com.welleria.evaluationmaster");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                myActivity.startActivity(intent);
            }
        }catch(Exception e){
            e.printStackTrace();
            toXiaoMiStore();
        }

    }

    @ReactMethod
    public void getVslFilePath(final Callback resultCallback) {
    }

    @ReactMethod
    public void setVslFilePath() {

    }

    @ReactMethod
    public void sendLogMessage(String mbId, String token, final Callback resultCallback) {
    }
}
