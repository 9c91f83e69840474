/*
 * Registers UverifyModule and keeps it in a static field so Java code outside the bridge can reach
 * it.
 */
package com.welleria.evaluationmaster.uverify;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Collections;
import java.util.List;

public class UverifyPackage implements ReactPackage {
    /** The module that the host created last; CommonModule.initSDK starts it. */
    public static UverifyModule uverifyModule;

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // The field is null until the host first asks for modules, and each later request swaps in
        // the new instance.
        uverifyModule = new UverifyModule(reactContext);
        return Collections.singletonList(uverifyModule);
    }
}
