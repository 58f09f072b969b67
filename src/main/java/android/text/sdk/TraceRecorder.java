package android.text.sdk;

public class TraceRecorder {
}
