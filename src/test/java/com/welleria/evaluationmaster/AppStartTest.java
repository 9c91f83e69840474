/*
 * Checks that starting the app registers exactly the nine expected modules and attaches the
 * running activity to the React context.
 */
package com.welleria.evaluationmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class AppStartTest extends AppTestBase {

    @Test
    public void startCreatesEveryModule() {
        String[] names = {"CommonModule", "FileModule", "CompressModule", "ImageCropModule", "PdfExportModule",
                "sharemodule", "Alipay", "DownloadApk", "UverifyModule"};
        for (String name : names) {
            // The name doubles as the failure message, so a missing module is named in the report.
            assertNotNull(name, module(name));
        }
        // The count rules out any module beyond the named ones.
        assertEquals(names.length, reactContext.getNativeModules().size());
        assertSame(activity, reactContext.getCurrentActivity());
    }
}
