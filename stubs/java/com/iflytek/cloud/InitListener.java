package com.iflytek.cloud;

/** Stand-in for iFlytek MSC's InitListener, written from its callers. */
public interface InitListener {
    void onInit(int code);
}
