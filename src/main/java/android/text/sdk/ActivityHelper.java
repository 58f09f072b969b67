package android.text.sdk;

public class ActivityHelper {
}
