package share

import android.net.Uri
import com.facebook.internal.NativeAppCallAttachmentStore
import com.facebook.share.model.SharePhotoContent
import java.util.UUID

/**
 * facebook-share internal (its share utility; facebook-share is not served): the attachment URLs
 * of a photo share, and a media file's extension.
 */
object ShareAttachments {
    /** Stores each photo of [content] as an attachment of the call and gives their URLs. */
    @JvmStatic
    fun getPhotoUrls(content: SharePhotoContent?, appCallId: UUID): List<String>? {
        val photos = content?.photos ?: return null
        val attachments = photos.mapNotNull { photo ->
            when {
                photo.bitmap != null -> NativeAppCallAttachmentStore.createAttachment(appCallId, photo.bitmap!!)
                photo.imageUrl != null -> NativeAppCallAttachmentStore.createAttachment(appCallId, photo.imageUrl!!)
                else -> null
            }
        }
        NativeAppCallAttachmentStore.addAttachments(attachments)
        return attachments.map { it.attachmentUrl }
    }

    /** The extension of the file a URI names, with its dot (".png"), or null without one. */
    @JvmStatic
    fun getUriExtension(uri: Uri?): String? {
        val text = uri?.toString() ?: return null
        val dot = text.lastIndexOf('.')
        return if (dot == -1) null else text.substring(dot)
    }
}
