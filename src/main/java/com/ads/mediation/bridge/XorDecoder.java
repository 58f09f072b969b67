package com.ads.mediation.bridge;

import java.io.UnsupportedEncodingException;

public final class XorDecoder {
    // XORs the bytes in place with the key, repeating the key as needed.
    public static byte[] xor(byte[] packet, String key) {
        int keyLen = key.length();
        int i = 0;
        int j = 0;
        int length = packet.length;
        while (j < length) {
            if (i >= keyLen) {
                i = 0;
            }
            packet[j] = (byte)(packet[j] ^ key.charAt(i));
            j++;
            i++;
        }
        return packet;
    }

    // Decodes the input, XORs it with the key and reads it as UTF-8, or the default charset if UTF-8 is unsupported.
    public String decode(String encoded, String key) {
        try {
            byte[] decoded = ByteCodec.decodeBytes(encoded, 2);
            xor(decoded, key);
            return new String(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            byte[] decoded2 = ByteCodec.decodeBytes(encoded, 2);
            xor(decoded2, key);
            return new String(decoded2);
        }
    }
}
