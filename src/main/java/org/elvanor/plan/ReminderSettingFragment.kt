/*
 * Lets the user choose a time, weekdays and remark for one plan's reminder, then turns that choice
 * into a ReminderEntity and alarm registrations. onCreateView restores mReminderEntity, mPlanId
 * and mPlanStatus before the view is built, and initView then fills the week labels and preselects
 * days and time from them. weekViews is set in initView and must exist before selectedWeekDays,
 * buildReminder or scheduleReminders run, since all three read the selection from those views.
 * buildReminder reuses or creates the entity, and scheduleReminders registers alarms and passes
 * the callback on to AppUtils.scheduleAlarm.
 */
package org.elvanor.plan

import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.facebook.appevents.cloudbridge.d_2
import com.wdullaer.materialdatetimepicker.time.Timepoint
import app.ui.listener.MenuClickListener
import nightmode.NightModeManager
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.base.FullScreenFragment
import org.elvanor.arch.dao.PlanDatabase
import org.elvanor.arch.dao.entity.ReminderEntity
import org.elvanor.arch.util.AppUtils
import java.text.SimpleDateFormat
import java.util.Calendar

class ReminderSettingFragment : FullScreenFragment(false) {

    /** 提醒实体类  */
    var mReminderEntity: ReminderEntity? = null

    /** 计划ID  */
    var mPlanId: String? = null

    /** 计划状态 */
    var mPlanStatus = 0
    /**
     * Copied from the opened entity in initView and written back in buildReminder, so it stays
     * null for a reminder that was never opened.
     */
    var reminderId: String? = null

    /**
     * Index 0..6 follows week_1..week_7, and the same index is the digit stored in weekArray and
     * the day passed to scheduling.
     */
    lateinit var weekViews: Array<View>

    /**
     * Receives only the indexes preselected from an opened entity's weekArray; the default
     * all-days path adds nothing here.
     */
    val checkedDays = HashSet<Int?>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_reminder_setting
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Saved state wins over arguments, so the plan status is looked up in the database only on
        // first creation.
        if (savedInstanceState != null) {
            // 键为属性名，与 onSaveInstanceState 保存时一致
            mReminderEntity = savedInstanceState.getParcelable("mReminderEntity")
            mPlanId = savedInstanceState.getString("mPlanId")!!
            mPlanStatus = savedInstanceState.getInt("mPlanStatus")
        } else if (arguments != null) {
            mReminderEntity = requireArguments().getParcelable("reminder")
            mPlanId = requireArguments().getString("planId")
            // Both the planId argument and its plan row must exist, or the !! throws.
            mPlanStatus = PlanDatabase.instance.planContentDao().findById(mPlanId!!)!!.status
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null fields are skipped, so after recreation the matching get calls return null for
        // them; mPlanStatus is an Int and is always stored.
        if (mReminderEntity != null) {
            AppUtils.putProperty(outState, this::mReminderEntity, mReminderEntity!!)
        }
        if (mPlanId != null) {
            AppUtils.putProperty(outState, this::mPlanId, mPlanId!!)
        }
        AppUtils.putProperty(outState, this::mPlanStatus, mPlanStatus)
    }

    override fun initData() {
    }

    override fun initView() {
        AppUtils.trackPage(this, "计划设置提醒页")
        if (AppUtils.hasTranslucentStatusBar(activity)) {
            view?.findViewById<View>(R.id.status_view)?.let { d0_2.E(it, true) }
        }
        KeyboardUtils.hideSoftInputByToggle(activity)

        if (AppUtils.supportsNightMode()) {
            // Listen on night mode setting change
            NightModeManager.observe(this) { isNightMode ->
                view?.findViewById<View>(R.id.toolbar_divider)?.apply {
                    setBackgroundColor(
                        if (isNightMode) 0x26FFFFFF else 0x1A000000
                    )
                }
            }
        }

        // Picks one of two week layouts before inflating; sw, fil and vi, along with the two
        // AppUtils checks, take the long layout.
        val language = AppUtils.lang()
        if (AppUtils.needsLongWeekLabels() || language == "sw" ||
            language == "fil" || AppUtils.needsWideWeekLabels() || language == "vi") {
            d_2.S(this)?.layoutResource = R.layout.layout_plan_reminder_week_long
        } else {
            d_2.S(this)?.layoutResource = R.layout.layout_plan_reminder_week
        }
        d_2.S(this)?.inflate()
        val cancelBtn = requireView().findViewById<TextView>(R.id.tv_cancel)
        cancelBtn.setOnClickListener(ReminderSettingClickListener(this, 1))
        // Caps the remark at 100 or 300 characters, depending on useShortRemarkLimit.
        d_2.x(this)?.filters = arrayOf(
            InputFilter.LengthFilter(if (AppUtils.useShortRemarkLimit())
                100
            else
                300
            )
        )
        val saveBtn = requireView().findViewById<TextView>(R.id.tv_save)
        val saveAction = ReminderSettingClickListener(this, 0)
        saveBtn.setOnClickListener(saveAction)

        val mWeek1: TextView = view?.findViewById(R.id.week_1)!!
        val mWeek2: TextView = view?.findViewById(R.id.week_2)!!
        val mWeek3: TextView = view?.findViewById(R.id.week_3)!!
        val mWeek4: TextView = view?.findViewById(R.id.week_4)!!
        val mWeek5: TextView = view?.findViewById(R.id.week_5)!!
        val mWeek6: TextView = view?.findViewById(R.id.week_6)!!
        val mWeek7: TextView = view?.findViewById(R.id.week_7)!!
        weekViews = arrayOf(mWeek1, mWeek2, mWeek3, mWeek4, mWeek5, mWeek6, mWeek7)

        // i advances together with weekViews, so weekNames must hold at least seven entries; only
        // views that are not a CheckBox get a click listener.
        var i = 0
        for (v in weekViews) {
            if (v !is CheckBox) {
                v.setOnClickListener(MenuClickListener(15))
            }
            (v as TextView).text = weekNames[i++]
        }
        mReminderEntity?.let {
            d_2.x(this)?.text = it.label
            reminderId = it.id
            // time has the buildReminder shape yyyy-MM-dd HH:mm:ss Z, so characters 11..12 are the
            // hour and 14..15 the minute, e.g. 08:30 gives 8 and 30.
            val hour = it.time!!.substring(11, 13).toInt()
            val minute = it.time!!.substring(14, 16).toInt()
            d_2.M(this)?.setInitialSelection(Timepoint(hour, minute, 0))
            for (n in 0..6) {
                // weekArray such as "0|2|4" marks days 0, 2 and 4; the check is a substring match
                // on a single digit.
                if (it.weekArray!!.contains("" + n)) {
                    val viewItem = weekViews[n]
                    if (viewItem is CheckBox) {
                        viewItem.isChecked = true
                    } else {
                        viewItem.isSelected = true
                    }
                    checkedDays.add(n)
                }
            }
        } ?: run {
            // With no entity to show, all seven days start selected.
            for (n in weekViews.indices) {
                val viewItem = weekViews[n]
                if (viewItem is CheckBox) {
                    viewItem.isChecked = true
                } else {
                    viewItem.isSelected = true
                }
            }
        }
    }

