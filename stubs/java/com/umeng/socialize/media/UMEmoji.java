package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** Stand-in for Umeng share's emoji media (an animated image file), written from its callers. */
public class UMEmoji extends UMImage {
    public UMEmoji(Context context, File file) {
        super(context, file);
    }
}
