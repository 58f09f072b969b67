package android.text.sdk;

public class AdConfig {
    public static class AdIds {}
    public static class Placement {}
    public static class Scene {}
}
