// emoji2 and facebook-login members that the app's merged runnable p0_2 uses, reached through reflection.
package androidx.media3.exoplayer

import androidx.emoji2.text.EmojiCompat

/** An emoji config's metadata loader (kept protected by emoji2). */
val EmojiCompat.Config.metadataLoader: EmojiCompat.MetadataRepoLoader
    get() = EmojiCompat.Config::class.java.getDeclaredField("mMetadataLoader")
        .apply { isAccessible = true }.get(this) as EmojiCompat.MetadataRepoLoader

/** facebook-login's custom-tab completion (a private lambda there): finishes the login with the tab's values. */
fun com.facebook.login.CustomTabLoginMethodHandler.Companion.a(
    handler: com.facebook.login.CustomTabLoginMethodHandler,
    request: com.facebook.login.LoginClient.Request,
    values: android.os.Bundle
) {
    com.facebook.login.CustomTabLoginMethodHandler::class.java
        .getDeclaredMethod("onCustomTabComplete\$lambda-0", com.facebook.login.CustomTabLoginMethodHandler::class.java,
            com.facebook.login.LoginClient.Request::class.java, android.os.Bundle::class.java)
        .apply { isAccessible = true }.invoke(null, handler, request, values)
}

/** facebook-login's native-app login success (private there): finishes the login with the app's answer. */
fun com.facebook.login.NativeAppLoginMethodHandler.a(request: com.facebook.login.LoginClient.Request, extras: android.os.Bundle) {
    com.facebook.login.NativeAppLoginMethodHandler::class.java
        .getDeclaredMethod("processSuccessResponse", com.facebook.login.LoginClient.Request::class.java, android.os.Bundle::class.java)
        .apply { isAccessible = true }.invoke(this, request, extras)
}
