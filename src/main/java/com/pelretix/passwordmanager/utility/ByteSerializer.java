/*
 * A byte buffer with one cursor, index, used both to write and to read back a binary format:
 * big-endian 4-byte ints, raw bytes, and strings as a length prefix plus UTF-8 bytes. A writer
 * grows buf as needed and hands the first index bytes to encrypt or digest. A reader wraps an
 * array taken from a ByteArrayHolder and treats its full length as the end of the data.
 * writeDigest appends a SHA-256 trailer that verifyDigest later checks against the rest of the
 * array.
 */
package com.pelretix.passwordmanager.utility;

import java.io.EOFException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

import com.pelretix.passwordmanager.crypto.CryptoUtil;

public class ByteSerializer {
    
    private final int initialSize = 256;
    
    private final int version;

    private byte[] buf;
    /**
     * Next byte to write or read. While writing it also counts the valid bytes, which is why
     * encrypt and digest stop there.
     */
    private int index;
    
    
    public ByteSerializer(int version) {
        this.version = version;
        this.buf = new byte[initialSize];
        this.index = 0;
    }
    
    /**
     * Takes ownership of the holder's array and leaves the holder empty. Reads, including the
     * trailer lookup in verifyDigest, assume the array is exactly the serialized data.
     */
    public ByteSerializer(int version, ByteArrayHolder initBuffer) {
        this.version = version;
        this.buf = initBuffer.takeBytes();
        this.index = 0;
    }
    
    public static void wipe(byte[] buf) {
        Arrays.fill(buf, (byte) 0);
    }
    
    public int getVersion() {
        return version;
    }
    
    public void writeByte(byte val) {
        ensureCapacity(1);
        buf[index++] = val;
    }
    
    /**
     * Positions outside 0 to buf.length-1 are ignored, so the cursor silently stays where it was.
     */
    public void setPosition(int index) {
        if (index >= 0 && index < this.buf.length) {
            this.index = index;
        }
    }
    
    /**
     * The prefix counts UTF-8 bytes, not characters: "é" is written as length 1, then its two
     * bytes. The byte copy is zeroed once it is in buf.
     */
    public void writeSecureString(SecureString secureString) {
        String str = secureString.toString();
        byte[] valueBytes = str.getBytes(SecureString.UTF8);
        writeInt(valueBytes.length);
        writeBytes(valueBytes);
        
        wipe(valueBytes);
    }
    
    public void writeString(String str) {
        byte[] valueBytes = str.getBytes(SecureString.UTF8);
        writeInt(valueBytes.length);
        writeBytes(valueBytes);
        
        wipe(valueBytes);
    }
    
    /**
     * Only the written bytes 0..index-1 are passed on, never the unused tail of the buffer.
     */
    public byte[] encrypt(SecretKey key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return CryptoUtil.encrypt(key, buf, index);
    }
    
    public int getPosition() {
        return index;
    }
    
    /**
     * Grows when the write would reach or pass the array end, so a write that exactly fills it
     * also grows. Sizes double until the gain covers the request. With 256 bytes, index 250 and
     * 300 more, 512 gains only 256, so 1024 is used. The old array is zeroed after the copy so no
     * second copy of the data remains.
     */
    public void ensureCapacity(int additionalBytes) {
        if (index + additionalBytes >= buf.length) {
            int newSize = buf.length * 2;
            while (newSize - buf.length < additionalBytes) newSize = newSize * 2;
            byte[] newBuf = new byte[newSize];
            System.arraycopy(buf, 0, newBuf, 0, index);
            wipe(buf);
            buf = newBuf;
        }
    }
    
    public void writeBytes(byte[] buf) {
        ensureCapacity(buf.length);
        
        // Short arrays are copied by a loop and longer ones with arraycopy. The result is the same
        // either way.
        if (buf.length < 32) {
            for (int i = 0; i < buf.length; ++i) {
                this.buf[this.index + i] = buf[i];
            }
        }
        else {
            System.arraycopy(buf, 0, this.buf, this.index, buf.length);
        }
        
        this.index += buf.length;
    }
    
