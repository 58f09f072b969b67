package android.text.sdk;

public class ConsentDialog {
    public static class Callback {}
}
