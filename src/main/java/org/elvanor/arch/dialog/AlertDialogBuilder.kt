/*
 * Extends the AppCompat alert dialog builder so that titles, messages and button texts pass
 * through AppUtils.supportedLanguages, and so that the builder is a LifecycleOwner that follows
 * its dialog. The message, a staged neutral button and cancelability wait in the Params object a
 * until create(). create() applies them, attaches the inflated title view, builds the dialog,
 * restyles its window and installs show and dismiss listeners. Those listeners run the caller's
 * own listeners and move the lifecycle from CREATED at create() to RESUMED on show and DESTROYED
 * on dismiss. Configure first, then call create() or show(); enabling the positive button only
 * reaches a dialog that already exists.
 */
package org.elvanor.arch.dialog

import android.content.Context
import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import android.content.DialogInterface.OnDismissListener
import android.content.DialogInterface.OnShowListener
import android.text.TextUtils
import android.util.TypedValue
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.blankj.utilcode.util.d0_2
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import androidx.core.content.res.ResourcesCompat
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils

/**
 * Most setters only record values; create() reads them and Params when it runs, so changes made
 * later reach only a later create() or show().
 */
class AlertDialogBuilder @JvmOverloads constructor(
    context: Context,
    themeResId: Int = 0
) : AlertDialog.Builder(
    context,
    themeResId
), LifecycleOwner {
    @JvmField
    var title: CharSequence? = null
    /**
     * Inflated by create() while still null, then reused by later create() calls on the same
     * builder.
     */
    var titleView: TextView? = null
    var width: Int = 0

    /** The dialog width, under the name the timer dialog sets it by. */
    var dialogWidth: Int
        get() = width
        set(value) { width = value }
    /**
     * Zero or less leaves the window height as it is, while width instead falls back to a resource
     * size.
     */
    var height: Int = 0
    var gravity: Int = 0
    /**
     * Null makes create() use R.drawable.bg_alert_dialog.
     */
    var backgroundRes: Int? = null

    /**
     * Moved only by create() and by the show and dismiss listeners that create() installs.
     */
    val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Null until create() runs, so setPositiveButtonEnabled does nothing and
     * isPositiveButtonEnabled reports true before then.
     */
    var dialog: AlertDialog? = null
    /**
     * Never passed to the platform builder; DialogShowListener calls it before styling the button.
     */
    var showListener: OnShowListener? = null
    /**
     * When set, show() calls it with the window right after the dialog appears.
     */
    var windowConfigurer: ((Window) -> Unit)? = null

    var accentColor: Int = ContextCompat.getColor(Utils.getApp(), R.color.main)
    var textColor: Int = ContextCompat.getColor(Utils.getApp(), R.color.main)

    override val lifecycle: Lifecycle get() = lifecycleRegistry

    /**
     * The dialog's parameters under their short names, applied by create(): g the message, l and
     * m the neutral button's text and listener, n whether the dialog can be cancelled.
     */
    class Params {
        @JvmField
        var g: CharSequence? = null

        @JvmField
        var l: CharSequence? = null

        @JvmField
        var m: OnClickListener? = null

        @JvmField
        var n: Boolean? = null
    }

    /**
     * Read by create(); a field left null there keeps whatever the builder already holds.
     */
    @JvmField
    val a = Params()

    /** Sets the message from a string resource. */
    fun message(resId: Int) = setMessageRes(resId)

    fun message(text: String?) = setMessage(text)

    fun positiveButton(resId: Int, listener: OnClickListener?) = setPositiveButtonRes(resId, listener)

    fun negativeButton(resId: Int, listener: OnClickListener?) = setNegativeButtonRes(resId, listener)

    /**
     * The text is converted with toString(), so a CharSequence such as a Spanned loses its
     * styling.
     */
    override fun setPositiveButton(text: CharSequence, onClickListener: OnClickListener?): AlertDialogBuilder {
        setPositiveButtonText(
            text.toString(), onClickListener
        )
        return this
    }

    override fun setNegativeButton(text: CharSequence, onClickListener: OnClickListener?): AlertDialogBuilder {
        setNegativeButtonText(text.toString(), onClickListener)
        return this
    }

    /**
     * Sets the neutral text at once; if a.l is also set, create() applies it afterwards and its
     * text and a.m replace these.
     */
    override fun setNeutralButton(resId: Int, listener: OnClickListener?): AlertDialogBuilder {
        val sequence = AppUtils.supportedLanguages(AppUtils.getString(resId))
        super.setNeutralButton(sequence, listener)
        return this
    }

    /**
     * Routed through setNegativeButtonRes, so the resource string also passes through
     * AppUtils.supportedLanguages.
     */
    override fun setNegativeButton(
        resId: Int,
        onClickListener: OnClickListener?
    ): AlertDialogBuilder {
        setNegativeButtonRes(
            resId, onClickListener
        )
        return this
    }

    fun setNegativeButtonRes(resid: Int, onClickListener: OnClickListener?) = apply {
        setNegativeButtonText(AppUtils.getString(resid), onClickListener)
    }

    /**
     * Returns Unit, not the builder, so it cannot be chained.
     */
    fun setNegativeButtonText(text: String, onClickListener: OnClickListener?) {
        super.setNegativeButton(AppUtils.supportedLanguages(text), onClickListener)
    }

    override fun setPositiveButton(
        resId: Int,
        onClickListener: OnClickListener?
    ): AlertDialogBuilder {
        setPositiveButtonRes(resId, onClickListener)
        return this
    }

    fun setPositiveButtonRes(resid: Int, onClickListener: OnClickListener?) = apply {
        setPositiveButtonText(AppUtils.getString(resid), onClickListener)
    }

    fun setTextColorRes(res: Int) {
        textColor = ContextCompat.getColor(context, res)
    }

    fun setPositiveButtonText(text: String?, onClickListener: OnClickListener?) {
        super.setPositiveButton(AppUtils.supportedLanguages(text), onClickListener)
    }

    /**
     * getButton gives null until the dialog exists and has its buttons, so the call does nothing
     * then; the text colour changes together with the enabled state.
     */
    fun setPositiveButtonEnabled(value: Boolean) {
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.apply {
            dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = value
            setTextColor(
                if (value)
                    0xFF2483F2.toInt() else 0x662483F2
            )
        }
    }

    /**
     * Only stores the text in title; the platform title is left unset, and create() shows the text
     * through the custom title view only when it is non-empty.
     */
    override fun setTitle(
        text: CharSequence?
    ): AlertDialogBuilder {
        title = AppUtils.supportedLanguages(text)
        return this
    }

    override fun setView(view: android.view.View?): AlertDialogBuilder {
        super.setView(view)
        return this
    }

    /** A consent dialog closes only through its buttons. */
    fun prepare(): AlertDialogBuilder {
        setCancelable(false)
        return this
    }

    /** prepare() under the name the book download dialog calls: that dialog closes when the download ends. */
    fun build(): AlertDialogBuilder = prepare()

    /** The title, set as setTitle sets it. */
    var titleText: CharSequence?
        get() = title
        set(value) {
            setTitle(value)
        }

    override fun create(): AlertDialog {
        // Params are applied after any direct builder calls, so a non-null a.n overrides
        // prepare()'s setCancelable(false) and a.l overrides setNeutralButton.
        a.g?.let { super.setMessage(it) }
        a.l?.let { super.setNeutralButton(it, a.m) }
        a.n?.let { super.setCancelable(it) }
        // Inflated with no parent through the top activity's layout inflater.
        if (titleView == null) {
            titleView =
                ActivityUtils.getTopActivity().layoutInflater.inflate(R.layout.layout_custom_dialog_title_view, null)
                        as TextView
        }
        // On a second create() the view still sits in the first dialog's layout, so it is detached
        // from that parent before setCustomTitle attaches it again.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView?.text = title
            (titleView?.parent as? android.view.ViewGroup)?.removeView(titleView)
            setCustomTitle(titleView)
        }
        dialog = super.create()
        // Shared by all instances, and counts every create(), including those made through show().
        createCount++

        dialog!!.window?.apply {
            // The window background is cleared so only the drawable set on the root view below
            // shows.
            setBackgroundDrawableResource(android.R.color.transparent)

            val res = this@AlertDialogBuilder.context.resources
            val backgroundDrawable = ResourcesCompat.getDrawable(
                res, backgroundRes ?: R.drawable.bg_alert_dialog, null
            )
            // mutate() gives this dialog its own drawable state, so changes to it do not reach
            // other users of the same resource.
            decorView.rootView.background = backgroundDrawable!!.mutate()

            val lp = attributes

            // Example: width 0 uses dp2px of R.integer.alert_dialog_width, so an integer of 300 on
            // a density-2 screen gives 600 pixels.
            lp.width = if (width > 0) width
            else SizeUtils.dp2px(
                this@AlertDialogBuilder.context.resources.getInteger(R.integer.alert_dialog_width).toFloat()
            )
            if (height > 0) {
                lp.height = height
            }
            // Assigning attributes back is what pushes the changed layout params to the window.
            attributes = lp
        }

        // Replaces the dialog's show listener; the caller's showListener runs inside this one.
        dialog?.setOnShowListener(DialogShowListener(this))

        lifecycleRegistry.currentState = Lifecycle.State.CREATED

        // Set after super.create(), so it replaces the listener given to setOnDismissListener,
        // which DialogDismissListener calls before marking the lifecycle DESTROYED.
        dialog?.setOnDismissListener(DialogDismissListener(this))
        return dialog!!
    }

    /**
     * Kept because create() replaces the dialog's dismiss listener with DialogDismissListener,
     * which calls this one itself.
     */
    private var dismissListener: OnDismissListener? = null

    override fun setOnDismissListener(onDismissListener: OnDismissListener?): AlertDialogBuilder {
        dismissListener = onDismissListener
        super.setOnDismissListener(onDismissListener)
        return this
    }

    private class DialogDismissListener(
        private val dialogBuilder: AlertDialogBuilder
    ) : OnDismissListener {
        override fun onDismiss(dialog: DialogInterface) {
            dialogBuilder.dismissListener?.onDismiss(dialog)
            dialogBuilder.lifecycleRegistry.currentState = Lifecycle.State.DESTROYED
        }
    }

    /**
     * Each call builds a new dialog through create() and replaces the dialog field.
     */
    override fun show(): AlertDialog {
        val dialog = create()

        val shouldConfigureWindow = windowConfigurer != null && dialog.window != null
        // While the configurer is pending, the window is shown without taking input focus; the
        // flag is cleared once the configurer has run.
        if (shouldConfigureWindow) {
            dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }

        dialog.show()

        if (windowConfigurer != null && dialog.window != null) {
            Unit.also { windowConfigurer?.invoke(dialog.window!!) }
            dialog.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }

        return dialog
    }

    /** show() under the name most callers use. */
    fun showDialog(): AlertDialog = show()

    /**
     * Resolves the resource through AppUtils.getString and stages the text just as setMessage
     * does.
     */
    fun setMessageRes(res: Int) = apply {
        setMessage(AppUtils.getString(res))
    }

    /**
     * Takes String?, so it is an overload separate from the builder's setMessage(CharSequence); it
     * stores the translated text in a.g for create().
     */
    fun setMessage(
        message: String?
    ) {
        a.g = AppUtils.supportedLanguages(message)
    }

    private class DialogShowListener(private val dialogBuilder: AlertDialogBuilder) :
        OnShowListener {
        override fun onShow(dialog: DialogInterface) {
            dialogBuilder.showListener?.onShow(dialog)
            // Applied only when positiveButtonColor is set; the button is looked up on the
            // builder's current dialog.
            dialogBuilder.positiveButtonColor?.let { dialogBuilder.styleButton(dialogBuilder.dialog?.getButton(AlertDialog.BUTTON_POSITIVE), it) }

            // RESUMED is reached only after the caller's listener and the button styling.
            dialogBuilder.lifecycleRegistry.currentState = Lifecycle.State.RESUMED
        }
    }

    /**
     * getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
     * again.
     */
    fun styleButton(button: Button?, color: Int) {
        button?.apply {
            setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                this@AlertDialogBuilder.context.resources.getDimension(R.dimen.caption2)
            )
            setTextColor(color)
            isAllCaps = false
        }
    }

    /** The listener run when the dialog shows, under the names the callers give it. */
    var dialogOnShowListener: OnShowListener?
        get() = showListener
        set(value) {
            showListener = value
        }

    /**
     * Shares its field with dialogOnShowListener, so setting either replaces the other.
     */
    var onShowListener: OnShowListener?
        get() = showListener
        set(value) {
            showListener = value
        }

    /** Text colour of the positive button, set when the dialog shows (null keeps the theme's). */
    var positiveButtonColor: Int? = null

    /**
     * Backs only the message getter; create() uses a.g.
     */
    private var messageText: CharSequence? = null

    /**
     * JvmName keeps the setter's JVM signature from clashing with the inherited
     * setMessage(CharSequence); the dialog gets only toString(), so styling is lost.
     */
    @set:JvmName("applyMessage")
    var message: CharSequence?
        get() = messageText
        set(value) {
            messageText = value
            setMessage(value?.toString())
        }

    /**
     * JvmName avoids a clash with the setPositiveButtonEnabled function; the getter reports true
     * while there is no dialog or button.
     */
    @set:JvmName("applyPositiveButtonEnabled")
    var isPositiveButtonEnabled: Boolean
        get() = dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled ?: true
        set(value) = setPositiveButtonEnabled(value)

    fun messageRes(res: Int) = setMessageRes(res)

    fun positiveActionRes(res: Int, onClickListener: OnClickListener?) = setPositiveButtonRes(res, onClickListener)

    fun negativeActionRes(res: Int, onClickListener: OnClickListener?) = setNegativeButtonRes(res, onClickListener)

    companion object {
        var createCount = 0
    }
}
