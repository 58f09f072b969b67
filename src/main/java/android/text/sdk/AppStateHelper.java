package android.text.sdk;

public class AppStateHelper {
}
