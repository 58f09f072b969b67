package android.text.sdk;

public class ClipboardHelper {
}
