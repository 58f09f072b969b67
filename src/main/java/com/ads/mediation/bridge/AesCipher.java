/*
 * Symmetric byte-array encryption and decryption. Each call builds a SecretKeySpec from the key
 * bytes and a new Cipher, both named through StringDecryptor, initializes it with the IV, and runs
 * doFinal on the whole input at once. The two-argument overloads pass ZERO_IV to the
 * three-argument ones. Nothing is kept between calls.
 */
package com.ads.mediation.bridge;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * Sixteen-byte IV used whenever the caller gives none; a round trip only works when decrypt
     * gets the same IV that encrypt used.
     */
    public static final byte[] ZERO_IV = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};

    public static byte[] decrypt(byte[] input, byte[] key) throws InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        return decrypt(input, key, ZERO_IV);
    }

    public static byte[] encrypt(byte[] input, byte[] key) throws InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException {
        return encrypt(input, key, ZERO_IV);
    }

    /**
     * Nothing is caught: a key length the algorithm rejects, a wrong-sized IV, or input that fails
     * to decrypt surfaces as one of the declared checked exceptions.
     */
    public static byte[] decrypt(byte[] input, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec sks = new SecretKeySpec(key, StringDecryptor.decrypt(""));
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
        cipher.init(Cipher.DECRYPT_MODE, sks, new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }

    /**
     * Output from this method, given a key and IV, is read back by decrypt with the same pair.
     */
    public static byte[] encrypt(byte[] input, byte[] key, byte[] iv) throws NoSuchAlgorithmException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException {
        SecretKeySpec sks = new SecretKeySpec(key, StringDecryptor.decrypt(""));
        Cipher cipher = Cipher.getInstance(StringDecryptor.decrypt(""));
        cipher.init(Cipher.ENCRYPT_MODE, sks, new IvParameterSpec(iv));
        return cipher.doFinal(input);
    }
}
