package android.text.sdk;

/**
 * Hidden-string helper (shrunk name): hands back what it gets.
 */
public class OoO00u30078 {

    public static String O8〇oO8〇88(String value) {
        return value;
    }
}
