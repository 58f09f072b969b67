package android.text.sdk;

public class SceneConfig {
    public static class Scene {}
}
