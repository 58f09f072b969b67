package android.text.sdk;

public class MediaScanner {
}