    /**
     * 根据设置构建提醒实体类
     *
     * @param newAlarmId 提醒ID
     * @param remark 提醒描述
     */
    fun buildReminder(newAlarmId: Int, remark: String) {
        // The entity is created only once; later saves overwrite the same object's fields.
        if (mReminderEntity == null) {
            mReminderEntity = ReminderEntity()
        }
        mReminderEntity?.apply {
            id = reminderId
            this.planId = mPlanId
            this.alarmId = newAlarmId
            `on` = true
            val weekDays = selectedWeekDays
            // Selected days 1, 3 and 5 give "1|3|5|", and deleting the last character leaves
            // "1|3|5"; no days gives "", which also makes repeated false below.
            this.weekArray = if (weekDays.isEmpty()) "" else {
                weekDays.run {
                    val sb = StringBuilder()
                    for (i in 0..6) {
                        if (weekDays.contains(i)) {
                            sb.append(i).append("|")
                        }
                    }
                    sb.deleteCharAt(sb.length - 1).toString()
                }
            }
            this.label = remark
            this.userId = AppUtils.getUserId()
            repeated = !TextUtils.isEmpty(weekArray)
            // Uses today's date with the picker's hour and minute and zeroed seconds and
            // milliseconds; the Z pattern appends the zone offset, such as +0800.
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = System.currentTimeMillis()
            calendar[Calendar.HOUR_OF_DAY] = d_2.M(this@ReminderSettingFragment)!!.selectedTime.hour
            calendar[Calendar.MINUTE] = d_2.M(this@ReminderSettingFragment)!!.selectedTime.minute
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0
            this.time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z").format(calendar.time)
        }
    }

    /**
     * 遍历 weekViews，从中获取被选中的Week
     */
    val selectedWeekDays: ArrayList<Int>
        get() {
            val selectedList = ArrayList<Int>()
            // A day counts when its CheckBox is checked or its view is selected; a new list is
            // built on every read.
            for (i in 0..6) {
                if ((weekViews[i] is CheckBox && (weekViews[i] as CheckBox).isChecked)
                    || weekViews[i].isSelected
                ) {
                    selectedList.add(i)
                }
            }
            return selectedList
        }

    /**
     * 按所选星期注册闹钟：全选为每天（类型1），部分选中为逐个星期（类型2），未选为单次（类型0）
     */
    fun scheduleReminders(planId: String?, alarmId: Int, remark: String?,
                          callback: Function0<Unit>) {
        // Request codes are alarmId * 10 plus a suffix: for alarmId 12, seven days give 128,
        // single days n give 121..127 with day number n + 1, and no days give 120.
        if (selectedWeekDays.isNotEmpty()) {
            if (selectedWeekDays.size == 7) {
                AppUtils.scheduleAlarm(requireActivity(), planId!!, 1,
                        alarmId * 10 + 8,
                        d_2.M(this)!!.selectedTime.hour,
                        d_2.M(this)!!.selectedTime.minute,
                        -1, remark, callback)
            } else {
                for (n in selectedWeekDays) {
                    AppUtils.scheduleAlarm(requireActivity(), planId!!,
                            2,
                            alarmId * 10 + n + 1,
                            d_2.M(this)!!.selectedTime.hour,
                            d_2.M(this)!!.selectedTime.minute,
                            n + 1, remark, callback)
                }
            }
        } else {
            AppUtils.scheduleAlarm(requireActivity(), planId!!,
                    0, alarmId * 10,
                    d_2.M(this)!!.selectedTime.hour,
                    d_2.M(this)!!.selectedTime.minute,
                    -1, remark, callback)
        }
    }

    /** The reminder being set: the one opened, or the one built on save. */
    val reminderEntity: ReminderEntity? get() = mReminderEntity

    /**
     * Read once from the application resources when the companion is first used.
     */
    companion object {
        @JvmField
        val weekNames: Array<String> = Utils.getApp()
                .resources.getStringArray(ArchR.array.plan_week_array)
    }

}
