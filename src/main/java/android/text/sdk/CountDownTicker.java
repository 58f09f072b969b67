package android.text.sdk;

public class CountDownTicker {
}
