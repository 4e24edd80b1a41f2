/*
 * Subclasses build the launch Intent and decode its reply by request code; getImmediateResult
 * returns null unless overridden.
 */
package contract

import android.content.Context
import android.content.Intent
import app.converter.MultiTypeWrapper

/**
 * 将输入转换为 [Intent]，并解析返回的结果。
 */
abstract class AppUtils {
    abstract fun createIntent(context: Context, obj: Any?) : Intent

    abstract fun parseResult(requestCode: Int, data: Intent?) : Any?

    open fun getImmediateResult(context: Context, intent: Any?): MultiTypeWrapper? { return null }
}
