package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share and sign-in SDK (stubs/). Shares and sign-ins start the platform's
 * app for a result; the app's answer, handed to onActivityResult, becomes the listener's call.
 */
public class UMShareAPI {
    public static final int REQUEST_CODE = 10103;
    public static final String ACTION_AUTH = "com.umeng.socialize.AUTH";
    /**
     * These are static, unlike Umeng's single shared API object, so a pending call outlives the
     * new instance that get returns each time; only one share or sign-in can be pending, and a
     * later open replaces it.
     */
    private static SHARE_MEDIA pendingPlatform;
    private static Object pendingListener;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context);
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        open(activity, platform, new Intent(ACTION_AUTH), listener);
    }

    void open(Activity activity, SHARE_MEDIA platform, Intent intent, Object listener) {
        pendingPlatform = platform;
        pendingListener = listener;
        activity.startActivityForResult(intent.setPackage(platform.packageName), REQUEST_CODE);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object listener = pendingListener;
        if (requestCode != REQUEST_CODE || listener == null) {
            return;
        }
        pendingListener = null;
        Map<String, String> answer = new HashMap<>();
        Bundle extras = data == null ? null : data.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                answer.put(key, String.valueOf(extras.get(key)));
            }
        }
        // The action argument is always 0 here. RESULT_OK (-1) completes and RESULT_CANCELED (0)
        // cancels; any other code is an error whose message is the app's "error" extra, else, for
        // example, "result code 1".
        Throwable error = new Throwable(answer.containsKey("error") ? answer.get("error") : "result code " + resultCode);
        if (listener instanceof UMShareListener) {
            UMShareListener shareListener = (UMShareListener) listener;
            if (resultCode == Activity.RESULT_OK) {
                shareListener.onResult(pendingPlatform);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                shareListener.onCancel(pendingPlatform);
            } else {
                shareListener.onError(pendingPlatform, error);
            }
        } else {
            UMAuthListener authListener = (UMAuthListener) listener;
            if (resultCode == Activity.RESULT_OK) {
                authListener.onComplete(pendingPlatform, 0, answer);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                authListener.onCancel(pendingPlatform, 0);
            } else {
                authListener.onError(pendingPlatform, 0, error);
            }
        }
    }
}
