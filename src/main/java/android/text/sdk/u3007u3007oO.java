package android.text.sdk;

public class u3007u3007oO {
}
