/* Stand-in for the application server: encrypts a password with a key made from the user name (javax.crypto AES, Base64 text). */
package com.dornemex.bos.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class CryptoTean {
    public static String encrypt(String userName, String text) throws CryptException {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, userName).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(out);
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    public static String decrypt(String userName, String text) throws CryptException {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, userName).doFinal(Base64.getDecoder().decode(text));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    private static Cipher cipher(int mode, String userName) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(userName.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(Arrays.copyOf(digest, 16), "AES"));
        return cipher;
    }
}
