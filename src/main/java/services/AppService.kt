package services

import android.app.Activity

/**
 * The app module's service. Its registration alone marks the full app (as opposed to a single
 * module run on its own); handleTask runs the task at once.
 */
interface AppService {
    fun handleTask(activity: Activity, key: String, task: () -> Unit) {
        task()
    }
}
