/*
 * Holds a named, ordered list of fields inside a folder. The parent folder supplies lock and
 * unlock, so every field key and value is encrypted with that folder's key. A group is stored as
 * its name, then the field count, then each field in turn, and readGroup reads that same layout
 * back through Folder.add and Field.readField. Moving to another folder first has each field load
 * from the new folder and only then changes the parent.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.database.field.CustomField;
import com.pelretix.passwordmanager.database.field.DateField;
import com.pelretix.passwordmanager.database.field.EmailField;
import com.pelretix.passwordmanager.database.field.Field;
import com.pelretix.passwordmanager.database.field.PasswordField;
import com.pelretix.passwordmanager.database.field.PhoneField;
import com.pelretix.passwordmanager.database.field.TextField;
import com.pelretix.passwordmanager.database.field.WebsiteField;
import com.pelretix.passwordmanager.utility.ByteSerializer;
import com.pelretix.passwordmanager.utility.EncryptedString;
import com.pelretix.passwordmanager.utility.InstalledApp;
import com.pelretix.passwordmanager.utility.ListUtils;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.IOException;
import java.util.ArrayList;

public class Group {

  private Folder          parent;
  private SecureString    name;
  /**
   * Raw list that holds Field objects; reads cast each element back to Field.
   */
  private final ArrayList entries;

  Group( Folder parent, SecureString name ) {
    this.parent = parent;
    this.name = name;
    entries = new ArrayList<Field>();
  }

  /**
   * Reads in the order writeTo writes: the name, the count, then that many fields, each attached
   * to the new group by Field.readField.
   */
  public static void readGroup( Folder folder, ByteSerializer input ) throws IOException {
    Group group = folder.add( input.readSecureString() );
    int   count = input.readInt();
    for ( int index = 0; index < count; index++ ) {
      Field.readField( group, input );
    }
  }

  public int getEntryCount() {
    return entries.size();
  }

  public Field getEntry( int index ) {
    return ( Field ) entries.get( index );
  }

  /**
   * Decryption is delegated to the parent folder, so a field is read back with the key of
   * whichever folder the group currently belongs to.
   */
  public SecureString unlock( EncryptedString key ) {
    return parent.unlock( key );
  }

  /**
   * The new key is locked with the parent's key before it is stored in the field at that index.
   */
  public void setEntryKey( int index, SecureString key ) {
    ( ( Field ) entries.get( index ) ).setKey( parent.lock( key ) );
  }

  void writeTo( ByteSerializer output ) {
    output.writeSecureString( name );
    output.writeInt( entries.size() );
    for ( Field entry1 : ( ArrayList< Field > ) entries ) {
      entry1.write( output );
    }
  }

  public void setName( SecureString name ) {
    this.name = name;
  }

  /**
   * Returns false for a null folder or the current one; otherwise the group is appended to the end
   * of the target's items.
   */
  public boolean moveToFolder( Folder folder ) {
    if ( folder == null || folder == parent ) {
      return false;
    }
    // Each field loads from the target folder while the parent still points at the old one.
    for ( Field entry : ( ArrayList< Field > ) entries ) {
      entry.loadFrom( folder );
    }
    parent.items.remove( this );
    parent = folder;
    parent.items.add( this );
    return true;
  }

  /**
   * Unlike the typed add methods, this stores the field as given, without locking anything, and
   * always reports true.
   */
  public boolean addEntry( Field entry ) {
    entries.add( entry );
    return true;
  }

  public boolean addDateEntry( SecureString key, int year, int month, int day ) {
    EncryptedString encKey = parent.lock( key );
    if ( encKey == null ) {
      return false;
    }
    DateField entry = new DateField( this, encKey, year, month, day );
    entries.add( entry );
    return true;
  }

  /**
   * Both the key and the value are locked first; if either lock gives null, no field is added and
   * false is returned.
   */
  public boolean addTextEntry( SecureString key, SecureString value ) {
    EncryptedString encKey   = parent.lock( key );
    EncryptedString encValue = parent.lock( value );
    if ( encKey == null || encValue == null ) {
      return false;
    }
    TextField entry = new TextField( this, encKey, encValue );
    entries.add( entry );
    return true;
  }

  /**
   * The key and the app are handed to CustomField as they are, not locked through the folder.
   */
  public boolean addValueEntry( SecureString key, InstalledApp value ) {
    CustomField entry = new CustomField( this, key, value );
    entries.add( entry );
    return true;
  }

  /**
   * Returns the field's new index: 4 becomes 3 when ListUtils moved it up, and stays 4 when it did
   * not.
   */
  public int previousIndex( int index ) {
    return ListUtils.moveUp( entries, index ) ? index - 1 : index;
  }

  public int nextIndex( int index ) {
    return ListUtils.moveDown( entries, index ) ? index + 1 : index;
  }

  /**
   * Linear search of the parent's items by identity; -1 means the parent does not list this group.
   */
  public int getIndex() {
    int count = parent.count();
    for ( int index = 0; index < count; index++ ) {
      if ( parent.getItem( index ) == this ) {
        return index;
      }
    }
    return -1;
  }

  public Folder getFolder() {
    return parent;
  }

  public void removeEntry( Field field ) {
    entries.remove( field );
  }

  /**
   * Same as moveToFolder, except that the group is inserted at index 0 of the target.
   */
  public boolean moveToFolderTop( Folder folder ) {
    if ( folder == null || folder == parent ) {
      return false;
    }
    for ( Field entry : ( ArrayList< Field > ) entries ) {
      entry.loadFrom( folder );
    }
    parent.items.remove( this );
    parent = folder;
    parent.items.add( 0, this );
    return true;
  }

  public boolean addEmailEntry( SecureString key, SecureString value ) {
    EncryptedString encKey   = parent.lock( key );
    EncryptedString encValue = parent.lock( value );
    if ( encKey == null || encValue == null ) {
      return false;
    }
    EmailField entry = new EmailField( this, encKey, encValue );
    entries.add( entry );
    return true;
  }

  /**
   * The group is removed from its folder before wiping, so the folder never lists a group whose
   * name has been erased.
   */
  public void delete() {
    parent.remove( this );
    release();
  }

  public boolean addUrlEntry( SecureString key, SecureString value ) {
    EncryptedString encKey   = parent.lock( key );
    EncryptedString encValue = parent.lock( value );
    if ( encKey == null || encValue == null ) {
      return false;
    }
    WebsiteField entry = new WebsiteField( this, encKey, encValue );
    entries.add( entry );
    return true;
  }

  /**
   * Wipes the name and releases each field; the name should not be read afterwards.
   */
  public void release() {
    name.wipe();
    for ( Field entry1 : ( ArrayList< Field > ) entries ) {
      entry1.release();
    }
  }

  public boolean addPhoneEntry( SecureString key, SecureString value ) {
    EncryptedString encKey   = parent.lock( key );
    EncryptedString encValue = parent.lock( value );
    if ( encKey == null || encValue == null ) {
      return false;
    }
    PhoneField entry = new PhoneField( this, encKey, encValue );
    entries.add( entry );
    return true;
  }

  public SecureString getName() {
    return name;
  }

  public boolean addPasswordEntry( SecureString key, SecureString value ) {
    EncryptedString encKey   = parent.lock( key );
    EncryptedString encValue = parent.lock( value );
    if ( encKey == null || encValue == null ) {
      return false;
    }
    PasswordField entry = new PasswordField( this, encKey, encValue );
    entries.add( entry );
    return true;
  }

}
