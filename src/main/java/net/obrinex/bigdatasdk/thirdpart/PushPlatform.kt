package net.obrinex.bigdatasdk.thirdpart

/** Push services whose device token the SDK sends along (key from app.push.tokenKey). */
enum class PushPlatform {
    UMENG, JPUSH, FIREBASE
}
