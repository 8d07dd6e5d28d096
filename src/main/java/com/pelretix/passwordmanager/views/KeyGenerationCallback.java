/*
 * Adds a category when a name is entered, storing a freshly generated secret key with it and
 * resetting the search so the list shows it. Any exception is only printed, and the search is left
 * untouched.
 */
package com.pelretix.passwordmanager.views;

import com.pelretix.passwordmanager.crypto.CryptoUtil;
import com.pelretix.passwordmanager.utility.InputCallback;
import com.pelretix.passwordmanager.utility.SecureString;

import javax.crypto.SecretKey;

class KeyGenerationCallback extends InputCallback {
    final CategoryListView owner;

    KeyGenerationCallback(CategoryListView owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(SecureString value) {
        try {
            SecretKey key = CryptoUtil.generateKey();
            owner.categories.addEntry(key, value);
            owner.resetSearch();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
