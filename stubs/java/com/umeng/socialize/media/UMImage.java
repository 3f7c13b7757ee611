package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

/** Stand-in for Umeng share's image media (an image file), written from its callers. */
public class UMImage extends BaseMediaObject {
    private final File file;

    public UMImage(Context context, File file) {
        this.file = file;
    }

    public File asFileImage() {
        return file;
    }
}
