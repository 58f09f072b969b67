package android.text.sdk;

public class O0oOoOo {
}
