package net.obrinex.bigdatasdk.common

/** Kind of event; each kind has its own stored records and is named in the upload. */
enum class DataType(val value: String) {
    CLICK("click"), PAGE("page"), EXPOSURE("exposure"), HEARTBEAT("heartbeat"), ERROR("error"), CUSTOM("custom")
}
