package com.welleria.evaluationmaster.common;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableNativeArray;
import com.welleria.evaluationmaster.utils.ImageUtils;
import com.welleria.evaluationmaster.utils.PathUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompressModule extends ReactContextBaseJavaModule {

    private ReactContext reactContext;

    public CompressModule(ReactContext context) {
        reactContext = context;
    }

    @Override
    public String getName() {
        return "CompressModule";
    }

    @ReactMethod
    public void compressImgByLuBan(String path, final Callback resultCallback) {
        // Resolved once up front so Luban and the error fallback both see the same plain path.
        final String realPath = getRealPath(path);
        Log.e("path finalGetPath", "" + realPath);
        // ignoreBy(1000) leaves files smaller than about 1000 KB uncompressed; launch works
        // asynchronously and answers through the listener below.
        Luban.with(reactContext)
                .load(realPath)
                .ignoreBy(1000)
                .setCompressListener(new OnCompressListener() {

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Output lives in an img folder under the app's external files directory,
                        // created on first use.
                        File externalFilesDir = reactContext.getExternalFilesDir("");
                        File imgDir = new File(externalFilesDir.getAbsolutePath(), "img");

                        if (!imgDir.exists()) {
                            imgDir.mkdirs();
                        }


                        String newPath = imgDir.getAbsolutePath() + File.separator + file.getName();
                        // Both helpers take the Luban output as source and newPath as target;
                        // conversion runs first, rotation second.
                        ImageUtils.convertHEIFtoPNG(file.getAbsolutePath(), newPath);
                        ImageUtils.rotatingImageViewToFile(file.getAbsolutePath(), newPath);

                        // Uri.decode undoes the escaping of Uri.fromFile, so a file named "a
                        // b.jpg" comes back as ".../a b.jpg", not ".../a%20b.jpg".
                        resultCallback.invoke(Uri.decode(Uri.fromFile(new File(newPath)).toString()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Throwable eeeeeeeeeee", "" + e.getMessage());
                        resultCallback.invoke(realPath);
                    }
                }).launch();
    }

    private String getRealPath(String path) {

        Log.e("path getPath", "" + path);
        if (TextUtils.isEmpty(path) || !path.startsWith("content:")) {
            if (path.startsWith("file://")) {
                path = path.replace("file://", "");
            }
        } else {
            String realPath = getRealPathFromUri(path);

            Log.e("path getluban path", "" + PathUtils.getPath(reactContext, Uri.parse(path)));
            path = realPath;
        }

        return path;
    }

    @ReactMethod
    public void compressImgArrByLuBan(final ReadableArray pathArr, int ignoreSize, final Callback resultCallback) {
        // Both collections are shared by every listener created in the loop; stringList counts
        // finished images, successes and failures alike.
        final WritableArray writableArray = new WritableNativeArray();
        final List<String> stringList = new ArrayList<>();
        for (int i = 0; i < pathArr.size(); i++) {
            final String realPath = getRealPath(pathArr.getString(i));

            // Each image gets its own Luban job with the caller's size threshold in KB; with an
            // empty array no job starts and resultCallback is never called.
            Luban.with(reactContext)
                    .load(realPath)
                    .ignoreBy(ignoreSize)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            Log.e("path aaaaaaaaaaaa", "" + file.getAbsolutePath());
                            Log.e("path bbbbbbbbbb", "" + PathUtils.getPath(reactContext, Uri.fromFile(file)));
                            Log.e("path cccccccccc", "" + Uri.fromFile(file));
                            String newPath = PathUtils.getExternalCacheDir(reactContext) + File.separator + file.getName();
                            // The result is written to the external cache dir under the compressed
                            // file's name, fitted inside 960x1714. If that fails, the compressed file
                            // itself is the result.
                            if (scaleImage(file.getAbsolutePath(), 960, 1714, newPath) == null) {
                                newPath = file.getAbsolutePath();
                            }

                            Log.e("path ddddddddddd", "" + Uri.fromFile(new File(newPath)).toString());
                            Log.e("path eeeeeeeee", "" + Uri.decode(Uri.fromFile(new File(newPath)).toString()));
                            // Entries are appended in the order the listeners fire, which is the
                            // order results appear in the returned array.
                            stringList.add(Uri.decode(Uri.fromFile(new File(newPath)).toString()));
                            // Only the listener that brings the count up to the array length
                            // copies the list and invokes the callback, keeping it to the single
                            // call a bridge Callback allows.
                            if (stringList.size() == pathArr.size()) {
                                for (int j = 0; j < stringList.size(); j++) {
                                    writableArray.pushString(stringList.get(j));
                                }
                                resultCallback.invoke(writableArray);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.e("Throwable eeeeeeeeeee", "" + e.getMessage());
                            stringList.add(realPath);
                            if (stringList.size() == pathArr.size()) {
                                for (int j = 0; j < stringList.size(); j++) {
                                    writableArray.pushString(stringList.get(j));
                                }
                                resultCallback.invoke(writableArray);
                            }
                        }
                    }).launch();
        }
    }


    /**
     * 根据图片的Uri获取图片的绝对路径
     *
     * @param contentUri ：图片的Uri
     * @return 如果Uri对应的图片存在, 那么返回该图片的绝对路径, 否则返回传入的Uri
     */
    public String getRealPathFromUri(String contentUri) {
        Cursor cursor = null;
        String bitmapPath = contentUri;
        try {
            Log.i("getRealPathFromUri", "getRealPathFromUri: " + contentUri);
            final String columnName[] = {MediaStore.Images.Media.DATA};
            cursor = reactContext.getContentResolver().query(Uri.parse(contentUri), columnName, null, null, null);
            // A null cursor, or one with no columns, leaves the input string as the result.
            if (null != cursor && cursor.getColumnCount() > 0) {
                cursor.moveToFirst();
                // Only the first row is read, and the DATA column holds the file-system path the
                // media store keeps for the item.
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                bitmapPath = cursor.getString(column_index);
                Log.i("getRealPathFromUri", "getRealPathFromUri: column_index=" + column_index + ", path=" + bitmapPath);
            } else {
                Log.w("getRealPathFromUri", "getRealPathFromUri: invalid cursor=" + cursor + ", contentUri=" + contentUri);
            }
        } catch (Exception e) {
            // Any exception during the query or the read is logged and the input string is
            // returned unchanged.
            Log.e("getRealPathFromUri", "getRealPathFromUri failed: " + e + ", contentUri=" + contentUri, e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return bitmapPath;
    }


    /**
     * 图片压缩并保存
     *
     * @param imagePath  图片路径
     * @param maxWidth   目标最大宽度
     * @param maxHeight  目标最大高度
     * @param targetPath 目标保存路径
     */
    public Bitmap scaleImage(String imagePath, int maxWidth, int maxHeight, String targetPath) {
        // 读取原始图片的宽高
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight, without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options);
        // 计算缩放比例
        float scaleWidth = (float) maxWidth / options.outWidth;
        float scaleHeight = (float) maxHeight / options.outHeight;
        // The smaller ratio keeps both sides inside the box: 3000 × 4000 against 960 × 1714 gives
        // 0.32 and 0.43, so 0.32 is used.
        float scale = Math.min(scaleWidth, scaleHeight);
        // 读取图片并缩放
        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
        // Subsampling is applied only when the image must shrink; a 800 × 600 image has scale 1.2
        // and decodes at full size.
        if (scale < 1.0f) {
            // 计算最接近原始宽高比例的图片大小
            int inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
            decodeOptions.inSampleSize = inSampleSize;
        }
        decodeOptions.inJustDecodeBounds = false;
        // An undecodable file yields null here, and the method then returns null.
        Bitmap scaledBitmap = BitmapFactory.decodeFile(imagePath, decodeOptions);
        // 保存图片到文件并释放资源
        if (scaledBitmap != null) {
            // 缩放图片
            // Kept to the original's aspect ratio and never enlarged. For that same size
            // createScaledBitmap may hand back the decoded bitmap itself, which must stay unrecycled.
            float fit = Math.min(scale, 1.0f);
            // Target size comes from the original dimensions, not the subsampled ones: 3000 × 4000
            // decodes to 1500 × 2000 with inSampleSize 2 and is then resized to 960 × 1280.
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(scaledBitmap, Math.round(options.outWidth * fit), Math.round(options.outHeight * fit), true);
            if (resizedBitmap != scaledBitmap) {
                scaledBitmap.recycle();
            }
            // The caller gets the resized bitmap only when the JPEG was written;
            // compressImgArrByLuBan treats null as failure.
            return saveBitmapToFile(resizedBitmap, targetPath) ? resizedBitmap : null;
        }
        return null;
    }

    // 计算图片最接近原始宽高比例的大小
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Worked through for 8000 × 8000 against 960 × 1714: halves are 4000, sample 1 → 2 → 4
        // while 4000/s stays ≥ 1714, then 1000 < 1714 stops at 4, decoding 2000 × 2000.
        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            //计算最大的inSampleSize值，该值为2的幂，并且保持高度和宽度都大于请求的高度和宽度。
            while ((halfHeight / inSampleSize) >= reqHeight && (halfWidth / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    // 将 Bitmap 保存到文件
    private static boolean saveBitmapToFile(Bitmap bitmap, String filePath) {
        // Always writes JPEG at quality 80, whatever the file name's extension.
        FileOutputStream out = null;
        try {
            File file = new File(filePath);
            out = new FileOutputStream(file);
            // 将图片保存到文件
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                // The stream is closed on every path; the bitmap is left to the caller, which
                // receives it back from scaleImage.
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
