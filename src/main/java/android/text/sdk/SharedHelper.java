package android.text.sdk;

public class SharedHelper {
}
