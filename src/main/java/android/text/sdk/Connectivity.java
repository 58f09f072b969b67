package android.text.sdk;

public class Connectivity {
    public static class Provider {}
}
