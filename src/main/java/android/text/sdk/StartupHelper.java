package android.text.sdk;

public class StartupHelper {
}
