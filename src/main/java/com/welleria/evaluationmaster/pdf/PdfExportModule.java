/*
 * Bridge module PdfExportModule builds a PDF from a list of image paths, one page per image, each
 * page sized to its image. It writes the PDF into a pdf folder under the app's external files
 * directory, which the constructor creates if absent. createPdf decodes each path, draws the
 * bitmap with a matrix from getMatrix and reports the written path, or an empty string on failure,
 * through its callback. convertBitmapForColorMode can produce a grayscale copy of a bitmap.
 */
package com.welleria.evaluationmaster.pdf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.pdf.PdfDocument;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

class PdfExportModule extends ReactContextBaseJavaModule {
    private ReactApplicationContext reactContext;

    PdfExportModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
        // getExternalFilesDir returns null when shared storage is unavailable, in which case
        // getAbsolutePath throws here.
        File pdfPath = new File(reactContext.getExternalFilesDir("").getAbsolutePath(), "pdf");
        if (!pdfPath.exists()) {
            pdfPath.mkdirs();
        }
    }

    @ReactMethod
    public void createPdf(ReadableArray imageArr, String pdfName, final Callback createFileFinished) {
        // pdfName is used as the file name as given, so an existing file of that name is truncated
        // and replaced when written.
        File pdfFile = new File(this.reactContext.getExternalFilesDir("").getAbsolutePath() + File.separator + "pdf", pdfName);
        String stringPath = pdfFile.getAbsolutePath();

        PdfDocument document = new PdfDocument();
        int count = 0;
        // If any image fails to decode, the document is closed and the callback gets "" without a
        // file being written.
        while (count < imageArr.size()) {
            String pathStr = imageArr.getString(count).replace("file://", "");
            Bitmap bitmap = BitmapFactory.decodeFile(pathStr);
            if (bitmap != null) {

                // count is incremented before building the page, so page numbers start at 1. The
                // loop only advances after a successful decode.
                count++;
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), count).create();
                PdfDocument.Page page = document.startPage(pageInfo);

                // A page built from only a width and height has a content rect covering the whole
                // page.
                final RectF pageRect = new RectF(page.getInfo().getContentRect());
                // The page matches the bitmap size, so both scale factors are 1 and the
                // translation is 0. For example, a 800x600 image on an 800x600 page draws unscaled
                // at the origin.
                final Matrix matrix = getMatrix(bitmap.getWidth(), bitmap.getHeight(),
                        pageRect, true);

                page.getCanvas().drawBitmap(bitmap, matrix, null);

                // PdfDocument allows one open page at a time, so each page is finished before the
                // next startPage.
                document.finishPage(page);
            } else {
                document.close();
                createFileFinished.invoke("");
                return;
            }
        }

        // On a write error the callback gets "" in place of the path.
        try (FileOutputStream out = new FileOutputStream(pdfFile)) {
            document.writeTo(out);
        } catch (IOException e) {
            e.printStackTrace();
            stringPath = "";
        }

        // The path is reported before close, so the document is released only after the callback
        // runs.
        createFileFinished.invoke(stringPath);
        document.close();
    }

    /**
     * fitPage true takes the larger scale so the image covers the content rect, overflowing and
     * cropping it; false takes the smaller scale so the image fits inside. For example, a 200x100
     * image into a 100x100 rect gives scales 0.5 and 1. Cover uses 1 and shifts x by (100-200)/2 =
     * -50, while fit uses 0.5 and shifts y by (100-50)/2 = 25.
     */
    static Matrix getMatrix(int imageWidth, int imageHeight, RectF content, boolean fitPage) {
        final Matrix matrix = new Matrix();

        final float scale;
        final RectF imageRect = new RectF(0, 0, imageWidth, imageHeight);

        final float scaleWidth = content.width() / imageRect.width();
        final float scaleHeight = content.height() / imageRect.height();

        if (fitPage) {
            scale = Math.max(scaleWidth, scaleHeight);
        } else {
            scale = Math.min(scaleWidth, scaleHeight);
        }

        matrix.postScale(scale, scale);

        // The translation uses the scaled size because postTranslate is applied after postScale.
        // It ignores content.left and content.top, centring relative to the origin.
        final float translateX = (content.width() - (imageRect.width() * scale)) / 2f;
        final float translateY = (content.height() - (imageRect.height() * scale)) / 2f;
        matrix.postTranslate(translateX, translateY);

        return matrix;
    }

    /**
     * Source-retained marker annotation on the colorMode parameter; it declares no values.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ColorMode {
    }

    // colorMode 1 produces a grayscale copy; any other value returns the original
    static Bitmap convertBitmapForColorMode(Bitmap original, @ColorMode int colorMode) {
        if (colorMode != 1) {
            return original;
        }

        // Drawing through a zero-saturation color matrix into a new ARGB_8888 bitmap of the same
        // size leaves the original bitmap unchanged.
        final Bitmap grayscale = Bitmap.createBitmap(original.getWidth(), original.getHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(grayscale);
        final Paint paint = new Paint();
        final ColorMatrix colorMatrix = new ColorMatrix();
        colorMatrix.setSaturation(0f);
        final ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
        paint.setColorFilter(filter);
        canvas.drawBitmap(original, 0, 0, paint);
        canvas.setBitmap(null);
        return grayscale;
    }


    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
    }

    @Override
    public String getName() {
        return "PdfExportModule";
    }
}
