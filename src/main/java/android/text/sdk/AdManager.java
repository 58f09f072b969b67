package android.text.sdk;

public class AdManager {
    public static class AdIds {}
}
