package android.text.sdk;

/**
 * The options of a TransformersLayout (a shrunk copy of the library's options); the layout reads
 * its settings from its XML attributes, so this holds none.
 */
public class Oou3007u3007O {
}
