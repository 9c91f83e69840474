/*
 * Bridge module ImageCropModule exposes crop, which decodes an image file. When the image is wider
 * than it is tall, crop overwrites the file with a centred, full-height crop through
 * ImageUtils.cropImg.
 */
package com.welleria.evaluationmaster.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.welleria.evaluationmaster.utils.ImageUtils;

public class ImageCropModule extends ReactContextBaseJavaModule {

    private ReactApplicationContext reactContext;

    public ImageCropModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "ImageCropModule";
    }

    @ReactMethod
    public void crop(String filePath) {
        /* 裁剪横向照片 */
        Bitmap sourceImg = BitmapFactory.decodeFile(filePath);
        // BitmapFactory.decodeFile returns null for a missing or undecodable file, so getWidth
        // then throws.
        double w = sourceImg.getWidth();
        double h = sourceImg.getHeight();
        // Portrait and square images (w <= h) are left untouched.
        if (w > h) {
            double ratio = w/h;
            // ch = h*h/w. For 4000x3000, ch = 2250, giving the centred 2250x3000 crop from x = 875.
            // The file is overwritten in place.
            double ch = h/ratio;
            double sx = (w - ch)/2;
            int x = (int)sx;
            int y = 0;
            Log.e("croppppppppp", ch + "&" + w + "&" + h + "&" + x + "&" + y);
            ImageUtils.cropImg(filePath, filePath, x, y, (int)ch, (int)h);
        }
    }

}
