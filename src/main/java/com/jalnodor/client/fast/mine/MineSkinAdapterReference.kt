/*
 * Exposes the mineSkinAdapter property of one MineSkinOwnFragment as a bound mutable property
 * reference, so each get and set acts on that fragment's field.
 */
package com.jalnodor.client.fast.mine

import app.fast.mine.skin.MineSkinOwnFragment
import com.jalnodor.client.fast.mine.adapter.MineSkinAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class MineSkinAdapterReference(receiver: MineSkinOwnFragment) :
    MutablePropertyReference0Impl(
        receiver,
        MineSkinOwnFragment::class.java,
        "mineSkinAdapter",
        "getMineSkinAdapter()Lcom/jalnodor/client/fast/mine/adapter/MineSkinAdapter;",
        0
    ) {
    override fun get(): Any? {
        // The receiver is the fragment given to the constructor, so this cast matches it.
        return (receiver as MineSkinOwnFragment).mineSkinAdapter
    }

    /**
     * Any non-adapter value, null too, throws.
     */
    override fun set(value: Any?) {
        (receiver as MineSkinOwnFragment).mineSkinAdapter = value as MineSkinAdapter
    }
}
