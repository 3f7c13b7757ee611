package net.obrinex.bigdatasdk.config.internal

/** When heartbeats are sent: always, only while a page is shown, or never. */
enum class HeartbeatStrategy {
    ALWAYS, ONLY_FOREGROUND, NEVER
}
