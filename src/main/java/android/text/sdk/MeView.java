package android.text.sdk;

public interface MeView {
}
