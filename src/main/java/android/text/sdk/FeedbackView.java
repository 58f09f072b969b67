package android.text.sdk;

public interface FeedbackView {
}
