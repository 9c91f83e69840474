/*
 * Registers most of the app's native modules with React Native, each built on the same application
 * context.
 */
package com.welleria.evaluationmaster.common;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.welleria.evaluationmaster.alipay.AlipayModule;
import com.welleria.evaluationmaster.download.DownloadApk;
import com.welleria.evaluationmaster.img.ImageCropModule;
import com.welleria.evaluationmaster.share.ShareModule;

import java.util.Arrays;
import java.util.List;

/**
 * Creates the app's modules, all but PdfExportModule and UverifyModule, which their own packages create.
 */
public class CommonPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh set of instances is made each time the host asks; JavaScript finds them by their
        // names, not by their place in this list, and AppStartTest expects exactly these plus the
        // two from the other packages.
        return Arrays.asList(
                new CommonModule(reactContext),
                new FileModule(reactContext),
                new CompressModule(reactContext),
                new ImageCropModule(reactContext),
                new ShareModule(reactContext),
                new AlipayModule(reactContext),
                new DownloadApk(reactContext));
    }
}
