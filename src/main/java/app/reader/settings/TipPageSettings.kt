package app.reader.settings

import com.blankj.utilcode.util.a0_2

class TipPageSettings : a0_2("TipPage") {

    /** 第一次启动应用 **/
    var firstLaunchApp by g(true)
    fun getFirstLaunchApp2(): Boolean = firstLaunchApp
    /** 第一次打开阅读 **/
    var firstRead by g(true)
    /** 书架TIP **/
    var bookCaseTips by g(true)
    /** 登录精彩福利提示语**/
    var loginBenefitPrompted by g(false)
    /** 聊天弹窗的状态 **/
    var showChatPopup by l(-1)
    var firstShowSermonPlayer by g(true)
    var upgradeSeq by g(false)
    /** 播放页滑动手势提示：关闭后不再显示 **/
    var showAudioPlayerSwipeTip by g(true)
    /** The same swipe tip flag, as the tip's dismissal clears it. */
    var projector: Boolean
        get() = showAudioPlayerSwipeTip
        set(value) { showAudioPlayerSwipeTip = value }

    companion object {
        /** The tips' properties in declaration order, as screens read a tip through its delegate. */
        @JvmField val properties: Array<kotlin.reflect.KProperty1<TipPageSettings, *>> = arrayOf(
            TipPageSettings::firstLaunchApp, TipPageSettings::firstRead, TipPageSettings::bookCaseTips,
            TipPageSettings::loginBenefitPrompted, TipPageSettings::showChatPopup, TipPageSettings::firstShowSermonPlayer,
            TipPageSettings::upgradeSeq
        )
    }

    /** The home chat popup was closed or used: it is not shown again. */
    fun dismiss() {
        showChatPopup = 1
    }

    /** The first-launch guide has not been passed yet. */
    fun isGuidePending() = firstLaunchApp

    /**
     * Each old key's value moves into its new property, and the key is removed so it is not
     * migrated again.
     */
    init {
        // 将旧键的值迁移到新属性，并移除旧键
        d = true
        try {
            if(a.contains("newmainpage")) {
                val value = a.getBoolean("newmainpage", true)
                firstLaunchApp = value
                k().remove("newmainpage")
            }
            if(a.contains("login_benefit_prompted")) {
                val value = a.getBoolean("login_benefit_prompted", true)
                loginBenefitPrompted = value
                k().remove("login_benefit_prompted")
            }
            if(a.contains("book_read")) {
                val value = a.getBoolean("book_read", true)
                firstRead = value
                k().remove("book_read")
            }
            j()
        } catch (e: Throwable) {
            // On any failure, b() runs before the error is rethrown, so construction still fails.
            b()
            throw e
        }
    }
}
