/*
 * Serialises an EntryStore, encrypts it with the derived key and writes a versioned file. The file
 * holds the version byte, the password key's own fields, the ciphertext length, the ciphertext,
 * the digest length and a SHA-256 digest.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.crypto.PasswordKey;
import com.pelretix.passwordmanager.utility.ByteSerializer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

class DatabaseWriter {

  /**
   * Zeroes the array in place so the caller's buffer no longer holds its former contents.
   */
  static void wipe( byte[] bytes ) {
    for ( int i = 0; i < bytes.length; i++ ) {
      bytes[ i ] = 0;
    }
  }

  /**
   * Big-endian split: for 300 (0x0000012C) the result is {0, 0, 1, 44}; the byte casts drop the
   * sign-extended bits, so negative values also give their plain two's-complement bytes.
   */
  static byte[] intToBytes( int value ) {
    //@formatter:off
    return new byte[] {
            ( byte ) ( ( value & 0xFF000000 ) >> 24 ),
            ( byte ) ( ( value & 0x00FF0000 ) >> 16 ),
            ( byte ) ( ( value & 0x0000FF00 ) >> 8 ),
            ( byte ) ( ( value & 0x000000FF ) ) };
    //@formatter:on
  }

  public void writeDatabase( OutputStream stream,
                             PasswordKey passwordKey,
                             SecretKey derivedKey,
                             EntryStore db )
      throws DatabaseException, IOException, InvalidAlgorithmParameterException,
             InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
             IllegalBlockSizeException, NoSuchPaddingException {
    // The constant 3 appears here, in the digest, in the header byte and in passwordKey.write, so
    // all four must change together.
    ByteSerializer output = new ByteSerializer( 3 );
    db.writeTo( output );
    // The digest is written into the serialised plaintext before encryption, so it is encrypted
    // along with the entries.
    output.writeDigest();
    byte[] encrypted = output.encrypt( derivedKey );
    output.reset();
    byte[] length = intToBytes( encrypted.length );
    // SHA-256 over version, salt, length and ciphertext, appended after the data
    MessageDigest digest = MessageDigest.getInstance( "SHA-256" );
    digest.update( ( byte ) 3 );
    digest.update( passwordKey.salt );
    digest.update( length );
    digest.update( encrypted );
    byte[] hash = digest.digest();
    // A null stream still runs the whole serialise and encrypt path, but writes nothing.
    if ( stream != null ) {
      stream.write( 3 );
      passwordKey.write( new DataOutputStream( stream ), 3 );
      stream.write( length );
      stream.write( encrypted );
      // The hash is prefixed by its length as four big-endian bytes, which is 32 for SHA-256.
      stream.write( intToBytes( hash.length ) );
      stream.write( hash );
      stream.flush();
    }
    wipe( encrypted );
  }

}
