/*
 * Wraps a String for secret text. It can overwrite the string's characters through reflection, and
 * it compares, equates and hashes text by PRIMARY-strength collation in the default locale, so
 * differences that strength ignores, such as case in many locales, do not count. Bytes are always
 * UTF-8.
 */
package com.pelretix.passwordmanager.utility;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.text.Collator;

public class SecureString {
    
    public final static Charset UTF8 = Charset.forName("UTF-8");
    
    final String value;
    
    public SecureString(String value) {
        this.value = value;
    }
    
    /**
     * A null input becomes an empty SecureString. Other input is copied into a new String, so
     * wiping the result leaves the caller's string untouched.
     */
    public static SecureString of(String value) {
        return value == null  ? new SecureString("") : new SecureString(new String(value));
    }
    
    /**
     * Uses the same PRIMARY collation as equals and hashCode, so 0 here agrees with equals.
     */
    public int compareCollated(SecureString that) {
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
        return collator.compare(this.value, that.value);
    }

    public byte[] toBytes() {
        return value.getBytes(UTF8);
    }
    
    // Overwrites the string's backing characters through reflection
    public void wipe() {
        Field f;
        try {
            // When String has no char[] field named "value", it returns without wiping anything.
            f = String.class.getDeclaredField("value");
            
            if (f == null || f.getType() != char[].class) return;
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;            
        }
        
        // Needed because String's field is private.
        f.setAccessible(true);
        
        char[] val;
        try {
            val = (char[]) f.get(value);
            
            for (int i = 0; i < val.length; ++i) {
                // Zeroes the array in place, so every holder of this same String object sees the
                // cleared text.
                val[i] = 0;
            }
            
        } catch (IllegalAccessException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
    
    public boolean equalsString(String that) {
        // Exact String equality, unlike the collated equals.
        return this.value.equals(that);
    }

    public int length() {
        return value.length();
    }

    @Override
    public boolean equals(Object that) {
        boolean retval = false;
        
        if (that instanceof SecureString) {
            Collator collator = Collator.getInstance();
            collator.setStrength(Collator.PRIMARY);
            retval = collator.equals(this.value, ((SecureString) that).value);
        }
        
        return retval;

    }
    
    /**
     * Hashes the PRIMARY-strength collation key, so strings that equals calls equal hash alike.
     */
    @Override
    public int hashCode() {
        Collator collator = Collator.getInstance();
        collator.setStrength(Collator.PRIMARY);
        return collator.getCollationKey(this.value).hashCode();
    }
    
    @Override
    public String toString() {
        // Returns a new String, so wiping this object does not clear what was handed out, and the
        // reverse.
        return new String(value);
    }
}
