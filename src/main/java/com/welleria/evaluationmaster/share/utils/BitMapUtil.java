/*
 * Helpers for sharing: a URI-to-path lookup that defers to PathUtils, and a thumbnail shrinker.
 */
package com.welleria.evaluationmaster.share.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.welleria.evaluationmaster.utils.PathUtils;

public class BitMapUtil {
    /** The longer side of a share thumbnail, in pixels. */
    private static final int THUMB_SIDE = 150;

    public static String getImageAbsolutePath(Context context, Uri uri) {
        return PathUtils.getPath(context, uri);
    }

    /** A copy no larger than THUMB_SIDE on its longer side, for share thumbnails; null for none. */
    public static Bitmap ImageCompress(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Example: a 600 by 300 image gives 150 / 600 = 0.25, so it becomes 150 by 75, the width
        // ShareModuleTest checks.
        float scale = (float) THUMB_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale >= 1) {
            // Already small enough: the same instance comes back, not a copy.
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
