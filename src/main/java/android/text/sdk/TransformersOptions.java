package android.text.sdk;

/**
 * The options of a TransformersLayout; the layout reads its settings from its XML attributes, so
 * this holds none.
 */
public class TransformersOptions {
}
