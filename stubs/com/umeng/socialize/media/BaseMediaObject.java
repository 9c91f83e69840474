package com.umeng.socialize.media;

import android.os.Bundle;

/** Stand-in for the Umeng share and sign-in SDK (stubs/): it hands content to the platform's app. */
public abstract class BaseMediaObject {
    /** What the platform's app is handed. */
    public final Bundle extras = new Bundle();

    public void setThumb(UMImage thumb) {
        extras.putBundle("thumb", thumb.extras);
    }
}
