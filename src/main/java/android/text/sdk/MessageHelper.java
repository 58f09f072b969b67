package android.text.sdk;

public class MessageHelper {
}
