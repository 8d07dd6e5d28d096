/*
 * An input filter that drops every typed or pasted character FileUtils.isAllowed rejects and keeps
 * the rest in order. Returning null tells the EditText to accept the source range unchanged, so a
 * new sequence is built only when at least one character was removed.
 */
package com.pelretix.passwordmanager.utility;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

final class AllowedCharsFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end,
            Spanned dest, int dstart, int dend) {
        
        boolean keepOriginal = true;
        // Sized for the whole source range, the most that can survive. For input "a/b", where only
        // '/' is rejected, it ends as "ab".
        StringBuilder sb = new StringBuilder(end - start);
        CharSequence retval = null;
        
        for (int i = start; i < end; ++i) {
            char c = source.charAt(i);
            
            if (FileUtils.isAllowed(c)) {
                sb.append(c);
            }
            else {
                keepOriginal = false;
            }
        }
        
        if (keepOriginal) {
            retval = null;
        }
        else {
            // Styled input keeps its spans on the shortened text, so styling such as composing
            // underlines is not lost from an edit that was only partly filtered.
            if (source instanceof Spanned) {
                SpannableString sp = new SpannableString(sb);
                TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, sp, 0);
                retval = sp;
            }
            else {
                retval = sb;
            }
        }
        
        return retval;
    }
}
