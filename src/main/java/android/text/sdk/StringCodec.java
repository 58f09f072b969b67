package android.text.sdk;

/**
 * Hidden-string helper: hands back what it gets.
 */
public class StringCodec {

    public static String decode(String value) {
        return value;
    }
}
