package android.text.sdk;

public class ThemeConfig {
}
