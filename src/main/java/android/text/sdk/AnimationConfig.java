package android.text.sdk;

public class AnimationConfig {
}
