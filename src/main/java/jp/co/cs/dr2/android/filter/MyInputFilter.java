/*
 * Accepts an inserted chunk of text only when the whole chunk matches the regex and the field
 * holds fewer than max_length characters before the edit; otherwise the chunk is dropped.
 */
package jp.co.cs.dr2.android.filter;

import android.text.InputFilter;
import android.text.Spanned;

public class MyInputFilter implements InputFilter {

    private final String regex;
    private final int max_length;

    public MyInputFilter(String regex, int max_length) {
        this.regex = regex;
        this.max_length = max_length;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return source.toString().matches(regex) && (dest.length() < max_length) ? source : "";
    }
}
