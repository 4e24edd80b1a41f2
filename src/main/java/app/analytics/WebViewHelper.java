package app.analytics;

import com.facebook.FacebookSdk;
import com.facebook.appevents.InternalAppEventsLogger;
import com.facebook.appevents.suggestedevents.FeatureExtractor;
import com.facebook.appevents.suggestedevents.PredictionHistoryManager;
import com.facebook.appevents.suggestedevents.ViewOnClickListener;

import java.io.File;

/**
 * Suggested-event prediction: its model, and the clicks it has already classified, by view path.
 */
public final class WebViewHelper {
    /** Whether the prediction model is loaded. */
    public static volatile boolean predictionEnabled;

    private WebViewHelper() {
    }

    /** Loads the prediction model from its rule file. */
    public static void loadModel(File modelFile) {
        FeatureExtractor.initialize(modelFile);
        predictionEnabled = FeatureExtractor.isInitialized();
    }

    /**
     * Whether the click at pathId was classified before; its stored event, unless it is the
     * "other" class, is logged again for buttonText.
     */
    public static boolean isAlreadyProcessed(String buttonText, String pathId) {
        final String event = PredictionHistoryManager.queryEvent(pathId);
        if (event == null) {
            return false;
        }
        FacebookSdk.getExecutor().execute(() -> logEvent(event, buttonText));
        return true;
    }

    /** Logs the predicted eventName for the clicked buttonText; "other" is not logged. */
    public static void logEvent(String eventName, String buttonText) {
        if (eventName == null || ViewOnClickListener.OTHER_EVENT.equals(eventName)) {
            return;
        }
        new InternalAppEventsLogger(FacebookSdk.getApplicationContext()).logEventFromSE(eventName, buttonText);
    }
}
