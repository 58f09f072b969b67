package android.text.sdk;

public class CountProvider {
}
