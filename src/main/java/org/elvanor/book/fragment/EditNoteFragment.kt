/*
 * Shows one reading note for editing: its content, date, attached labels and an editable user
 * note, with a save button and a label area that opens EditLabelFragment. initView records a
 * baseline (oldLabels and initialHasContent) that the save path, the label callback and
 * onDestroyView all compare against. Saving writes the note through ViewHelpers.upsertNote,
 * stamped with the current time, and then finishes the activity. Leaving with the save button
 * enabled asks for confirmation first. NoteChangedEvent is posted on save when opened from the
 * read page, and from onDestroyView otherwise.
 */
package org.elvanor.book.fragment

import android.os.Bundle
import com.blankj.utilcode.util.ActivityUtils
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import org.greenrobot.eventbus.EventBus
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.KeyboardUtils
import logging.Logger as CrashReporter
import events.NoteChangedEvent
import app.helper2.AppHelper
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlin.reflect.KClass
import app.tasks.TaskHolder
import org.elvanor.arch.R.string.app_cancel
import org.elvanor.arch.R.string.app_ensure
import org.elvanor.arch.R.string.book_note_not_saved_hint
import org.elvanor.arch.api.model.Label
import org.elvanor.arch.api.model.Note
import org.elvanor.arch.base.BaseJumpFragment
import org.elvanor.arch.dao.BookDatabase
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.book.BookReadActivity
import org.elvanor.book.R
import org.elvanor.book.util.BookSyncQueue
import org.elvanor.more.util.MoreUtils
import services.MoreService
import app.room.cursor.ViewHelpers

/**
 * fromReadPage decides who posts NoteChangedEvent: handleClick on save when true, onDestroyView
 * when false.
 */
