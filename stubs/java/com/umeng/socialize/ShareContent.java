package com.umeng.socialize;

import com.umeng.socialize.media.BaseMediaObject;

/** Stand-in for Umeng share's content holder, written from its callers. */
public class ShareContent {
    public BaseMediaObject mMedia;
}
