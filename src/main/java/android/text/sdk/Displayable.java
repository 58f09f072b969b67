package android.text.sdk;

public interface Displayable {
}
