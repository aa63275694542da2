package inputfilter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a number field take only edits that keep its value within min..max (inclusive); any
 * other edit, or text that is not a number, is dropped.
 */
public class MinMaxInputFilter implements InputFilter {
    private final int min;
    private final int max;

    public MinMaxInputFilter(int min, int max) {
        this.min = Math.min(min, max);
        this.max = Math.max(min, max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.isEmpty()) {
            // Clearing the field is allowed; the quantity watcher handles the empty text.
            return null;
        }
        try {
            int value = Integer.parseInt(result);
            if (value >= min && value <= max) {
                return null;
            }
        } catch (NumberFormatException ignored) {
            // Not a number: drop the edit.
        }
        return "";
    }
}
