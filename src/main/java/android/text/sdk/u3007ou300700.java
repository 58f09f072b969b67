package android.text.sdk;

public class u3007ou300700 {
}
