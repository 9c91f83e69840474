/*
 * Resolves a URI to a file-system path: file URIs and scheme-less ones directly, other schemes by
 * querying the provider's data column.
 */
package com.welleria.evaluationmaster.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class PathUtils {

    /**
     * The file path of a file: URI (or a plain path), or the data column of a content: URI; null
     * when the provider gives none.
     */
    public static String getPath(Context context, Uri uri) {
        // A URI without a scheme is read as a plain path, and the file need not exist.
        if (uri.getScheme() == null || "file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                // getColumnIndexOrThrow raises IllegalArgumentException when the column is absent,
                // which is caught below so the method falls through to null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (IllegalArgumentException e) {
            // the provider has no data column
        }
        // Also reached for a null cursor or one with no rows.
        return null;
    }

    public static String getExternalCacheDir(Context context) {
        return context.getExternalCacheDir().getAbsolutePath();
    }
}
