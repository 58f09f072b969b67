package android.text.sdk;

public class ActivityRouter {
}
