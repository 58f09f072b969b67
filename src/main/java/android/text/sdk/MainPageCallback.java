package android.text.sdk;

public interface MainPageCallback {
}
