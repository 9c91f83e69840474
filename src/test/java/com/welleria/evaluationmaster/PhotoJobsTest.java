/*
 * Checks the image modules end to end on real files: single and batch compression by
 * CompressModule, and cropping in place by ImageCropModule.
 */
package com.welleria.evaluationmaster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;

import com.facebook.react.bridge.WritableNativeArray;
import com.welleria.evaluationmaster.common.CompressModule;
import com.welleria.evaluationmaster.img.ImageCropModule;

import org.junit.Test;

import java.io.File;
import java.util.List;

public class PhotoJobsTest extends AppTestBase {

    @Test
    public void compressOneGivesUprightCopyUnderImg() throws Exception {
        File photo = image("turned.jpg", 40, 20, Color.GREEN, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(photo.getPath());
        // Tagging the 40 by 20 JPEG as rotated 90 degrees means an upright result must come back
        // 20 by 40.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        CompressModule compress = module("CompressModule");
        compress.compressImgByLuBan("file://" + photo.getPath(), calls::add);
        File result = new File(activity.getExternalFilesDir(""), "img/turned.jpg");
        assertEquals("file://" + result.getPath(), calls.get(0)[0]);
        Bitmap upright = BitmapFactory.decodeFile(result.getPath());
        assertEquals(20, upright.getWidth());
        assertEquals(40, upright.getHeight());
        // A missing source makes the callback return the given path unchanged.
        compress.compressImgByLuBan(photo.getPath() + ".missing", calls::add);
        assertEquals(photo.getPath() + ".missing", calls.get(1)[0]);
    }

    @Test
    public void compressSeveralFitsEachIntoCache() throws Exception {
        WritableNativeArray paths = new WritableNativeArray();
        paths.pushString(image("a.png", 300, 500, Color.RED, Bitmap.CompressFormat.PNG).getPath());
        paths.pushString("file://" + image("b.png", 2000, 1000, Color.BLUE, Bitmap.CompressFormat.PNG).getPath());
        ((CompressModule) module("CompressModule")).compressImgArrByLuBan(paths, 0, calls::add);
        assertEquals(1, calls.size());
        List<?> results = (List<?>) calls.get(0)[0];
        assertEquals(2, results.size());
        // Expected sizes: 300 by 500 is left as is, while 2000 by 1000 comes back 960 by 480 with
        // its 2:1 ratio kept.
        int[][] sizes = {{300, 500}, {960, 480}};
        for (int i = 0; i < 2; i++) {
            String file = ((String) results.get(i)).replace("file://", "");
            assertTrue(file.startsWith(activity.getExternalCacheDir().getPath()));
            Bitmap scaled = BitmapFactory.decodeFile(file);
            assertEquals(sizes[i][0], scaled.getWidth());
            assertEquals(sizes[i][1], scaled.getHeight());
        }
    }

    @Test
    public void cropKeepsCentredPortraitPart() throws Exception {
        Bitmap landscape = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        landscape.eraseColor(Color.BLUE);
        // A red band at x 8 to 30 over the full height of a 40 by 30 blue image.
        for (int x = 8; x < 31; x++) {
            for (int y = 0; y < 30; y++) {
                landscape.setPixel(x, y, Color.RED);
            }
        }
        File photo = save(landscape, "landscape.png", Bitmap.CompressFormat.PNG);
        File portrait = image("portrait.png", 30, 40, Color.BLUE, Bitmap.CompressFormat.PNG);
        ImageCropModule crop = module("ImageCropModule");
        crop.crop(photo.getPath());
        crop.crop(portrait.getPath());
        Bitmap cropped = BitmapFactory.decodeFile(photo.getPath());
        // A 22 by 30 result centred in the width starts at x = (40 − 22) / 2 = 9, inside the red
        // band, so its left column at mid height is red.
        assertEquals(22, cropped.getWidth());
        assertEquals(30, cropped.getHeight());
        assertTrue(Color.red(cropped.getPixel(0, 15)) > 200 && Color.blue(cropped.getPixel(0, 15)) < 50);
        // The image that is already portrait keeps its width of 30.
        assertEquals(30, BitmapFactory.decodeFile(portrait.getPath()).getWidth());
    }
}
