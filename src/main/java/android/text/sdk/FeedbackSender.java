package android.text.sdk;

public class FeedbackSender {
}
