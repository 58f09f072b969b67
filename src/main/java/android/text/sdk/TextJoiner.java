/*
 * Concatenates the parts in order, skipping nulls: join("a", null, "b") gives "ab", and no parts
 * give "".
 */
package android.text.sdk;

public final class TextJoiner {
    private TextJoiner() {
    }

    public static String join(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                builder.append(part);
            }
        }
        return builder.toString();
    }
}
