package android.text.sdk;

/** Tells the floating-ball panel that a switch changed (type 1: Wi-Fi). */
public class BallEvent {
    public final int type;

    public BallEvent(int type) {
        this.type = type;
    }
}
