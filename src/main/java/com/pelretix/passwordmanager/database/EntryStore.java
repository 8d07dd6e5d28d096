/*
 * Holds a vault's ordered list of folders and rebuilds it from an encrypted byte stream. load
 * walks the stream in order: version byte, key parameters, four-byte big-endian length,
 * ciphertext, then a length-prefixed SHA-256 checksum that is checked before the password is used.
 * The ciphertext is decrypted with a key derived from the password, the serializer's digest is
 * checked, and readEntries builds one folder per stored count. writeTo emits the same
 * count-then-folders shape, and save hands the store to DatabaseWriter. The remaining methods
 * edit, sort and move folders by list index.
 */
package com.pelretix.passwordmanager.database;

import android.util.Log;

import com.pelretix.passwordmanager.crypto.CryptoUtil;
import com.pelretix.passwordmanager.crypto.PasswordKey;
import com.pelretix.passwordmanager.utility.ListUtils;
import com.pelretix.passwordmanager.utility.ByteArrayHolder;
import com.pelretix.passwordmanager.utility.ByteSerializer;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public class EntryStore
{
	/**
	 * This order is the one writeTo saves, and every index argument below refers to it.
	 */
	private final ArrayList<Folder> entries = new ArrayList<Folder>();

	private static byte readVersion(InputStream inputStream) throws DatabaseException
	{
		try
		{
			// read returns -1 at end of stream, which the cast turns into the byte -1 rather than
			// an error.
			return (byte)inputStream.read();
		} 
		catch( IOException e)
		{
			throw new DatabaseException(ErrorCode.READ_VERSION_IO_EXCEPTION, e);
		}
	}
	
	private static int bytesToInt(byte encrypteddatalength[])
	{
		// Big-endian: bytes {0x00, 0x00, 0x01, 0x02} give 258. Each byte is masked after shifting
		// because Java bytes are signed, so 0xFF would otherwise spread ones into the higher bits.
		return ((encrypteddatalength[0] << 24) & 0xFF000000)
				| ((encrypteddatalength[1] << 16) & 0x00FF0000)
				| ((encrypteddatalength[2] << 8) & 0x0000FF00)
				| (encrypteddatalength[3] & 0x000000FF);
	}
	
	// Layout: [VERSION] byte, key parameters, [LENGTH] int, [ENCRYPTED DATA],
	// [CHECKSUM LENGTH] int, [SHA-256 CHECKSUM] of everything before it.
	public static EntryStore load(InputStream inputStream, SecureString password) throws DatabaseException
	{
		// The version goes to both the key-parameter reader and the serializer, so each can parse
		// by version.
		byte version = readVersion(inputStream);
		PasswordKey passwordKey = PasswordKey.read(new DataInputStream(inputStream), version);

		byte encrypteddatalength[] = readLength(inputStream);

		int dataLength = bytesToInt(encrypteddatalength);
		
		Log.d("ZZ", "Length:" + dataLength);
		
		byte[] encryptedData = readBytes(inputStream, dataLength);
		
		MessageDigest sha256 = createSha256Digest();
		
		// The hash covers the version, the key salt, the raw length bytes and the ciphertext in
		// this order; the writer must hash the same fields the same way or every load fails at
		// verifyChecksum.
		sha256.update(version);
		sha256.update(passwordKey.salt);
		sha256.update(encrypteddatalength);
		sha256.update(encryptedData);
		
		byte[] calculatedHash = sha256.digest();
		
		// The outer checksum is verified before the key is derived, so a damaged or truncated file
		// is rejected without decrypting.
		verifyChecksum(inputStream, calculatedHash);
		
		SecretKey secretKey =  passwordKey.deriveKey(password.toString().toCharArray());


		ByteArrayHolder dataReader = new ByteArrayHolder();

		try
		{
			dataReader.setBytes(CryptoUtil.decrypt(secretKey, encryptedData));
		} 
		catch( Exception e)
		{
			// Any exception from decryption is reported as READ_DECRYPT with the original as
			// cause.
			throw new DatabaseException(ErrorCode.READ_DECRYPT, e);
		}
		

		ByteSerializer bs = new ByteSerializer(version, dataReader);

		try
		{
			boolean checksumOk = bs.verifyDigest();

			if( !checksumOk)
			{
				throw new DatabaseException(ErrorCode.READ_DECRYPTED_CHECKSUM_FAILED);
			}
			
			EntryStore db = readEntries(bs);

			bs.reset();
			
			return db;
		} 
		catch( Exception e)
		{
			// Every exception in this block, including the checksum DatabaseException thrown
			// above, is rewrapped here with a null error code and the original as cause.
			throw new DatabaseException(null, e);
		}
	}

	private static void verifyChecksum(InputStream inputStream, byte[] calculatedHash) throws DatabaseException
	{
		byte checksumLenBuffer[] = new byte[4];

		try
		{
			// A single read must return all four bytes; a short read counts as a missing length.
			if( inputStream.read(checksumLenBuffer) != checksumLenBuffer.length)
			{
				throw new DatabaseException(ErrorCode.READ_ENCRYPTED_CHECKSUM_LENGTH);
			}
		} 
		catch( IOException e)
		{
			throw new DatabaseException(ErrorCode.READ_ENCRYPTED_CHECKSUM_LENGTH_IO_EXCEPTION);
		}

		byte checksumBuffer[];

		try
		{
			// A negative length, or the stream ending early, makes readFully return null, reported
			// as READ_ENCRYPTED_CHECKSUM.
			checksumBuffer = readFully(inputStream, bytesToInt(checksumLenBuffer));

			if( checksumBuffer == null)
			{
				throw new DatabaseException(ErrorCode.READ_ENCRYPTED_CHECKSUM);
			}
		} 
		catch( IOException e)
		{
			throw new DatabaseException(ErrorCode.READ_ENCRYPTED_CHECKSUM_IO_EXCEPTION);
		}
		

		// Arrays.equals also fails if the stored checksum's length differs from the 32-byte
		// SHA-256 result.
		boolean matches = Arrays.equals(calculatedHash, checksumBuffer);
		
		if( !matches)
		{
			throw new DatabaseException(ErrorCode.READ_ENCRYPTED_CHECKSUM_FAILED);
		}
	}

	private static byte[] readFully(InputStream inputStream, int length) throws IOException
	{
		// Null covers both a negative length and an early end of stream, so each caller maps it to
		// its own error code; a length of 0 gives an empty array.
		if( length < 0)
		{
			return null;
		}

		// Initial capacity is capped at 8192 so a large declared length is not allocated in full
		// before any bytes arrive.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream(Math.min(length, 8192));
		byte chunk[] = new byte[8192];
		int remaining = length;

		while( remaining > 0)
		{
			// Reads in chunks of at most 8192 bytes; for length 20000, a stream that fills each
			// request gives 8192, 8192, then 3616.
			int count = inputStream.read(chunk, 0, Math.min(chunk.length, remaining));

			if( count < 0)
			{
				return null;
			}

			buffer.write(chunk, 0, count);
			remaining -= count;
		}

		return buffer.toByteArray();
	}

	private static byte[] readBytes(InputStream inputStream, int dataLength) throws DatabaseException
	{
		byte encryptedData[];

		try
		{
			encryptedData = readFully(inputStream, dataLength);

			if( encryptedData == null)
			{
				throw new DatabaseException(ErrorCode.READ_ENCRYPTED_BYTES);
			}
		} 
		catch( IOException e)
		{
			throw new DatabaseException(ErrorCode.READ_ENCRYPTED_BYTES_IO_EXCEPTION, e);
		}
		
		return encryptedData;
	}

	private static EntryStore readEntries(ByteSerializer bs) throws IOException, NoSuchAlgorithmException, InvalidKeySpecException
	{
		int entryCount = bs.readInt();
		
		EntryStore db = new EntryStore();

		for( int x = 0; x < entryCount; x++)
		{
			// Each folder is read with a new key from CryptoUtil.generateKey, not one stored in
			// the file; the return value is not kept here.
			Folder.read(db, CryptoUtil.generateKey(), bs);
		}

		return db;
	}

	private static byte[] readLength(InputStream inputStream) throws DatabaseException
	{
		byte encrypteddatalength[] = new byte[4];



		try
		{
			if( inputStream.read(encrypteddatalength) != encrypteddatalength.length)
			{
				throw new DatabaseException(ErrorCode.READ_ENCRYPTED_LENGTH);
			}
		} 
		catch( IOException e)
		{
			throw new DatabaseException(ErrorCode.READ_ENCRYPTED_LENGTH_IO_EXCEPTION, e);
		}

		return encrypteddatalength;
	}

	private static MessageDigest createSha256Digest() throws DatabaseException
	{
		try
		{
			return MessageDigest.getInstance("SHA-256");
		} 
		catch( NoSuchAlgorithmException e)
		{
			throw new DatabaseException(ErrorCode.MESSAGE_DIGEST_ERROR, e);
		}
	}



	/**
	 * Appends the new folder at the end of the list; names are not checked for duplicates.
	 */
	public Folder addEntry(SecretKey key, SecureString entryName)
	{
		Folder e = new Folder(key, entryName);

		entries.add(e);

		return e;
	}

	/**
	 * Every folder is released before the list is dropped.
	 */
	void clearEntries()
	{
		for( Folder entry : entries)
		{
			entry.release();
		}

		entries.clear();
	}

	public void removeEntry(int index)
	{
		// The index must be valid, or get throws IndexOutOfBoundsException. The entry is released
		// only after removal.
		Folder entry = entries.get(index);

		entries.remove(index);

		entry.release();
	}

	void writeTo(ByteSerializer bs)
	{
		// The count comes first so readEntries knows how many folders follow; folders are written
		// in list order.
		bs.writeInt(entries.size());

		for( Folder e : entries)
		{
			e.write(bs);
		}
	}

	public void save(OutputStream outputStream, PasswordKey passwordKey, SecretKey key) throws DatabaseException, IOException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException
	{
		DatabaseWriter dw = new DatabaseWriter();
		
		// A new writer is made for each save; the key parameters and derived key come from the
		// caller.
		dw.writeDatabase(outputStream, passwordKey, key, this);
	}




	public boolean moveRecordToPrevious(int fromIndex, int recordIndex, int toIndex)
	{
		// Indexes are not range-checked here, so a bad fromIndex or toIndex throws
		// IndexOutOfBoundsException from entries.get; the result is the group's moveToFolder
		// outcome.
		return entries.get(fromIndex).getItem(recordIndex).moveToFolder(entries.get(toIndex));
	}

	public int size()
	{
		return entries.size();
	}

	public Folder getEntry(int index)
	{
		// Unlike removeEntry, an out-of-range index gives null instead of an exception.
		if( index < 0 || index >= entries.size())
		{
			return null;
		}

		return entries.get(index);
	}

	public boolean moveRecordToNext(int fromIndex, int recordIndex, int toIndex)
	{
		// Same as moveRecordToPrevious except that the group goes through moveToFolderTop.
		return entries.get(fromIndex).getItem(recordIndex).moveToFolderTop(entries.get(toIndex));
	}

	public void sortAscending()
	{
		// Collections.sort is stable, so folders whose names compare equal keep their relative
		// order.
		Collections.sort(entries, new AscendingEntryComparator(this));
	}

	public boolean isValidIndex(int index)
	{
		if( index < 0 || index >= size())
		{
			return false;
		}

		return true;
	}

	public int moveUpIndex(int index)
	{
		// Returns the folder's new index: if the move succeeds at index 3 the result is 2,
		// otherwise 3 comes back unchanged, so callers keep tracking the same folder.
		if( ListUtils.moveUp(entries, index))
		{
			return index - 1;
		}

		return index;
	}


	public void sortDescending()
	{
		Collections.sort(entries, new DescendingEntryComparator(this));
	}

	public int moveDownIndex(int index)
	{
		// On success index 3 becomes 4; otherwise the index is returned as given.
		if( ListUtils.moveDown(entries, index))
		{
			return index + 1;
		}

		return index;
	}

}
