/*
 * Shows a language picker. initView sets the toolbar title, adjusts the toolbar when AppUtils asks
 * for it, and fills a RecyclerView with the supported locales through LanguageAdapter. Each row
 * shows its language's own name and font, checks itself when it matches the app locale, and
 * records that button in checkedButton. Row clicks go to ActionClickListener with action 1. The
 * activity is its own CoroutineScope, backed by a private MainScope.
 */
package org.elvanor.arch.app

import app.listener.ActionClickListener
import android.graphics.Typeface
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.s_2
import io.github.inflationx.calligraphy3.TypefaceUtils
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import org.lorsavan.screenadapt.recyclerview.ScreenListAdapter
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.R
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.plan.PlanViewUtils

class LanguageActivity : FullScreenActivity(), CoroutineScope {
    private val scope = MainScope()

    @get:JvmName("layoutIdRes") val layoutId: Int
        get() = R.layout.activity_language

    override fun getLayoutId() = layoutId

    override fun initData() {}

    override fun initView() {
        com.bumptech.glide.e.B(this).title = resources.getString(R.string.settings_language)
        if (AppUtils.shouldAdjustToolbar()) {
            com.bumptech.glide.e.B(this).adjust()
        }
        val recyclerView = findViewById<RecyclerView>(R.id.rv_list)
        val locales = AppUtils.getSupportedLocales()
        recyclerView.adapter = LanguageAdapter(locales)
    }

    inner class LanguageAdapter(locales: List<Locale>) : ScreenListAdapter<Locale>(locales) {
        /**
         * Assigned while binding the row that matches the app locale; DialogClickListener action 0
         * reads it to uncheck the old choice.
         */
        var checkedButton: AppCompatRadioButton? = null

        override fun getItemLayoutId(): Int {
            return R.layout.item_language
        }

        public override fun bindItem(holder: ScreenViewHolder?, item: Locale) {
            val textView = PlanViewUtils.findLocaleRadioButton(holder!!)
            // Order matters here. TAIWAN is tested before the country check, so zh_TW gets the
            // traditional label. Any other locale whose country is CN then shows the simplified
            // label.
            val country = when {
                item == Locale.TAIWAN -> "繁體中文"
                item.country == Locale.CHINA.country -> "简体中文"
                item.language == "tl" -> "Filipino"
                item == Locale.ITALIAN -> "Italiano"
                item == Locale.FRENCH -> "Français"
                // Locale("ru") equals only a locale with language ru and no country or variant, so
                // ru_RU would fall through to the display-name branch.
                item == Locale("ru") -> "Русский"
                item == Locale("es") -> "Español"
                item == Locale("zu") -> "IsiZulu"
                item == Locale("pt") -> "Português"
                item == Locale("pl") -> "Polski"
                item == Locale("ro") -> "Română"
                item == Locale("in") -> "Indonesia"
                item == Locale("my") -> {
                    // Unicode or Zawgyi spelling, matching the font chosen below
                    if (s_2.a()) {
                        "မြန်မာဘာသာ"
                    } else {
                        "ျမန္မာဘာသာ"
                    }
                }
                item.language == "sv" -> "Svenska"
                item.language == "mn" -> "Монгол"
                item.language == "ne" -> "नेपाली"
                item.language == "ta" -> "தமிழ்"
                item.language == "km" -> "ភាសាខ្មែរ"
                item.language == "hmn" -> "Hmoob"
                item.language == "uk" -> "Українська"
                item.language == "bn" -> "বাংলা"
                item.language == "sr" -> "Srpski"
                else -> item.getDisplayName(item).replaceFirstChar { it.uppercaseChar() }

            }
            textView.text = country
            // Every branch sets a typeface, including DEFAULT, because recycled row views could
            // otherwise keep a Burmese or Arabic font from an earlier item.
            if (item.language == "my") {
                if (s_2.a()) {
                    PlanViewUtils.findLocaleRadioButton(holder).typeface =
                        TypefaceUtils.load(Utils.getApp().assets,"fonts/NotoSansMyanmarUI-Regular.ttf")
                } else {
                    PlanViewUtils.findLocaleRadioButton(holder).typeface =
                        TypefaceUtils.load(Utils.getApp().assets,"fonts/Zawgyi-One-2009.ttf")
                }
            } else if (item.language == "ar") {
                PlanViewUtils.findLocaleRadioButton(holder).typeface =
                    TypefaceUtils.load(Utils.getApp().assets,"fonts/NotoSansArabicUI-Regular.ttf")
            } else {
                PlanViewUtils.findLocaleRadioButton(holder).typeface = Typeface.DEFAULT
            }
            val systemLocale = AppUtils.getAppLocale()
            // Both language and country must match; an app locale of en_US does not check a row
            // for plain "en".
            if (systemLocale.language == item.language && systemLocale.country == item.country) {
                PlanViewUtils.findLocaleRadioButton(holder).isChecked = true
                checkedButton = PlanViewUtils.findLocaleRadioButton(holder)
            } else {
                // Recycled rows are explicitly unchecked so a reused view does not stay checked
                // for the wrong language.
                PlanViewUtils.findLocaleRadioButton(holder).isChecked = false
            }
            // The arguments are item, activity, holder, adapter and action 1, in that order.
            holder.itemView.setOnClickListener(
                ActionClickListener(
                    item,
                    this@LanguageActivity,
                    holder,
                    this, 1
                )
            )
        }
    }

    /**
     * Coroutines launched in this activity run in the private MainScope's context.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
