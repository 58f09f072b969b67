package android.text.sdk;

public class ShortVideoChecker {
}
