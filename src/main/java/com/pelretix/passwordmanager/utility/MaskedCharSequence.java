package com.pelretix.passwordmanager.utility;

/**
 * Shows the text as typed when visible. When hidden, it shows "*" for all but the last character,
 * so "abcd" appears as "***d".
 */
class MaskedCharSequence implements CharSequence {
    final PasswordInputView owner;

    private CharSequence source;

    public MaskedCharSequence(PasswordInputView owner,
            CharSequence source) {
        this.owner = owner;
        this.source = source;
    }
    
    @Override
    public char charAt(int index) {
        
        if (owner.passwordVisible) {
            return source.charAt(index);
        }
        else {
            // Only the last typed character stays readable while hidden
            return (index == length() - 1) ? source.charAt(index) : '*';
        }
    }

    /**
     * Keeps the source length so cursor and selection positions line up.
     */
    @Override
    public int length() {
        return source.length();
    }

    /**
     * Built from charAt, so a hidden range comes back masked like the drawn text.
     */
    @Override
    public CharSequence subSequence(int start, int end) {
        char[] chars = new char[end - start];
        for (int i = start; i < end; i++) {
            chars[i - start] = charAt(i);
        }
        return new String(chars);
    }
}
