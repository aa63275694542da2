package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * Spinner adapter of the registry forms whose last entry is the spinner's prompt: it is shown
 * when selected (setSelection(getCount())) but not offered in the list, so getCount() leaves it
 * out.
 */
public class CustomSpinnerAdapter extends ArrayAdapter<String> {

    public CustomSpinnerAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        return count > 0 ? count - 1 : 0;
    }
}
