// emoji2's font-request config as the app's copy of its config factory builds it, from a loader.
package com.facebook.appevents.cloudbridge

import androidx.emoji2.text.FontRequestEmojiCompatConfig
import font.FontMetadataLoader

/** The font-request config that loads through [loader]'s request. */
fun FontRequestEmojiCompatConfig(loader: FontMetadataLoader) =
    FontRequestEmojiCompatConfig(loader.context, loader.request)
