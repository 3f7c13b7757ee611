package com.jalnodor.client.fast.main

object ExpressionNameIgnorer {
    // The name is accepted and intentionally not used.
    fun ignoreName(name: String) { }
}
