package completion

import androidx.lifecycle.MutableLiveData
import event.PlanEventMessage

/** Carries plan progress from the plan detail screen to the list of completed plans. */
class PlanCompletedEvents private constructor() {
    val delegate = EventLiveData()

    companion object {
        private val shared = PlanCompletedEvents()

        @JvmStatic
        fun getSharedInstance(): PlanCompletedEvents = shared
    }
}

/** The completion events; k(null) clears the last one once it has been handled. */
class EventLiveData : MutableLiveData<PlanEventMessage?>() {
    fun k(value: PlanEventMessage?) {
        setValue(value)
    }
}
