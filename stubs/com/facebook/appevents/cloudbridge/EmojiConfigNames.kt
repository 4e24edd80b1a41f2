// emoji2's default-config pieces as the app's copy of its config factory writes them (the font
// request and the font-request config built from a loader), given as functions of those names.
package com.facebook.appevents.cloudbridge

import androidx.core.provider.FontRequest
import androidx.emoji2.text.FontRequestEmojiCompatConfig
import font.FontMetadataLoader

/** The request for the emoji font of a font provider. */
fun RecentPlayDao(providerAuthority: String, providerPackage: String, query: String, certificates: List<List<ByteArray>>) =
    FontRequest(providerAuthority, providerPackage, query, certificates)

/** The font-request config that loads through [loader]'s request. */
fun FontRequestEmojiCompatConfig(loader: FontMetadataLoader) =
    FontRequestEmojiCompatConfig(loader.context, loader.request)
