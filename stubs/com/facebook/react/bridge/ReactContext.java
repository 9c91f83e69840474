package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for React Native's context (stubs/). Events emitted to JavaScript are kept in
 * {@link #emittedEvents} as {name, data}, where a caller playing the JavaScript side reads them.
 */
public class ReactContext extends ContextWrapper {
    public final List<Object[]> emittedEvents = new ArrayList<>();
    private final Map<String, NativeModule> nativeModules = new LinkedHashMap<>();
    private final List<ActivityEventListener> activityEventListeners = new ArrayList<>();
    private Activity currentActivity;

    public ReactContext(Context base) {
        super(base);
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        activityEventListeners.add(listener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener listener : activityEventListeners) {
            listener.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void addNativeModule(NativeModule module) {
        nativeModules.put(module.getName(), module);
    }

    public NativeModule getNativeModule(String moduleName) {
        return nativeModules.get(moduleName);
    }

    public Collection<NativeModule> getNativeModules() {
        return nativeModules.values();
    }

    public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
        // Every call returns a new device-event emitter that records into emittedEvents; asked for
        // any other JavaScriptModule type, the cast throws ClassCastException, whereas React
        // Native hands back that module's proxy.
        RCTDeviceEventEmitter emitter = (eventName, data) -> emittedEvents.add(new Object[]{eventName, data});
        return jsInterface.cast(emitter);
    }
}
