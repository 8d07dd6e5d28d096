/*
 * Wraps one vault and controls when its contents are held in memory. unlock and load first call
 * lock, then encrypt the password under a new random session key, keep its SHA-256 hash, and read
 * the store from the file or a stream; lock wipes the credentials and releases the store. save
 * decrypts the password, derives a file key under PasswordKey.createDefault parameters and writes
 * only when changes are pending. The dirty flag links markDirty, changePassword and save, and the
 * access mode decides whether markDirty takes effect.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.crypto.CryptoUtil;
import com.pelretix.passwordmanager.crypto.PasswordKey;
import com.pelretix.passwordmanager.utility.EncryptedString;
import com.pelretix.passwordmanager.utility.FileUtils;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class VaultFile
{
	/**
	 * Shared by all instances, so each vault created in the process gets a distinct id, starting
	 * at 1.
	 */
	private static final AtomicLong	idCounter			= new AtomicLong(0);
	private static long				autoLockMillis		= 60 * 1000L;

	private File					file;
	private AccessMode				mode;

	private long					instanceId;
	private String					name;
	private EntryStore				store				= null;

	/**
	 * Session key that encrypts the password held in credentials; it is generated at random on
	 * each unlock, not derived from the password.
	 */
	private SecretKey				key					= null;
	private EncryptedString			credentials			= null;
	/**
	 * SHA-256 of the password bytes, used by checkPassword as a first comparison before decrypting
	 * credentials.
	 */
	private byte[]					passwordHash		= null;

	/**
	 * Set by markDirty or changePassword, and cleared only after a successful save.
	 */
	private boolean					dirty				= false;



	public VaultFile(File file)
	{
		this.file = file;

		this.mode = AccessMode.READ_WRITE;

		instanceId = idCounter.incrementAndGet();

		// The vault name is the file name with the .palisade suffix removed.
		this.name = FileUtils.stripSuffix(FileUtils.getFileName(this.file), ".palisade");
	}

	public VaultFile(File file, AccessMode mode)
	{
		this.file = file;

		this.mode = mode;

		instanceId = idCounter.incrementAndGet();

		this.name = FileUtils.stripSuffix(FileUtils.getFileName(this.file), ".palisade");
	}

	public VaultFile(String title)
	{
		this.file = null;
		// With no file and read-only mode, markDirty never sets dirty, so save writes nothing.
		this.mode = AccessMode.READ_ONLY;
		instanceId = idCounter.incrementAndGet();
		this.name = title;
	}

	private byte[] sha256(byte[] data)
	{
		MessageDigest sha256 = null;
		byte[] hash = null;

		try
		{
			// hash stays null if the SHA-256 algorithm is unavailable.
			sha256 = MessageDigest.getInstance("SHA-256");

			sha256.update(data);

			hash = sha256.digest();
		} 
		catch( NoSuchAlgorithmException e1)
		{
		}

		return hash;
	}

	private static SecretKey generateKey()
	{
		SecretKey key = null;

		try
		{
			key = CryptoUtil.generateKey();
		} 
		catch( Exception ex)
		{
			// Failures are only printed, and the method then returns null.
			ex.printStackTrace();
		}

		return key;
	}

	public String getName()
	{
		return name;
	}



	// Returns false if the password could not be kept in encrypted form.
	public boolean unlock(SecureString password) throws DatabaseException
	{
		// Clears any previously unlocked state first, so unlocking twice does not keep two copies
		// of the credentials.
		lock();

		key = generateKey();

		credentials = EncryptedString.encrypt(key, password);

		// A null result means the password could not be encrypted; the key is dropped and no file
		// is read.
		if( credentials == null)
		{
			key = null;

			return false;
		}

		passwordHash = sha256(password.toBytes());

		// Now read in the file.

		File file = getFile();

		// A missing file is not an error: the vault starts with an empty store, and a later save
		// can create the file.
		if( file.exists())
		{
			BufferedInputStream bin = null;

			try
			{
				bin = new BufferedInputStream(new FileInputStream(file));

				store = EntryStore.load(bin, password);
			} 
			catch( FileNotFoundException e)
			{
				throw new DatabaseException(ErrorCode.IO_FILE_NOT_FOUND, e);
			} 
			finally
			{
				// Closed in every case, including when EntryStore.load throws.
				FileUtils.closeQuietly(bin);
			}
		} 
		else
		{
			store = new EntryStore();
		}

		return true;
	}

	public boolean save(File out) throws DatabaseException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		boolean result = false;

		// Nothing is written while locked or when there are no unsaved changes; result then stays
		// false.
		if( credentials != null && key != null && dirty)
		{
			BufferedOutputStream fw = null;

			try
			{
				fw = new BufferedOutputStream(new FileOutputStream(out));

				// Key parameters come from PasswordKey.createDefault on every save, not from the
				// file that was loaded.
				PasswordKey passwordKey = PasswordKey.createDefault();

				SecureString fileKey = credentials.decrypt(key);

				SecretKey derivedKey = null;

				try
				{
					derivedKey = passwordKey.deriveKey(fileKey.toString().toCharArray());

				} 
				finally
				{
					// The decrypted password is wiped even if key derivation throws.
					fileKey.wipe();
				}

				store.save(fw, passwordKey, derivedKey);

				fw.flush();

				// dirty is cleared only after writing and flushing succeed; an exception leaves it
				// set so the changes can be saved again.
				dirty = false;

				result = true;
			} 
			finally
			{
				if( fw != null)
				{
					fw.close();
				}
			}
		}

		return result;
	}

	public boolean load(InputStream vaultStream, SecureString password) throws DatabaseException
	{
		boolean result = false;

		lock();

		key = generateKey();

		credentials = EncryptedString.encrypt(key, password);

		// Set as in unlock, so checkPassword also works for a vault read from a stream.
		passwordHash = sha256(password.toBytes());

		// A null stream leaves the vault with no store and returns false, though credentials and
		// hash stay set.
		if( credentials == null)
		{
			key = null;
		} 
		else if( vaultStream != null)
		{
			store = EntryStore.load(new BufferedInputStream(vaultStream), password);

			result = true;
		}

		return result;
	}

	public boolean checkPassword(String password)
	{
		// The candidate is hashed as UTF-8; if the hash differs, credentials are not decrypted at
		// all.
		byte[] testHash = sha256(password.getBytes(Charset.forName("UTF-8")));

		if( Arrays.equals(passwordHash, testHash))
		{
			SecureString str = credentials.decrypt(key);

			if( str != null)
			{
				// The full string comparison confirms the match, and the plaintext copy is wiped
				// right after.
				boolean success = str.equalsString(password);

				str.wipe();

				return success;
			}
		}

		return false;
	}

	public long getInstanceId()
	{
		return instanceId;
	}

	public boolean changePassword(SecureString newPassword)
	{
		// A locked vault has no store, so its password cannot be changed.
		if( store == null)
		{
			return false;
		}

		boolean success = true;

		EncryptedString oldCredentials = credentials;
		byte[] oldHash = passwordHash;
		boolean oldDirty = dirty;

		try
		{
			// Only the in-memory credentials change; the file gets the new password on the next
			// save, which dirty = true allows.
			credentials = EncryptedString.encrypt(key, newPassword);

			// encrypt reports failure as null; it is reverted below like any other failure.
			if( credentials == null)
			{
				throw new IllegalStateException("The new password could not be encrypted");
			}

			passwordHash = sha256(newPassword.toBytes());

			dirty = true;

		} 
		catch( Exception ex)
		{
			ex.printStackTrace();

			// Revert
			credentials = oldCredentials;
			passwordHash = oldHash;
			dirty = oldDirty;
			success = false;
		}

		return success;
	}

	public File getFile()
	{
		return file;
	}

	public void lock()
	{
		if( credentials != null)
		{
			credentials.wipe();
		}

		// With key null and the store released, save does nothing and getStore returns null until
		// the next unlock or load.
		key = null;

		if( store != null)
		{
			store.clearEntries();

			store = null;
		}
	}

	public EntryStore getStore()
	{
		return store;
	}

	public boolean isReadOnly()
	{
		return mode == AccessMode.READ_ONLY;
	}

	public void markDirty()
	{
		// In read-only mode changes are never marked, so save never writes.
		if( mode == AccessMode.READ_WRITE)
		{
			dirty = true;
		}
	}

	public boolean isDirty()
	{
		return dirty;
	}
}
