package android.text.sdk;

public class u3007o80 {
}
