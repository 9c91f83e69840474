package com.umeng.socialize.media;

import android.content.Context;

/** Stand-in for the Umeng share and sign-in SDK (stubs/): it hands content to the platform's app. */
public class UMEmoji extends BaseMediaObject {
    public UMEmoji(Context context, byte[] gif) {
        extras.putByteArray("gif", gif);
    }
}
