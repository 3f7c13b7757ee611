package com.umeng.socialize.media;

/** Stand-in for Umeng share's media base, written from its callers. */
public abstract class BaseMediaObject {
    private UMImage thumb;

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }

    public UMImage getThumbImage() {
        return thumb;
    }
}
