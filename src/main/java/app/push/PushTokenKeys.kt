/*
 * Maps each push platform to the key string naming its token.
 */
package app.push

import net.obrinex.bigdatasdk.thirdpart.PushPlatform

fun PushPlatform.tokenKey(): String {
    return when(this){
        PushPlatform.UMENG -> "umeng_token"
        PushPlatform.JPUSH -> "jpush_token"
        PushPlatform.FIREBASE -> "firebase_token"
    }
}
