/*
 * Backs an address autocomplete dropdown with a list of lookup results, one text row per result
 * built by label. The list is replaced through setItems or setSuggestions, which do not redraw;
 * the dropdown changes when the filter publishes, since publishResults calls notifyDataSetChanged.
 * The filter hands back the current list whatever was typed, so the adapter never narrows the
 * results itself. getItem returns the row text, while getSuggestion gives the caller the
 * underlying result object for the same position.
 */
package suggest;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.melvivex.mcommerce.opal.framework.vo.FindAddressesVO;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The address field's typeahead dropdown: the addresses the address lookup service suggested for
 * what was typed, one line each ("text description"). The service already matched them, so the
 * dropdown shows them as they came; the list is swapped with setItems/setSuggestions.
 */
public class AddressSuggestAdapter extends BaseAdapter implements Filterable {

    private final WeakReference<? extends Fragment> fragmentRef;
    private final Context context;
    /**
     * Never null: setItems swaps a null argument for an empty list.
     */
    private List<FindAddressesVO.Item> items = new ArrayList<>();

    /** layoutId: the row layout the screen asked for (rows are plain one-line items). */
    public AddressSuggestAdapter(WeakReference<? extends Fragment> fragmentRef, Context context, int layoutId) {
        this.fragmentRef = fragmentRef;
        this.context = context;
    }

    public void setItems(List<FindAddressesVO.Item> items) {
        // Stores the list as given, not a copy, and does not notify observers; rows update on the
        // next notifyDataSetChanged, such as the filter's publishResults.
        this.items = items != null ? items : new ArrayList<>();
    }

    public void setSuggestions(List<FindAddressesVO.Item> suggestions) {
        setItems(suggestions);
    }

    public FindAddressesVO.Item getSuggestion(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current list.
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the row text rather than the result object; the filter's default conversion uses
        // its toString, so this text is what a selection puts into the field.
        return label(items.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when given; the cast relies on the platform one-line dropdown layout
        // having a TextView as its root.
        TextView row = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_dropdown_item_1line, parent, false));
        row.setText(label(items.get(position)));
        return row;
    }

    private static String label(FindAddressesVO.Item item) {
        if (item == null) {
            return "";
        }
        String text = item.getText() != null ? item.getText() : "";
        // Worked cases: text "10 Main St" with description "Springfield" gives "10 Main St
        // Springfield"; a null text with that description gives " Springfield"; an empty
        // description gives just the text.
        return TextUtils.isEmpty(item.getDescription()) ? text : text + " " + item.getDescription();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Runs on the filter's worker thread and returns the current list untouched, so
                // the typed constraint never removes a row.
                results.values = items;
                results.count = items.size();
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // The only place this adapter notifies observers, so it is what makes a list set
                // through setItems appear.
                notifyDataSetChanged();
            }
        };
    }
}
