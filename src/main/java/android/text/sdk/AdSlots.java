package android.text.sdk;

public class AdSlots {
    public static class Slot {}
}
