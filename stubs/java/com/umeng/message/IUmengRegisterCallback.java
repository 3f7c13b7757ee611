package com.umeng.message;

/** Stand-in for Umeng push's register callback, written from its callers. */
public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String code, String desc);
}
