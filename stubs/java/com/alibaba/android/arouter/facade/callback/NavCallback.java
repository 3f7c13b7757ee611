package com.alibaba.android.arouter.facade.callback;

import com.alibaba.android.arouter.facade.Postcard;

/** Stand-in for ARouter's NavCallback (NavigationCallback with only onArrival to write), written from its callers. */
public abstract class NavCallback implements NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
    }
}
