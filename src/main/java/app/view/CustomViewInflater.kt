/*
 * Swaps views in as layouts are inflated, as a ViewPump interceptor. It works in three stages.
 * First it maps known tag names, both fully qualified and bare, to custom view classes. Tags with
 * no match go down the chain. If the chain returns no view, it tries to build one by reflection
 * under several platform package prefixes. A view built in the first stage or by reflection is
 * wrapped in its own InflateResult; in every other case the chain's result is returned unchanged.
 */
package app.view

import io.github.inflationx.viewpump.Interceptor.Chain
import com.blankj.utilcode.util.ReflectUtils
import io.github.inflationx.viewpump.InflateRequest
import io.github.inflationx.viewpump.InflateResult
import io.github.inflationx.viewpump.Interceptor
import android.view.View
import bd.IntPreference
import bd.request
import com.blankj.utilcode.util.ReflectUtils.ReflectException
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.elvanor.CAGExhibition.customSystemViews.CustomButton
import org.elvanor.CAGExhibition.customSystemViews.CustomCheckBox
import org.elvanor.CAGExhibition.customSystemViews.CustomRadioButton
import org.elvanor.CAGExhibition.customSystemViews.CustomTextInputEditText
import org.elvanor.arch.customSystemViews.CarbonButtonEx2
import org.elvanor.arch.customSystemViews.CarbonCheckBox
import org.elvanor.arch.customSystemViews.CarbonRadioButton
import org.elvanor.arch.customSystemViews.CarbonTextView2
import org.elvanor.arch.customSystemViews.CustomAutoEllipsizeView
import org.elvanor.arch.customSystemViews.CustomEditText
import org.elvanor.arch.customSystemViews.CustomExpandTextView
import org.elvanor.arch.customSystemViews.CustomSwitchCompat
import org.elvanor.arch.customSystemViews.CustomTextInputLayout
import org.elvanor.arch.customSystemViews.CustomThumbnailView
import org.elvanor.arch.customSystemViews.CustomToolbar
import org.elvanor.arch.customSystemViews.TextViewEx
import org.elvanor.arch.util.AppUtils

class CustomViewInflater : Interceptor {
    /**
     * Tried in this order by the reflection fallback, and the first class that loads and builds
     * wins; a tag "ImageView" is tried as "android.widget.ImageView" first.
     */
    private val packagePrefixes = arrayOf(
        "android.widget.",
        "android.view.",
        "android.webkit."
    )

    override fun intercept(chain: Chain): InflateResult {
        // The request is read through IntPreference, so a Chain of any other type makes this cast
        // throw ClassCastException.
        val chainImpl = chain as IntPreference
        val request = chainImpl.request as InflateRequest

        val name = request.name
        val attrs = request.attrs
        val context = request.context

        // 将已知的标签名映射为自定义视图，未匹配时为 null
        val view = when (name) {
"carbon.custom.ThumbnailView" -> CustomThumbnailView(context, attrs)
"carbon.widget.Button" -> CarbonButtonEx2(context, attrs)
"carbon.widget.CheckBox" -> CarbonCheckBox(context, attrs)
"carbon.widget.RadioButton" -> CarbonRadioButton(context, attrs)
"carbon.widget.TextView" -> CarbonTextView2(context, attrs)
"androidx.appcompat.widget.AppCompatCheckBox",
 "CheckBox" -> CustomCheckBox(context, attrs)
"androidx.appcompat.widget.AppCompatButton",
 "Button" -> CustomButton(context, attrs)
"androidx.appcompat.widget.SwitchCompat" -> CustomSwitchCompat(context, attrs)
"androidx.appcompat.widget.AppCompatRadioButton",
 "RadioButton" -> CustomRadioButton(context, attrs)
"com.google.android.material.textfield.TextInputEditText" -> CustomTextInputEditText(context, attrs)
"com.google.android.material.textfield.TextInputLayout" -> CustomTextInputLayout(context, attrs)
"androidx.appcompat.widget.AppCompatEditText",
 "EditText" -> CustomEditText(context, attrs)
"carbon.custom.AutoEllipsizeView" -> CustomAutoEllipsizeView(context, attrs)
"androidx.appcompat.widget.AppCompatTextView",
 "TextView" -> TextViewEx(context, attrs)
"carbon.custom.ExpandTextView" -> CustomExpandTextView(context, attrs)
"com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView" -> {
    // onWebViewCreated runs after construction on every YouTubePlayerView inflation, and only then
    // is the view returned.
    val youTubePlayerView = YouTubePlayerView(context, attrs)

    AppUtils.onWebViewCreated(context)

    youTubePlayerView
}
"androidx.appcompat.widget.Toolbar" -> CustomToolbar(context, attrs)
"View" -> View(context, attrs)
else -> null
        }

        // A matched tag skips chain.proceed entirely, so later interceptors and the default
        // inflater never see these tags.
        val result = if (view != null) {
            InflateResult(view, name, context, attrs)
        } else {
            val result = chainImpl.proceed(request)

            try {
                // 依次用系统包前缀通过反射创建视图
                if (result.view == null && name != "ViewStub" && name != "fragment") {
                    for (packagePrefix in packagePrefixes) {
                        val clazz: Class<out Any?>?
                        val s = packagePrefix + name

                        // Only ClassNotFoundException moves on to the next prefix. Any other
                        // failure leaves the loop through the outer catch, and the chain's result
                        // is returned.
                        val view = try {
                            clazz = Class.forName(s)

                            // ReflectUtils picks a constructor that takes (context, attrs). A
                            // missing constructor, or a class that is not a View, throws, and that
                            // lands in the outer catch.
                            ReflectUtils.reflect(clazz).newInstance(context, attrs).get<Any?>() as View?
                        } catch (e: ClassNotFoundException) {
                            null
                        }

                        // Returns straight from intercept, so later prefixes are never tried once
                        // one yields a view.
                        if (view != null) return InflateResult(view, name, context, attrs)
                    }
                }
            } catch (e: Exception) {
                // Errors are logged, not rethrown. Inflation then continues with the chain's
                // result, which may hold a null view; a tag "Foo" unknown under all three prefixes
                // ends there.
                e.printStackTrace()
            }

            result
        }

        return result
    }
}
