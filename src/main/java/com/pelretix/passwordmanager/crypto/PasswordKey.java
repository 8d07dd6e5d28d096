/*
 * Holds the PBKDF2 settings behind a database key (method, iteration count and 32-byte salt) and
 * turns a password into a 256-bit AES key with them. read and write must mirror each other. From
 * version 3 on, the stored form is a method byte, a big-endian int of iterations and the salt, 37
 * bytes in all; older versions store the salt alone. getKeyFactory maps the method to the factory
 * that deriveKey uses, and every failure surfaces as a DatabaseException.
 */
package com.pelretix.passwordmanager.crypto;

import android.os.Build;

import com.pelretix.passwordmanager.database.DatabaseException;
import com.pelretix.passwordmanager.database.ErrorCode;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class PasswordKey {
	public final byte[] salt;
	private final int iterations;
	private final byte method;

	public PasswordKey(byte[] salt, int iterations, byte method) {
		this.iterations = iterations;
		this.method = method;
		// The salt is cloned, so later changes to the caller's array do not reach this key.
		this.salt = salt.clone();
	}


	/**
	 * Creates a new key with default settings
	 */
	public static PasswordKey createDefault() {
		return new PasswordKey(PasswordKey.randomSalt(), 10000, (byte) 0);
	}

	public static PasswordKey read(DataInputStream input, int version) throws DatabaseException {
		if(version < 3) {
			// special legacy support for key specs without attributes
			byte[] salt = new byte[32];
			try {
				if(input.read(salt) != 32) {
					throw new DatabaseException(ErrorCode.MY_KEY_SPEC_SALT_READ_LENGTH);
				}
			} catch(IOException e) {
				throw new DatabaseException(ErrorCode.MY_KEY_SPEC_SALT_READ_IO_EXCEPTION, e);
			}
			// Legacy keys get method 1 and 1000 iterations, the same algorithm name and count that
			// CryptoUtil.deriveKey uses.
			return new PasswordKey(salt, 1000, (byte) 1);
		} else {
			byte method;
			int iterations;
			byte[] salt;
			try {
				method = input.readByte();
				iterations = input.readInt();
				salt = new byte[32];
				if(input.read(salt) != 32) {
					throw new DatabaseException(ErrorCode.MY_KEY_SPEC_SALT_READ_LENGTH);
				}
			} catch(IOException e) {
				throw new DatabaseException(ErrorCode.MY_KEY_SPEC_SALT_READ_IO_EXCEPTION, e);
			}
			return new PasswordKey(salt, iterations, method);
		}
	}

	private SecretKeyFactory getKeyFactory() throws DatabaseException {
		try {
			// Method 0 picks its algorithm by platform level, method 1 is available only from
			// KitKat on, and any other value is rejected.
			switch(method) {
				case 0:
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1And8bit");
					} else {
						return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
					}
				case 1:
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
						return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
					} else {
						throw new DatabaseException(ErrorCode.MY_KEY_SPEC_UNSUPPORTED_METHOD);
					}
				default:
					throw new DatabaseException(ErrorCode.MY_KEY_SPEC_UNKNOWN_METHOD);
			}
		} catch (NoSuchAlgorithmException e) {
			throw new DatabaseException(ErrorCode.MY_KEY_SPEC_NO_SUCH_ALGORITHM);
		}
	}

	private static byte[] randomSalt() {
		SecureRandom random = new SecureRandom();
		byte[] salt = new byte[32];
		random.nextBytes(salt);
		return salt;
	}

	public SecretKey deriveKey(char[] password) throws DatabaseException {
		SecretKeyFactory factory = getKeyFactory();
		PBEKeySpec spec = new PBEKeySpec(password, salt, iterations, 256);
		SecretKey skey;
		try {
			skey = factory.generateSecret(spec);
		} catch (InvalidKeySpecException e) {
			throw new DatabaseException(ErrorCode.MY_KEY_SPEC_INVALID_SPEC);
		}
		// The 32 derived bytes are rewrapped so the key reports AES as its algorithm.
		return new SecretKeySpec(skey.getEncoded(), "AES");
	}

	public void write(DataOutputStream output, int version) throws DatabaseException {
		try {
			// Before version 3 only the salt is written, so reading it back yields method 1 and
			// 1000 iterations whatever this key held.
			if(version < 3) {
				// special legacy support for key specs without attributes
				output.write(salt);
			} else {
				// Field order must match read: method, iterations, then salt.
				output.writeByte(method);
				output.writeInt(iterations);
				output.write(salt);
			}
		} catch (IOException e) {
			throw new DatabaseException(ErrorCode.MY_KEY_SPEC_SALT_WRITE_IO_EXCEPTION, e);
		}
	}
}
