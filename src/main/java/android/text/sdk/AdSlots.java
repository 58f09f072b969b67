package android.text.sdk;

/**
 * The ad slots the app reports on.
 */
public class AdSlots {

    public enum Slot {
        DEFAULT
    }
}