    /**
     * Zeroes the whole array but keeps its grown size.
     */
    public void reset() {
        wipe(buf);
        index = 0;
    }
    
    public void writeInt(int v) {
        ensureCapacity(4);
        // Big-endian: 0x01020304 is written as 01 02 03 04. The (byte) cast keeps the low eight
        // bits of each shifted value.
        buf[index] = (byte) ((v & 0xFF000000) >> 24);
        buf[index + 1] = (byte) ((v & 0x00FF0000) >> 16);
        buf[index + 2] = (byte) ((v & 0x0000FF00) >> 8);
        buf[index + 3] = (byte) ((v & 0x000000FF));
        
        index += 4;
    }
    
    public byte readByte() throws EOFException {
        ensureReadable(1);
        return buf[index++];
    }
    
    public void ensureReadable(int requiredLength) throws EOFException {
        // The bound is the array length, not how much was written, so on a writer the zeroed tail
        // past index still counts as readable.
        if (index + requiredLength > buf.length) throw new EOFException();
    }
    
    public int readInt() throws EOFException {
        ensureReadable(4);
        
        // The top byte is left unmasked because shifting it by 24 places its sign bit correctly.
        // The lower bytes are masked to stop sign extension. Bytes FF FF FF FE give -2.
        int v = (buf[index] << 24) | ((buf[index + 1] & 0xFF) << 16) | ((buf[index + 2] & 0xFF) << 8) | (buf[index + 3] & 0xFF);
        index += 4;
        
        return v;
    }
    
    public byte[] readBytes(int len) throws EOFException {
        ensureReadable(len);
            
        // A negative len passes ensureReadable, but this allocation then throws
        // NegativeArraySizeException.
        byte[] result = new byte[len];
            
        System.arraycopy(buf, index, result, 0, len );
            
        index += len;
            
        return result;
    }
    
    public String readString() throws EOFException {
        int valueLen = readInt();
        byte[] valueBytes = readBytes(valueLen);
        String result = new String(valueBytes, SecureString.UTF8);
        wipe(valueBytes);

        return result;
    }
    
    public SecureString readSecureString() throws EOFException {
        int valueLen = readInt();
        byte[] valueBytes = readBytes(valueLen);
        SecureString result = new SecureString(new String(valueBytes, SecureString.UTF8));
        wipe(valueBytes);

        return result;
    }
    
    /**
     * SHA-256 over bytes 0..index-1, which gives 32 bytes. If the algorithm is unavailable it
     * returns a single zero byte instead.
     */
    public byte[] digest() {
        
        byte[] hash = null;
        
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(buf, 0, index);
            hash = digest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            hash = new byte[1];
        }
        
        return hash;
    }
    
    // Appends the hash of the written bytes, followed by the hash length
    public void writeDigest() {
        // Trailer layout: hash, then its length. With SHA-256 that is 32 bytes followed by the int
        // 32, adding 36 bytes.
        byte[] hash = digest();
        writeBytes(hash);
        writeInt(hash.length);
    }

    /**
     * Reads the trailer from the array end, hashes everything before the stored hash and compares,
     * then restores the cursor. For a 100-byte array, the length is at 96, the hash at 64..95, and
     * bytes 0..63 are hashed.
     */
    public boolean verifyDigest() throws EOFException {
        int startPos = getPosition();
        
        setPosition(buf.length - 4);
        int hashLen = readInt();
        int hashPos = buf.length - 4 - hashLen;
        setPosition(hashPos);
        byte[] expectedHash = readBytes(hashLen);
        
        // digest hashes up to index, so the cursor is moved to the start of the hash to leave the
        // trailer out.
        setPosition(hashPos);
        byte[] actualHash = digest();
        
        boolean hashesMatch = Arrays.equals(expectedHash, actualHash);
        
        setPosition(startPos);
        
        return hashesMatch;
    }
}
