package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** Stand-in for the Umeng share and sign-in SDK (stubs/): it hands content to the platform's app. */
public class UMImage extends BaseMediaObject {
    public UMImage(Context context, Bitmap bitmap) {
        extras.putParcelable("image", bitmap);
    }

    public UMImage(Context context, String url) {
        extras.putString("image", url);
    }
}
