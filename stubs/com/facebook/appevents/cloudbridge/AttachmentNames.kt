// facebook-core's attachment members under the short names the app's merged share helpers use.
package com.facebook.appevents.cloudbridge

import android.net.Uri
import com.facebook.internal.NativeAppCallAttachmentStore

val NativeAppCallAttachmentStore.Attachment.d: String get() = attachmentUrl
val NativeAppCallAttachmentStore.Attachment.c: Uri? get() = originalUri
