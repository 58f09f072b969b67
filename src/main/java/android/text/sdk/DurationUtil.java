package android.text.sdk;

public class DurationUtil {
}
