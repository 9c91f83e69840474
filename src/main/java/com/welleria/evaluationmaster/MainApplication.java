/*
 * Hosts React Native with the app's three module packages and opens the preference store when the
 * process starts.
 */
package com.welleria.evaluationmaster;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.welleria.evaluationmaster.common.CommonPackage;
import com.welleria.evaluationmaster.pdf.PdfExportPackage;
import com.welleria.evaluationmaster.utils.SharedPreferenceData;
import com.welleria.evaluationmaster.uverify.UverifyPackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

    private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
        @Override
        protected List<ReactPackage> getPackages() {
            // Every module of these packages is registered with the host; CommonPackage gives
            // seven, the other two packages one each.
            return Arrays.asList(new CommonPackage(), new PdfExportPackage(), new UverifyPackage());
        }
    };

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any SharedPreferenceData getter or setter, whose static store stays null
        // until then.
        SharedPreferenceData.init(this);
    }
}
