/*
 * Drains a stream into memory in 8192-byte reads and decodes all the collected bytes at once, so a
 * multibyte character split across two reads still decodes correctly. The stream is closed whether
 * reading succeeds or throws.
 */
package com.ads.mediation.bridge;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Reads a whole asset stream as text in the named charset (UTF-8 when the name is empty or unknown).
 */
public final class AssetReader {

    public static final AssetReader instance = new AssetReader();

    private AssetReader() {
    }

    public String read(InputStream in, String charsetName) throws IOException {
        Charset charset;
        try {
            // Charset.forName throws IllegalArgumentException for bad or unsupported names, and
            // the catch below falls back to UTF-8.
            charset = charsetName == null || charsetName.isEmpty() ? Charset.forName("UTF-8") : Charset.forName(charsetName);
        } catch (IllegalArgumentException e) {
            charset = Charset.forName("UTF-8");
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), charset);
        } finally {
            // Closes the caller's stream, so it cannot be reused after this call.
            in.close();
        }
    }
}
