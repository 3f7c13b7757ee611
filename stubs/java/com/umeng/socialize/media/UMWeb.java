package com.umeng.socialize.media;

/** Stand-in for Umeng share's web link media, written from its callers. */
public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }

    public String toUrl() {
        return url;
    }
}
