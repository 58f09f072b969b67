package android.text.sdk;

public class oO0u3007 {
}
