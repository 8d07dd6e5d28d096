/*
 * Wraps ciphertext text in a SecureString and converts to and from plaintext through CryptoUtil's
 * text methods. Both directions return null on any failure after printing the stack trace, so
 * callers must check for null.
 */
package com.pelretix.passwordmanager.utility;

import javax.crypto.SecretKey;

import com.pelretix.passwordmanager.crypto.CryptoUtil;

public class EncryptedString {
    
    private final SecureString value;
    
    public EncryptedString(SecureString value) {
        this.value = value;
    }

    public static EncryptedString encrypt(SecretKey key, SecureString plainText) {
        EncryptedString result = null;
        
        try {
            String cipherText = CryptoUtil.encryptText(key, plainText.value);
            result = new EncryptedString(new SecureString(cipherText));
        } catch (Exception e) {
            
            e.printStackTrace();
        }
        return result;
    }
    
    public SecureString decrypt(SecretKey key) {
        SecureString plainText = null;
        
        try {
            String text = CryptoUtil.decryptText(key, value.toString());
            plainText = new SecureString(text);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return plainText;
    }
    
    /**
     * Clears the stored ciphertext, not any plaintext returned earlier.
     */
    public void wipe() {
        value.wipe();
    }

}
