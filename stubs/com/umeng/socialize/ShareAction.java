package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;

/** Stand-in for the Umeng share and sign-in SDK (stubs/): it hands content to the platform's app. */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private BaseMediaObject media;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(BaseMediaObject media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Unlike Umeng, which calls the platform's own SDK, this sends the media's extras in an
     * ACTION_SEND intent, and the listener hears back only through UMShareAPI.onActivityResult.
     */
    public void share() {
        listener.onStart(platform);
        UMShareAPI.get(activity).open(activity, platform, new Intent(Intent.ACTION_SEND).putExtras(media.extras), listener);
    }
}