class EditNoteFragment(
    private var note: Note,
    private val autoFocus: Boolean,
    private val fromReadPage: Boolean
) : BaseJumpFragment() {

    /**
     * The no-argument form starts with an empty Note and both flags false; onCreateView may then
     * replace the note from saved state.
     */
    constructor() : this(Note(), false, false)


    /**
     * Labels loaded in initView and used as the baseline; because it is lateinit, reading it
     * before initView throws.
     */
    private lateinit var oldLabels: java.util.ArrayList<Label>

    /**
     * Set only by EditLabelFragment's close callback, and it stays true once set; onDestroyView
     * ORs it into the event's changed flag.
     */
    private var labelsChanged = false


    /**
     * Returns true, and so keeps the screen open, only when the save button exists, is enabled and
     * a context is available; the dialog then decides the outcome. Otherwise it returns false and
     * the caller finishes the activity.
     */
    override fun interceptsBackPress(): Boolean {
        val saveButton = ViewHelpers.findSaveButton(this)
        if (saveButton != null && saveButton.isEnabled) {
            val context = context
            if (context != null) {
                val builder = AlertDialogBuilder(context, 0)
                builder.setMessage(getString(book_note_not_saved_hint))
                builder.setPositiveButtonRes(app_ensure,
                    SaveLabelsDialogListener(this))
                builder.setNegativeButtonRes(app_cancel, null)
                builder.show()
                return true
            }
        }
        return false
    }



    fun handleClick(view: View) {
        when (view.id) {
            R.id.btn_save -> {
                // Flushed before the label lookups below, which read from the database.
                noteLabelMemo.value.flush()

                val userNote = ViewHelpers.findUserNoteEditText(this)?.text.toString().trim()
                // The note is written only when the trimmed text differs, so unchanged text does
                // not refresh the date.
                if (note.userNote != userNote) {
                    note.userNote = userNote
                    // The stored date includes a zone offset; initView parses this pattern first.
                    note.date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US)
                        .format(Calendar.getInstance().time)
                    ViewHelpers.upsertNote(BookDatabase.instance.readRecordDao, note)
                }

                // Flags are joined in the order the lookup returns them, so the same labels in a
                // different order still count as a change.
                fun isLabelChanged(): Boolean {
                    val noteDao = BookDatabase.instance.noteDao
                    val labels = AppHelper.findLabelsForNote(noteDao, note.flag)
                    val labelFlagsNew =
                        labels.joinToString { it.flag }
                    val labelFlagsOld =
                        oldLabels.joinToString { it.flag }
                    return labelFlagsNew != labelFlagsOld
                }

                // When both text and labels changed, the note is upserted twice, and the second
                // write carries a newer timestamp.
                if (isLabelChanged()) {
                    note.date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US)
                        .format(Calendar.getInstance().time)
                    ViewHelpers.upsertNote(BookDatabase.instance.readRecordDao, note)
                }

                // The event gets the result of d0_2.g, not the note field itself.
                if (fromReadPage) {
                    val clonedNote = d0_2.g(Note::class.java, note) as Note
                    EventBus.getDefault().post(NoteChangedEvent(clonedNote))
                }
                activity?.finish()
            }

            else -> {
                // Focus is cleared before the activity check, so it happens even when the method
                // returns early.
                ViewHelpers.findUserNoteEditText(this)?.clearFocus()
                if (activity == null) {
                    return
                }
                ViewHelpers.findUserNoteEditText(this)?.let { KeyboardUtils.hideSoftInput(it) }

                val label = this.view?.findViewById<TextView>(R.id.tv_add_label)?.text.toString()
                val editLabelFragment =
                    EditLabelFragment(label, note.flag, noteLabelMemo.value).apply {
                        // Runs when the label screen is destroyed: it reloads and redisplays the
                        // labels. It passes true to d0_2.i0 only when the joined flags differ from
                        // the baseline, for example "a, b" against "a".
                        onDestroyCallback = {
//                        刷新显示笔记标签
                            noteLabelMemo.value.flush()
                            val noteDao = BookDatabase.instance.noteDao
                            val labels = AppHelper.findLabelsForNote(noteDao, note.flag)
                            showLabels(labels.map { it.name }.toCollection(ArrayList()))

                            val labelFlagsNew =
                                labels.joinToString { it.flag }
                            val labelFlagsOld =
                                oldLabels.joinToString { it.flag }

                            if (labelFlagsNew != labelFlagsOld) {
                                ViewHelpers.findSaveButton(this@EditNoteFragment)
                                    ?.let { d0_2.i0(it, true, 0.4f) }
                            }
                        }
                        // Marks labels as changed on close, even if the joined flags still match.
                        onCloseCallback = {
                            labelsChanged = true
                        }
                    }
                AppUtils.showFragment(editLabelFragment, true)
            }
        }
    }


    /**
     * Names are joined with ", ", so ["x", "y"] is shown as "x, y".
     */
    fun showLabels(labels: java.util.ArrayList<String>) {
        view?.findViewById<AppCompatTextView>(R.id.tv_labels)?.let {
            d0_2.J0(it, labels.joinToString())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Saved state is read under the property name "note".
        savedInstanceState?.let {
            val property = this::note
            // The type is fixed to Note, so none of the first four branches can match; the else
            // branch reads a Parcelable only if Note implements Parcelable, and otherwise gives
            // null.
            val type: KClass<*> = Note::class
            // 按属性类型从 Bundle 中读取
            val restored: Note? = when (type) {
                String::class -> it.getString(property.name) as Note
                Int::class -> it.getInt(property.name) as Note
                Boolean::class -> it.getBoolean(property.name) as Note
                Parcelable::class -> it.getParcelable(property.name)
                else -> if (Parcelable::class.java.isAssignableFrom(type.java)) it.getParcelable(property.name) else null
            }
            // When nothing is restored, the note falls back to an empty Note, not the one passed
            // in.
            note = restored ?: Note()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * Whether the note had text or any label when the view was built; onDestroyView compares
     * against it.
     */
    private var initialHasContent = false

    override fun registerBackCallback() {
        // The callback is bound to the view lifecycle, so it is removed along with the view.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    if (!interceptsBackPress()) {
                        activity?.finish()
                    }
                }
            })
    }

    override fun onDestroyView() {
        if (!fromReadPage) {
            // Recomputed from the current text and stored labels. If the note started empty and
            // the user added a label, current becomes true and differs from initialHasContent, so
            // the event reports a change.
            val current =
                note.userNote.isNotBlank() ||
                        AppHelper.findLabelsForNote(BookDatabase.instance.noteDao, note.flag)
                            .isNotEmpty()
            val clonedNote = d0_2.g(Note::class.java, note) as Note
            EventBus.getDefault().post(
                NoteChangedEvent(clonedNote, current != initialHasContent || labelsChanged)
            )
        }

        if (activity != null) {
            KeyboardUtils.hideSoftInput(requireActivity())
        }
        // If no checked read record has this note's flag, its recent-read entry is deleted by
        // flag.
        val flags = BookDatabase.instance.readRecordDao.checked.map { it.flag }
        if (!flags.contains(note.flag)) {
            BookDatabase.instance.recentReadDao.deleteByFlag(note.flag)
        } else {
            if (fromReadPage) {
                val activity =
                    ActivityUtils.getActivityList()
                        .lastOrNull { it is BookReadActivity }
                // The dialog needs both the last BookReadActivity in the activity list and a
                // registered MoreService instance.
                if (activity != null && TaskHolder.lookupInstance(MoreService::class.java) != null) {
                    MoreUtils.showLoginBenefitDialog(activity)
                }
            }
        }
        // super is called last, after the database and event work above.
        super.onDestroyView()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        AppUtils.putProperty(outState, this::note, note)
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_edit_note
    }

    override fun initData() {
    }

    override fun initView() {
        initialHasContent =
            note.userNote.isNotBlank() ||
                    AppHelper.findLabelsForNote(BookDatabase.instance.noteDao, note.flag)
                        .isNotEmpty()
        // The selection is placed at the end of the text, so the cursor sits after the existing
        // note.
        if (note.userNote.isNotBlank()) {
            ViewHelpers.findUserNoteEditText(this)?.setText(note.userNote)
            ViewHelpers.findUserNoteEditText(this)?.setSelection(note.userNote.length)
        }
//        监听输入框内容变化
        ViewHelpers.findUserNoteEditText(this)?.addTextChangedListener(
            com.lapism.searchview.r_2(this, 2))
//        初始时保存按钮不可用
        ViewHelpers.findSaveButton(this)?.let { d0_2.i0(it, false, 0.4f) }

        // The save button and the label area share one listener class, told apart by 0 and 1.
        ViewHelpers.findSaveButton(this)
            ?.setOnClickListener(EditNoteLabelClickListener(this, 0))

        view?.findViewById<ConstraintLayout>(R.id.cl_labels)
            ?.setOnClickListener(EditNoteLabelClickListener(this, 1))

//        显示日期
        val date = try {
            // Tries the zoned pattern written by handleClick first, then falls back to the pattern
            // without a zone; if both fail, the date is null.
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).parse(note.date)
        } catch (ignored: Exception) {
            try {
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(note.date)
            } catch (ignored: Exception) {
                null
            }
        }
        // A null date skips formatting and passes tv_date to d0_2.E with true.
        if (date != null) {
            try {
                // The date is shown with the app locale as a long date and a medium time.
                view?.findViewById<TextView>(R.id.tv_date)?.text =
                    DateFormat.getDateTimeInstance(
                        DateFormat.LONG,
                        DateFormat.MEDIUM,
                        AppUtils.getAppLocale()
                    )
                        .format(date)
            } catch (e: Exception) {
                // On a formatting failure, the user info and the note are logged before the
                // exception is recorded, and tv_date keeps its previous text.
                CrashReporter.getInstance().log("用户：" + AppUtils.getUserInfo() + " 笔记：" + note)
                CrashReporter.getInstance().recordException(Throwable("笔记日期格式"))
            }
        } else {
            view?.findViewById<TextView>(R.id.tv_date)?.let { d0_2.E(it, true) }
        }

        view?.findViewById<TextView>(R.id.tv_content)?.text = note.content
        view?.findViewById<LinearLayout>(R.id.ll_add_label)?.viewTreeObserver?.addOnGlobalLayoutListener(
            AddLabelLayoutListener(this))
        val labels = AppHelper.findLabelsForNote(BookDatabase.instance.noteDao, note.flag)
        // This list becomes the baseline that handleClick and the label callback compare against.
        oldLabels = labels
        showLabels(labels.map { it.name }.toCollection(ArrayList()))

        if (!autoFocus) {
            // Posted 200 ms later, and only when autoFocus is false.
            ViewHelpers.findUserNoteEditText(this)?.postDelayed(DelayedActionRunnable(this@EditNoteFragment, 1), 200)
        }
    }

    /**
     * Created on first use; the same instance is flushed here and handed to EditLabelFragment.
     */
    internal val noteLabelMemo = lazy { BookSyncQueue() }

}
