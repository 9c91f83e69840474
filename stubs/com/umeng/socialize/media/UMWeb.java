package com.umeng.socialize.media;

import android.content.Intent;

/** Stand-in for the Umeng share and sign-in SDK (stubs/): it hands content to the platform's app. */
public class UMWeb extends BaseMediaObject {
    public UMWeb(String url) {
        extras.putString(Intent.EXTRA_TEXT, url);
    }

    public void setTitle(String title) {
        extras.putString(Intent.EXTRA_SUBJECT, title);
    }

    public void setDescription(String description) {
        extras.putString("description", description);
    }
}
