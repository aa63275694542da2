package app.typeface;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

/**
 * Sets of card numbers the app remembers across launches, by name (e.g. "deleted" for store-cash
 * cards the member removed from the wallet).
 */
public final class SavedCards {

    private static final String PREFS = "saved_cards";

    private SavedCards() {
    }

    /**
     * A copy of the named set; empty when nothing was saved or there is no context.
     */
    public static Set<String> load(Context context, String name) {
        if (context == null) {
            return new HashSet<>();
        }
        return new HashSet<>(context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
                .getStringSet(name, new HashSet<String>()));
    }
}
