package android.text.sdk;

public class u3007oO08o {
}
