package com.jalnodor.client.pinyin.data

/** Answer of trans: text translated from one language to the other. */
data class TransModel(var text: String = "", var from: String = "", var to: String = "", var result: String = "")
