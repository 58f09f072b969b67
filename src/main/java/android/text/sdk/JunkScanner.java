package android.text.sdk;

public class JunkScanner {
}
