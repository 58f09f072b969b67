package android.text.sdk;

public class ProcessManager {
}
