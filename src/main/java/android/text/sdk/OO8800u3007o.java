package android.text.sdk;

public class OO8800u3007o {
}
