/*
 * A source-only IntDef that lists the four playlist status codes, so lint checks Int values
 * annotated with it; the annotation is not kept at runtime.
 */
package org.elvanor.arch.api.entity

import androidx.annotation.IntDef

@IntDef(
    CustomPlaylistStatus.NORMAL,
    CustomPlaylistStatus.MODIFY,
    CustomPlaylistStatus.DELETE,
    CustomPlaylistStatus.NEW
)
@Retention(AnnotationRetention.SOURCE)
annotation class CustomPlaylistStatus {

    companion object {
        const val NORMAL: Int = 0//正常
        const val MODIFY: Int = 1//修改
        const val DELETE: Int = 2//删除
        const val NEW: Int = 3//新创建
    }
}
