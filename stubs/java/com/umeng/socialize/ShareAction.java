package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseMediaObject;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Stand-in for Umeng share's ShareAction, written from its callers. share() hands the media to the
 * platform's app with a plain ACTION_SEND intent and reports onStart, then onResult (or onError when
 * the intent cannot be started) to the listener.
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private BaseMediaObject media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public ShareAction setShareContent(ShareContent content) {
        this.media = content.mMedia;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(platform.getPackageName());
        if (media instanceof UMImage) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(((UMImage) media).asFileImage()));
        } else if (media instanceof UMWeb) {
            intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, ((UMWeb) media).toUrl());
        }
        try {
            activity.startActivity(intent);
        } catch (RuntimeException e) {
            if (listener != null) listener.onError(platform, e);
            return;
        }
        // Here onResult only means the platform app was started; Umeng's ShareAction reports
        // onResult once the platform confirms the share, and this stub never calls onCancel.
        if (listener != null) listener.onResult(platform);
    }
}
