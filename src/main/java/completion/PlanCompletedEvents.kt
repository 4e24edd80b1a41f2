package completion

import androidx.lifecycle.MutableLiveData
import event.PlanEventMessage

/** Carries plan progress from the plan detail screen to the list of completed plans. */
class PlanCompletedEvents private constructor() {
    val delegate = MutableLiveData<PlanEventMessage?>()

    companion object {
        private val shared = PlanCompletedEvents()

        @JvmStatic
        fun getSharedInstance(): PlanCompletedEvents = shared
    }
}
