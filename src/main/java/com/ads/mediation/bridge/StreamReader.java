package com.ads.mediation.bridge;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole stream as text in the named charset (UTF-8 when the name is empty or unknown).
 */
public final class StreamReader {

    private StreamReader() {
    }

    public static String read(InputStream in, String charsetName) throws IOException {
        return AssetReader.instance.read(in, charsetName);
    }
}
