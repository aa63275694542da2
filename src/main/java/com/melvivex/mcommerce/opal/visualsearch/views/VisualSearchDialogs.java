package com.melvivex.mcommerce.opal.visualsearch.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.visualsearch.model.FilterItem;
import com.melvivex.mcommerce.opal.visualsearch.model.LookbookFilterModel;

import java.util.Arrays;
import java.util.List;

/**
 * Dialogs of the visual search and lookbook screens.
 */
public final class VisualSearchDialogs {

    /** Gender choices: shown title, offers value, catalog value ("auto" = no override). */
    static final List<FilterItem> GENDERS = Arrays.asList(
            new FilterItem("Auto", LookbookFilterModel.DEFAULT_FILTER, LookbookFilterModel.DEFAULT_FILTER),
            new FilterItem("Women", "female", "womens"),
            new FilterItem("Men", "male", "mens"));

    /** Size-range choices, as the offers feed and the catalog name them. */
    static final List<FilterItem> SIZES = Arrays.asList(
            new FilterItem("Auto", LookbookFilterModel.DEFAULT_FILTER, LookbookFilterModel.DEFAULT_FILTER),
            new FilterItem("Regular", "melvivex", "regular"),
            new FilterItem("Plus", "melvivex_plus", "plus"),
            new FilterItem("Petite", "melvivex_petite", "petite"));

    private VisualSearchDialogs() {
    }

    /** Hears the gender and size picked (each null when left unpicked). */
    public interface FilterSelectionListener {
        void onFilterSelected(FilterItem genderMod, FilterItem sizeMod);
    }

    /**
     * Shows the gender and size choices, starting on the current values; "Apply" hands the
     * choice to the listener. The layout is the dialog's frame; the choices are added to it.
     */
    public static void showFilterDialog(Activity activity, @LayoutRes int layout, String gender, String size,
                                        final FilterSelectionListener listener) {
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        final RadioGroup genderGroup = addChoices(activity, content, "Gender", GENDERS, gender);
        final RadioGroup sizeGroup = addChoices(activity, content, "Size", SIZES, size);
        new AlertDialog.Builder(activity)
                .setView(content)
                .setPositiveButton("Apply", (dialog, which) -> listener.onFilterSelected(
                        picked(genderGroup, GENDERS), picked(sizeGroup, SIZES)))
                .setNegativeButton(R.string.lookbook_filter_cancel, (dialog, which) -> dialog.dismiss())
                .show();
    }

    private static RadioGroup addChoices(Activity activity, LinearLayout content, String title,
                                         List<FilterItem> items, String current) {
        TextView heading = new TextView(activity);
        heading.setText(title);
        content.addView(heading);
        RadioGroup group = new RadioGroup(activity);
        for (int i = 0; i < items.size(); i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(i + 1);
            button.setText(items.get(i).getTitle());
            group.addView(button);
            if (items.get(i).getValue().equals(current)) {
                group.check(i + 1);
            }
        }
        content.addView(group);
        return group;
    }

    private static FilterItem picked(RadioGroup group, List<FilterItem> items) {
        int id = group.getCheckedRadioButtonId();
        return id > 0 && id <= items.size() ? items.get(id - 1) : null;
    }
}
