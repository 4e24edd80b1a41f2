/*
 * Turns a server-supplied event profile into two sets of event names and, when either set has
 * entries and a prediction model file is found, loads that model and runs prediction handling on
 * the current activity. initialize only queues work on the SDK executor. fetchPredictionSettings
 * reads the app's settings, fills the sets through parsePredictionSettings, loads the model
 * through WebViewHelper and then calls processActivity. processActivity checks the enabled flag,
 * the WebViewHelper state and both sets before choosing one of two calls on the activity. Each
 * method returns early once CrashShieldHandler flags the object as crashing.
 */
package app.analytics

import android.app.Activity
import app.lifecycle.ActivityLifecycleTracker
import com.facebook.appevents.ml.ModelManager
import com.facebook.internal.v0_2
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import java.io.File
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject
import com.facebook.FacebookSdk

// This object handles fetching and parsing the profile
internal object EventPredictionManager {
  /**
   * processActivity reads this gate, and no method in this object sets it, so it stays false
   * unless other code changes it.
   */
  @JvmField val enabled = AtomicBoolean(false)
  /**
   * Insertion-ordered. Repeated parses collapse duplicates, and this object never removes entries,
   * so a later profile can only add names.
   */
  @JvmField val productionEvents: MutableSet<String> =
      LinkedHashSet() // Events enabled for production use
  @JvmField val eligibleEvents: MutableSet<String> =
      LinkedHashSet() // Events eligible for prediction

  @JvmStatic
  @Synchronized
  fun initialize() {
    if (CrashShieldHandler.isObjectCrashing(EventPredictionManager::class.java)) {
      return
    }

    try {
      // The scheduled runnable runs later on the SDK executor, and initialize returns without
      // waiting for it.
      FacebookSdk.getExecutor().execute(v0_2(19))
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, EventPredictionManager::class.java)
    }
  }

  @JvmStatic
  fun processActivity(activity: Activity) {
    if (CrashShieldHandler.isObjectCrashing(EventPredictionManager::class.java)) {
      return
    }

    try {
      try {
        // Takes the first activity call when prediction is off, when WebViewHelper is flagged as
        // crashing or disabled, or when neither event set has entries; only when all checks pass
        // does it reach the second call.
        if (!enabled.get() ||
            CrashShieldHandler.isObjectCrashing(WebViewHelper::class.java) ||
            !WebViewHelper.predictionEnabled ||
            (productionEvents.isEmpty() && eligibleEvents.isEmpty())) {
          com.bumptech.glide.c_2.d0(activity)
          return
        }

        com.bumptech.glide.c_2.b0(activity)
      } catch (e: Exception) {
        // Ignore
      }
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, EventPredictionManager::class.java)
    }
  }

  fun fetchPredictionSettings() {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return
    }

    try {
      val appSettings = FacebookSdk.getApplicationId()
      // The settings lookup gets the application id and false; a null result or a null n ends the
      // fetch quietly.
      val settings = com.facebook.internal.c0_2.k(appSettings, false) ?: return
      val rawEventProfile = settings.n ?: return

      // Parse settings, set events context
      parsePredictionSettings(rawEventProfile)
      // With no production or eligible events there is nothing to predict, so the model file is
      // not looked up.
      if (productionEvents.isEmpty() && eligibleEvents.isEmpty()) {
        return
      }
      val predictModelFile: File =
          ModelManager.getRuleFile(ModelManager.Task.MTML_APP_EVENT_PREDICTION) ?: return

      // Load prediction model
      WebViewHelper.loadModel(predictModelFile)
      // The current activity is held weakly; if none is tracked or it was collected, the work
      // stops after the model has loaded.
      val activity = ActivityLifecycleTracker.currentActivity?.get() ?: return
      processActivity(activity)
    } catch (e: Exception) {
      // Ignore
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, this)
    }
  }

  fun parsePredictionSettings(rawEventProfile: String) {
    if (CrashShieldHandler.isObjectCrashing(this)) {
      return
    }

    try {
      // Malformed JSON or a non-array value throws JSONException, which the Exception catch
      // swallows, and any names added before the failure stay in the sets. Example:
      // {"production_events":["a","b"]} adds a and b to productionEvents and leaves eligibleEvents
      // unchanged.
      val events = JSONObject(rawEventProfile)
      if (events.has("production_events")) {
        val production = events.getJSONArray("production_events")
        for (i in 0 until production.length()) {
          productionEvents.add(production.getString(i))
        }
      }
      if (events.has("eligible_for_prediction_events")) {
        val production = events.getJSONArray("eligible_for_prediction_events")
        for (i in 0 until production.length()) {
          eligibleEvents.add(production.getString(i))
        }
      }
    } catch (e: Exception) {
      // Ignore
    } catch (e: Throwable) {
      CrashShieldHandler.handleThrowable(e, this)
    }
  }
}
