package android.text.sdk;

/**
 * The presenter of an MVP fragment (the fragments of this app create none).
 */
public interface Presenter {
}
