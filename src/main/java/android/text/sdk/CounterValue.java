package android.text.sdk;

/**
 * A counter value shown by the debug overlay.
 */
public class CounterValue {
    public final int value;

    public CounterValue(int value) {
        this.value = value;
    }
}
