package android.text.sdk;

/**
 * Hidden-string helper: the program's strings are not decoded here, each call hands back what it gets.
 */
public class StringHelper {

    public static String decode(String value) {
        return value;
    }

    public static String resolve(String value) {
        return value;
    }

    public static String get(String value) {
        return value;
    }

    public static String getString(String value) {
        return value;
    }

    public static String text(String value) {
        return value;
    }

    public static String decrypt(String value) {
        return value;
    }

    public static String getText(String value) {
        return value;
    }

    public static String of(String value) {
        return value;
    }
}
