package android.text.sdk;

/**
 * Hands in the user's feedback. The app has no feedback server: the submission is recorded as an
 * event in the app's event log.
 */
public class FeedbackSender {

    public static void submit() {
        EventLogger.logEvent("feedback_submit");
    }
}
