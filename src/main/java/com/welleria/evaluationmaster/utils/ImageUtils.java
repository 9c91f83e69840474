/*
 * File-to-file image jobs: each decodes the source, builds a new bitmap (cropped, re-encoded or
 * rotated) and hands it to save, which writes it at quality 100. Write errors are logged, not
 * thrown, so callers get no sign of failure beyond the log.
 */
package com.welleria.evaluationmaster.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageUtils {

    /** Writes the part of src at (x, y), w by h pixels, to dst. */
    public static void cropImg(String src, String dst, int x, int y, int w, int h) {
        // x + w must not exceed the source width and y + h its height, or createBitmap throws.
        save(Bitmap.createBitmap(BitmapFactory.decodeFile(src), x, y, w, h), dst, Bitmap.CompressFormat.JPEG);
    }

    /** Writes src (HEIF or any format Android decodes) as PNG to dst. */
    public static void convertHEIFtoPNG(String src, String dst) {
        save(BitmapFactory.decodeFile(src), dst, Bitmap.CompressFormat.PNG);
    }

    /** Writes src turned upright by its EXIF orientation to dst; an upright src writes nothing. */
    public static void rotatingImageViewToFile(String src, String dst) {
        int degree;
        try {
            // Only the three pure rotations map to a degree; flipped or transposed orientations
            // fall to 0 and are treated as upright.
            switch (new ExifInterface(src).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
                default:
                    degree = 0;
            }
        } catch (IOException e) {
            Log.e("ImageUtils", "no exif: " + src, e);
            // An unreadable EXIF header writes nothing.
            return;
        }
        if (degree != 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(src);
            Matrix matrix = new Matrix();
            // postRotate turns clockwise, so 90 makes a 40 by 20 photo 20 by 40, the case
            // PhotoJobsTest checks.
            matrix.postRotate(degree);
            save(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true), dst,
                    Bitmap.CompressFormat.JPEG);
        }
    }

    private static void save(Bitmap bitmap, String dst, Bitmap.CompressFormat format) {
        // An existing file at dst is overwritten.
        try (OutputStream out = new FileOutputStream(dst)) {
            bitmap.compress(format, 100, out);
        } catch (IOException e) {
            Log.e("ImageUtils", "cannot write " + dst, e);
        }
    }
}
