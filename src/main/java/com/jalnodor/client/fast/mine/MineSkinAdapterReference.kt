package com.jalnodor.client.fast.mine

import app.fast.mine.skin.MineSkinOwnFragment
import com.jalnodor.client.fast.mine.adapter.MineSkinAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

/**
 * The name and JVM getter signature must match the fragment's property exactly.
 */
internal class MineSkinAdapterReference(receiver: MineSkinOwnFragment) :
    MutablePropertyReference0Impl(
        receiver,
        MineSkinOwnFragment::class.java,
        "mMineSkinAdapter",
        "getMMineSkinAdapter()Lcom/jalnodor/client/fast/mine/adapter/MineSkinAdapter;",
        0
    ) {
    override operator fun get(): Any? {
        return (receiver as MineSkinOwnFragment).mMineSkinAdapter
    }

    /**
     * Null is accepted; any other non-adapter value throws ClassCastException.
     */
    override fun set(value: Any?) {
        (receiver as MineSkinOwnFragment).mMineSkinAdapter = value as MineSkinAdapter?
    }
}
