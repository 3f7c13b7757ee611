/*
 * Provides a method that does nothing, for callers that need an empty action.
 */
package com.jalnodor.client.fast.main

object NoOpAction {
    fun doNothing() { }
}
