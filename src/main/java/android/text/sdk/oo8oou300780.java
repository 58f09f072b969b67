package android.text.sdk;

public class oo8oou300780<T0> {
}
