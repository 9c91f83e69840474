/*
 * Drives createPdf with one image path that cannot be decoded, and expects an empty-string answer
 * and no pdf/report.pdf left behind; then checks the cover fit that getMatrix builds.
 */
package com.welleria.evaluationmaster.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.facebook.react.bridge.WritableNativeArray;
import com.welleria.evaluationmaster.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;

/** PdfDocument cannot draw pages under Robolectric, so this covers what runs here. */
public class PdfExportModuleTest extends AppTestBase {

    @Test
    public void undecodableImageAnswersEmptyAndWritesNoPdf() {
        // With invalid data disallowed, Robolectric's BitmapFactory returns null for what it
        // cannot decode instead of a placeholder bitmap, so the missing file counts as
        // undecodable.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        WritableNativeArray images = new WritableNativeArray();
        images.pushString("file://" + activity.getExternalFilesDir("") + "/none.png");
        ((PdfExportModule) module("PdfExportModule")).createPdf(images, "report.pdf", calls::add);
        assertEquals("", calls.get(0)[0]);
        assertFalse(new File(activity.getExternalFilesDir(""), "pdf/report.pdf").exists());

        float[] values = new float[9];
        // A 200x100 source covering a 100x100 rect is expected to keep scale 1 and move left by
        // 50, which is half of the 100 it overhangs.
        Matrix cover = PdfExportModule.getMatrix(200, 100, new RectF(0, 0, 100, 100), true);
        cover.getValues(values);
        assertEquals(1f, values[Matrix.MSCALE_X], 0f);
        assertEquals(-50f, values[Matrix.MTRANS_X], 0f);
    }
}
