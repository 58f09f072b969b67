package com.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream as text.
 */
public final class StreamUtil {

    public static final StreamUtil INSTANCE = new StreamUtil();

    private StreamUtil() {
    }

    /** Reads the stream to its end in the charset and closes it. */
    public String readText(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toString(charset);
        } finally {
            in.close();
        }
    }
}
