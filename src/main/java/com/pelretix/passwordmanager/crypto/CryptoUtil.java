/*
 * Encrypts and decrypts app data with AES in CBC mode, using keys derived by PBKDF2 from a
 * password and salt. encryptText sends UTF-8 bytes through encrypt and then toHex, and decryptText
 * reverses this with fromHex, decrypt and UTF-8 decoding, so both sides need the same key. encrypt
 * and decrypt share one layout: a random 16-byte IV followed by the ciphertext.
 */
package com.pelretix.passwordmanager.crypto;

import com.pelretix.passwordmanager.utility.SecureString;

import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {
	static final Charset UTF8 = Charset.forName("UTF-8");

	public static String encryptText(SecretKey key, String value)
			throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return toHex(encrypt(key, value.getBytes(UTF8)));
	}

	public static String toHex(byte[] bytes) {
		if (bytes == null)
			return "";
		// Two characters per byte, e.g. 3 bytes give 6.
		StringBuffer stringbuffer = new StringBuffer(bytes.length * 2);
		for (byte aByte : bytes) {
			appendHex(stringbuffer, aByte);
		}
		return stringbuffer.toString();
	}

	public static SecretKey deriveKey(SecureString secureString, byte[] salt)
			throws NoSuchAlgorithmException, InvalidKeySpecException {
		return deriveKey(secureString.toString().toCharArray(), salt);
	}

	public static SecretKey deriveKey(char[] input, byte[] salt) throws NoSuchAlgorithmException, InvalidKeySpecException {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
		// 1000 iterations and a 256-bit output give 32 key bytes, which are rewrapped below as an
		// AES key.
		PBEKeySpec spec = new PBEKeySpec(input, salt, 1000, 256);
		SecretKey skey = factory.generateSecret(spec);
		return new SecretKeySpec(skey.getEncoded(), "AES");

	}

	private static void appendHex(StringBuffer buffer, byte value) {
		// Masking after the shift drops sign extension: for byte -1, value >> 4 is -1 and & 15
		// gives 15, so 'F' is appended twice.
		buffer.append("0123456789ABCDEF".charAt(value >> 4 & 15)).append("0123456789ABCDEF".charAt(value & 15));
	}

	public static byte[] randomSalt() {
		SecureRandom random = new SecureRandom();
		byte[] bytes = new byte[32];
		random.nextBytes(bytes);
		return bytes;
	}

	public static byte[] fromHex(String value) {
		// Each character pair becomes one byte, so "0AFF" gives {10, -1}; an odd last character is
		// dropped, and a non-hex pair throws NumberFormatException.
		int length = value.length()/2;
		byte[] data = new byte[length];
		for(int i=0; i<length; i++) {
			int byt = Integer.valueOf(value.substring(2*i, 2*i+2), 16);
			data[i] = (byte) byt;
		}
		return data;
	}

	public static byte[] encrypt(SecretKey key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return encrypt(key, data, data.length);
	}

	public static byte[] encrypt(SecretKey key, byte[] data, int size) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		SecureRandom rand = new SecureRandom();
		byte[] initializationVector = new byte[16];
		// A fresh IV per call makes equal plaintexts encrypt differently; decrypt reads it back
		// from the front.
		rand.nextBytes(initializationVector);

		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(initializationVector));
		// Only the first size bytes are encrypted, padded to whole 16-byte blocks: 5 bytes give 16
		// ciphertext bytes and a 32-byte result.
		byte[] encrypted = cipher.doFinal(data, 0, size);
		// the IV is stored in front of the ciphertext
		byte[] merged = new byte[initializationVector.length + encrypted.length];
		System.arraycopy(initializationVector, 0, merged, 0, initializationVector.length);
		System.arraycopy(encrypted, 0, merged, initializationVector.length, encrypted.length);
		return merged;
	}

	public static SecureString generatePassword() {
		SecureRandom random = new SecureRandom();
		// Each of the 32 characters is a code point from 0 to 127.
		char[] password = new char[32];
		for(int i=0; i<password.length; i++) {
			password[i] = (char) random.nextInt(128);
		}
		SecureString output = new SecureString(new String(password));
		// The scratch array is zeroed once the SecureString holds its content.
		for(int i=0; i<password.length; i++) {
			password[i] = 0;
		}
		return output;
	}

	public static String decryptText(SecretKey key, String value) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		return new String(decrypt(key, fromHex(value)), UTF8);
	}

	public static byte[] decrypt(SecretKey key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		byte[] initializationVector = new byte[16];
		// Splits off the IV written by encrypt; input shorter than 16 bytes makes arraycopy throw.
		System.arraycopy(data, 0, initializationVector, 0, 16);

		cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(initializationVector));
		return cipher.doFinal(data, 16, data.length-16);
	}

	public static SecretKey generateKey() throws NoSuchAlgorithmException, InvalidKeySpecException {
		// The random password and salt are both discarded, so this key cannot be derived again and
		// must be kept by the caller.
		return deriveKey(generatePassword(), randomSalt());
	}
}
