/*
 * Builds a sample database file named Example on first use. If the file already exists it is
 * returned untouched; otherwise a session is opened on it with a fixed password, the root store is
 * filled with folders, groups and typed fields, and the session is closed through the current
 * activity. Every folder gets its own freshly generated key, and each group's fields are locked
 * with that folder's key as they are added. Any exception is printed and turns into a null result.
 */
package com.pelretix.passwordmanager.database;

import com.pelretix.passwordmanager.App;
import com.pelretix.passwordmanager.crypto.CryptoUtil;
import com.pelretix.passwordmanager.utility.SecureString;

import java.io.File;
import java.io.IOException;

public class ExampleDatabaseFactory {

  public static File createExampleFile() {
    // The shared session manager holds the open file between openFile and closeWithPrompt, so
    // every addition below goes into that session.
    DatabaseManager manager = App.getSessionManager();
    try {
      File file = DatabaseManager.getDatabaseFile( "Example" );
      // An existing file is never overwritten, so changes a user made to the sample survive later
      // calls.
      if ( file.exists() ) {
        return file;
      }
      // The root store read on the next line is taken from this session, so openFile must come
      // first.
      manager.openFile( file, new SecureString( "password" ) );
      EntryStore       db           = manager.getRootGroup();
      // addEntry on the root returns a new folder with the given key and name; each of the six
      // sample folders gets a separate key from CryptoUtil.generateKey.
      Folder shopping     = db.addEntry( CryptoUtil.generateKey(), new SecureString( "Shopping" ) );
      // Groups come from their folder's add, which ties them to that folder, so the add*Entry
      // calls below lock their text with its key.
      Group  amazon       = shopping.add( new SecureString( "Amazon" ) );
      // The add*Entry results are not checked. Each one returns false and stores nothing when
      // locking the key or the value gives null, so such a field would simply be absent.
      amazon.addTextEntry( new SecureString( "Username" ), new SecureString( "tim@example.com" ) );
      amazon.addPasswordEntry( new SecureString( "Password" ), new SecureString( "password" ) );
      Group  ebay         = shopping.add( new SecureString( "Ebay" ) );
      ebay.addTextEntry( new SecureString( "Username" ), new SecureString( "tim@example.com" ) );
      ebay.addPasswordEntry( new SecureString( "Password" ), new SecureString( "password" ) );
      // Several fields in one group may share a type; they are kept in the order they are added.
      ebay.addPasswordEntry( new SecureString( "Secret Question Answer" ), new SecureString( "Easy to guess" ) );
      Folder games        = db.addEntry( CryptoUtil.generateKey(), new SecureString( "Games" ) );
      Group  finalFantasy = games.add( new SecureString( "Final Fantasy" ) );
      finalFantasy.addTextEntry( new SecureString( "Username" ), new SecureString( "my username" ) );
      finalFantasy.addPasswordEntry( new SecureString( "Password" ), new SecureString( "password" ) );
      finalFantasy.addTextEntry( new SecureString( "Character Name" ), new SecureString( "Phoenix" ) );
      Folder accounts     = db.addEntry( CryptoUtil.generateKey(), new SecureString( "Accounts" ) );
      Group  email        = accounts.add( new SecureString( "Email" ) );
      email.addTextEntry( new SecureString( "Username" ), new SecureString( "tim@example.com" ) );
      email.addPasswordEntry( new SecureString( "Password" ), new SecureString( "password" ) );
      email.addUrlEntry( new SecureString( "Website" ), new SecureString( "www.gmail.com" ) );
      Group  bank         = accounts.add( new SecureString( "Bank" ) );
      bank.addTextEntry( new SecureString( "Username" ), new SecureString( "my username" ) );
      bank.addPasswordEntry( new SecureString( "Password" ), new SecureString( "password" ) );
      bank.addPasswordEntry( new SecureString( "Pin" ), new SecureString( "1234" ) );
      Folder numbers      = db.addEntry( CryptoUtil.generateKey(), new SecureString( "Phone Numbers" ) );
      Group  family       = numbers.add( new SecureString( "Family" ) );
      // Phone values are passed as SecureString text like any other field, so the digits are held
      // as characters, not as a number.
      family.addPhoneEntry( new SecureString( "Dad" ), new SecureString( "7444741731733724744" ) );
      family.addPhoneEntry( new SecureString( "Gran" ), new SecureString( "243643221726476346346" ) );
      family.addPhoneEntry( new SecureString( "Brother" ), new SecureString( "7413473473737" ) );
      Group  work         = numbers.add( new SecureString( "Work" ) );
      work.addPhoneEntry( new SecureString( "Dan" ), new SecureString( "3243242342342" ) );
      work.addPhoneEntry( new SecureString( "Clare" ), new SecureString( "1445646346" ) );
      Group  useful       = numbers.add( new SecureString( "Useful" ) );
      useful.addPhoneEntry( new SecureString( "Plumber" ), new SecureString( "24364326346346" ) );
      useful.addPhoneEntry( new SecureString( "Flowers Shop" ), new SecureString( "3252156426142646" ) );
      Group  friends      = numbers.add( new SecureString( "Friends" ) );
      friends.addPhoneEntry( new SecureString( "Mary" ), new SecureString( "2462561324646164" ) );
      friends.addPhoneEntry( new SecureString( "Laura" ), new SecureString( "23423252532525" ) );
      friends.addPhoneEntry( new SecureString( "Tom" ), new SecureString( "312524677475" ) );
      Folder diary        = db.addEntry( CryptoUtil.generateKey(), new SecureString( "Diary 2016" ) );
      Group  jan          = diary.add( new SecureString( "January" ) );
      jan.addTextEntry( new SecureString( "Saturday 2nd" ), new SecureString( "Visited Mary for lunch, and went shopping in the afternoon." ) );
      jan.addTextEntry( new SecureString( "Tuesday 19th" ), new SecureString( "Got pizza with Tom and went to cinema" ) );
      Group  feb          = diary.add( new SecureString( "February" ) );
      feb.addTextEntry( new SecureString( "Friday 5th" ), new SecureString( "Went to Tom's birthday party, had a great time." ) );
      feb.addTextEntry( new SecureString( "Wednesday 17th" ), new SecureString( "Off sick from work, stayed in bed all day" ) );
      // This folder reuses a name that is also a group under Phone Numbers; the two sit at
      // different levels and are separate objects.
      Folder contacts     = db.addEntry( CryptoUtil.generateKey(), new SecureString( "Friends" ) );
      Group  mary         = contacts.add( new SecureString( "Mary" ) );
      mary.addPhoneEntry( new SecureString( "Phone number" ), new SecureString( "2462561324646164" ) );
      mary.addEmailEntry( new SecureString( "Email" ), new SecureString( "mary@blog.com" ) );
      mary.addUrlEntry( new SecureString( "Blog" ), new SecureString( "mary.blog.com" ) );
      // Dates go in as three ints with no SecureString value; only the label is locked, inside
      // addDateEntry.
      mary.addDateEntry( new SecureString( "Birthday" ), 1985, 4, 7 );
      mary.addTextEntry( new SecureString( "Favourite Colour" ), new SecureString( "Red" ) );
      mary.addTextEntry( new SecureString( "Favourite Food" ), new SecureString( "Spaghetti" ) );
      Group  laura        = contacts.add( new SecureString( "Laura" ) );
      laura.addPhoneEntry( new SecureString( "Phone number" ), new SecureString( "23423252532525" ) );
      laura.addDateEntry( new SecureString( "Birthday" ), 1983, 6, 23 );
      laura.addTextEntry( new SecureString( "Favourite Colour" ), new SecureString( "Green" ) );
      laura.addTextEntry( new SecureString( "Favourite Food" ), new SecureString( "Doughnuts" ) );
      Group  tom          = contacts.add( new SecureString( "Tom" ) );
      tom.addPhoneEntry( new SecureString( "Phone number" ), new SecureString( "312524677475" ) );
      tom.addDateEntry( new SecureString( "Birthday" ), 1987, 2, 5 );
      tom.addTextEntry( new SecureString( "Favourite Colour" ), new SecureString( "Red" ) );
      tom.addTextEntry( new SecureString( "Favourite Food" ), new SecureString( "Pizza" ) );
      // Closing hands the current activity to closeWithPrompt, and the file is returned only after
      // that call returns.
      manager.closeWithPrompt( App.getInstance().getCurrentActivity() );
      return file;
    }
    catch ( IOException e ) {
      // Input or output failures are printed and fall through to the null return.
      e.printStackTrace();
    }
    catch ( Exception e ) {
      // Any other exception is handled the same way.
      e.printStackTrace();
    }
    // Null tells the caller that no example file is available.
    return null;
  }

}
