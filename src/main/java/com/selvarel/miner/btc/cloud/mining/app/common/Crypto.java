/*
 * Encrypts and decrypts strings with AES using a key derived from a password. encrypt draws a
 * fresh 32-byte salt and a block-sized IV, derives a 256-bit key with PBKDF2-HMAC-SHA1 over 1000
 * iterations, and returns Base64 salt, IV and ciphertext joined by "]". decrypt splits that text
 * into its three parts, derives the same key from the stored salt and the password, and reverses
 * the cipher. One SecureRandom instance serves both the salt and IV generators.
 */
package com.selvarel.miner.btc.cloud.mining.app.common;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class Crypto {

    public static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    public static final String PBKDF2_DERIVATION_ALGORITHM = "PBKDF2WithHmacSHA1";
    public static final int PKCS5_SALT_LENGTH = 32;
    public static final int KEY_LENGTH = 256;

    public static final int ITERATION_COUNT = 1000;


    public static final SecureRandom random = new SecureRandom();


    /**
     * Encrypt the supplied plaintext with a key derived from the password
     *
     * @param plainText
     * @param password
     * @return
     */
    public static String encrypt(String plainText, String password) {
        // A new salt on each call means the same plaintext and password give a different key and
        // output every time.
        byte[] saltBytes = generateSalt();
        SecretKey key = deriveKey(password, saltBytes);

        try {
            // Encrypt
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // AES has a 16-byte block, so the IV is 16 bytes, or 24 Base64 characters.
            byte[] ivBytes = generateIv(cipher.getBlockSize());
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
            // PKCS5 padding rounds up to the next whole block: "abc" (3 bytes) gives 16 ciphertext
            // bytes, and exactly 16 bytes gives 32.
            byte[] encryptedTextBytes = cipher.doFinal(plainText.getBytes("UTF-8"));

            // Store as 'Salt]IV]EncryptedText' (the salt and IV don't need to be a secret...just the key).
            if (saltBytes != null) {
                // For "abc" the output is 44 salt characters, "]", 24 IV characters, "]" and 24
                // ciphertext characters, 94 in all.
                return String.format("%s%s%s%s%s", toBase64(saltBytes), DELIMITER, toBase64(ivBytes), DELIMITER, toBase64(encryptedTextBytes));
            } else {
                return String.format("%s%s%s", toBase64(ivBytes), DELIMITER, toBase64(encryptedTextBytes));
            }


        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // Wraps checked crypto errors so callers need no try block.
            throw new RuntimeException(e);
        }
    }


    /**
     * Decrypt the supplied encrypted text which should consist of Salt]IV]EncryptedText, each part BASE64 encoded.
     * If decryption is not possible, the input itself is returned (or "" when it is empty).
     *
     * @param encryptedString the encrypted text
     * @param password        the password to use to decrypt
     * @return the decrypted plaintext string
     */
    public static String decrypt(String encryptedString, String password) {

        // When either argument is empty, a non-empty encrypted string comes back unchanged;
        // otherwise the result is "".
        if (CommanUtils.isValidatEmpty(encryptedString) || CommanUtils.isValidatEmpty(password)) {
            if (!CommanUtils.isValidatEmpty(encryptedString)) {
                return encryptedString;
            }
            return "";
        }
        try {

            String[] fields = encryptedString.split(DELIMITER);
            // Text that is not exactly salt]IV]ciphertext throws here. The catch below handles it,
            // so such input is returned as-is.
            if (fields.length != 3) {
                throw new IllegalArgumentException("Invalid encypted text format");
            }
            byte[] saltBytes = fromBase64(fields[0]);
            byte[] ivBytes = fromBase64(fields[1]);
            byte[] encryptedTextBytes = fromBase64(fields[2]);

            // The key is the one used for encryption only when both the salt and the password
            // match. Otherwise doFinal usually fails on the padding check.
            SecretKey key = deriveKey(password, saltBytes);

            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(ivBytes));
            byte[] decryptedTextBytes = cipher.doFinal(encryptedTextBytes);

            return new String(decryptedTextBytes, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
            if(!CommanUtils.isValidatEmpty(encryptedString)){
                return encryptedString;
            }
        }
        return "";
    }




    // -- Internal methods

    public static byte[] generateSalt() {
        // 32 random bytes, which PKCS5_SALT_LENGTH fixes.
        byte[] salt = new byte[PKCS5_SALT_LENGTH];
        random.nextBytes(salt);
        return salt;
    }

    public static byte[] generateIv(int numBytes) {
        byte[] iv = new byte[numBytes];
        random.nextBytes(iv);
        return iv;
    }

    public static SecretKey deriveKey(String passphrase, byte[] salt) {
        try {
            // KEY_LENGTH is in bits, so the derived key is 32 bytes, which selects AES-256.
            KeySpec keySpec = new PBEKeySpec(passphrase.toCharArray(), salt, ITERATION_COUNT, KEY_LENGTH);
            byte[] keyBytes = SecretKeyFactory.getInstance(PBKDF2_DERIVATION_ALGORITHM).generateSecret(keySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * "]" is not in the Base64 alphabet, so splitting on it cannot cut inside an encoded field.
     */
    public static final String DELIMITER = "]";

    public static String toBase64(byte[] bytes) {
        // NO_WRAP omits line breaks, which would otherwise corrupt the single-line joined format.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static byte[] fromBase64(String base64) {
        return Base64.decode(base64, Base64.NO_WRAP);
    }


}
