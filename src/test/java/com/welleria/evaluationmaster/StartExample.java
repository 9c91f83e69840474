/*
 * Starts MainActivity under Robolectric and prints each registered module's name to standard
 * output; it asserts nothing, so AppStartTest holds the actual checks.
 */
package com.welleria.evaluationmaster;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.NativeModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Starts the app (MainActivity) and prints the modules that the host created. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (NativeModule module : ((ReactApplication) activity.getApplication()).getReactNativeHost()
                .getReactInstanceManager().getCurrentReactContext().getNativeModules()) {
            System.out.println(module.getName());
        }
    }
}
