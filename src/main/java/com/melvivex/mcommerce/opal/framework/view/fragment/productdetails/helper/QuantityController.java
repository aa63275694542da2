/*
 * Keeps a quantity field and its plus and minus buttons in step with a shared QuantityViewState.
 * bind writes the stored quantity into the field, takes the limit from the product's first SKU,
 * then wires listeners, colours, the input filter and a text watcher. The buttons only rewrite the
 * field's text; the watcher then stores the parsed value back in the view state, refreshes colours
 * and accessibility labels, and asks the commands resolver, if one is set, for a new SKU key.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.ProductDetailsViewsCommandsResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.QuantityViewState;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

import inputfilter.MinMaxInputFilter;

/**
 * This class controls quantity field logic.
 */

public class QuantityController {
    /**
     * Upper bound on quantity, reset to 99 on each bind and then replaced by the first SKU's limit
     * when one is given; the up button, the button colours and the input filter all read it.
     */
    private int maxQuantity = 99;
    private EditText quantityEditText;
    private Button decreaseButton;
    private Button increaseButton;
    private Context context;
    private QuantityViewState quantityViewState;
    private ProductDetailsViewsCommandsResolver commandsResolver;
    /**
     * Set to true by the text watcher each time it asks the resolver for a SKU key.
     */
    private boolean skuKeyPending = false;
    private TextWatcher quantityWatcher;

    /**
     * Both buttons share this listener, which tells them apart by view id across the product
     * details, collections and store list layouts. It only changes the text, so all state updates
     * happen in the text watcher.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            com.dynatrace.android.callback.a_2.s(v);
            // The finally block makes sure the closing call runs even if parsing the field throws.
            try {
                if (v.getId() == R.id.id_productDetails_qtyUpBtn || v.getId() == R.id.id_collections_qtyUpBtn
                        || v.getId() == R.id.id_storeList_qtyUpBtn) {
                    //increase quantity
                    if (quantityEditText.getText().length() < 1) {
                        quantityEditText.setText("1");
                    }
                    int quantity = Integer.valueOf(quantityEditText.getText().toString());
                    // At the limit the text is left as it is: with a limit of 10, "9" becomes "10"
                    // and "10" stays "10".
                    if (quantity < maxQuantity) {
                        quantityEditText.setText(String.valueOf(quantity + 1));
                    }
                } else if (v.getId() == R.id.id_productDetails_qtyDownBtn || v.getId() == R.id.id_collections_qtyDownBtn
                        || v.getId() == R.id.id_storeList_qtyDownBtn) {
                    //decrease quantity
                    if (quantityEditText.getText().length() < 1) {
                        quantityEditText.setText("1");
                    }
                    int quantity = Integer.valueOf(quantityEditText.getText().toString());
                    // One is the floor: "2" becomes "1" and "1" stays "1".
                    if (quantity > 1) {
                        quantityEditText.setText(String.valueOf(quantity - 1));
                    }
                }
            } finally {
                com.dynatrace.android.callback.a_2.t();
            }
        }
    };


    public QuantityController(Context context) {

        this.context = context;
    }

    /**
     * Must run before the user can interact, since the click listener, the watcher and the
     * accessibility code all use the views and state stored here.
     */
    public void bind(EditText quantityEditText,
                     Button decreaseButton,
                     Button increaseButton,
                     QuantityViewState quantityViewState,
                     int enableColor,
                     int disableColor) {
        this.quantityEditText = quantityEditText;
        this.decreaseButton = decreaseButton;
        this.increaseButton = increaseButton;
        this.quantityViewState = quantityViewState;
        // The field is filled from the view state, so applyQuantityStyling can parse it as a
        // number.
        int quantity =  quantityViewState.getProductQty();
        this.quantityEditText.setText(String.valueOf(quantity));

        ProductDetailVO.Payload.Product product = (ProductDetailVO.Payload.Product)quantityViewState;
        // Only the first SKU's limit is used. A null limit falls back to the default maxQuantity.
        this.maxQuantity = 99;
        if (product.getSKUS() != null) {
            if (product.getSKUS().get(0) != null) {
                if (product.getSKUS().get(0).getItemMaxAllowedCount() != null) {
                    this.maxQuantity = product.getSKUS().get(0).getItemMaxAllowedCount();
                }
            }
        }

        // Runs after maxQuantity is settled, because the colour choice and the input filter both
        // depend on it.
        applyQuantityStyling( enableColor, disableColor);

        // Requests a SKU key when a resolver is present, the same call the watcher makes after
        // each edit.
        if (commandsResolver != null) {
            commandsResolver.createSkuKey();
        }

        // Returning true consumes the editor action, so the keyboard's default handling for it
        // does not run.
        quantityEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Turning focusability off clears the field's focus, and turning it back on lets
                // the user tap into it again later.
                quantityEditText.setFocusableInTouchMode(false);
                quantityEditText.setFocusable(false);
                quantityEditText.setFocusableInTouchMode(true);
                quantityEditText.setFocusable(true);
                //Hide the key board while typing qty directly
                UtilityMethods.hideKeyboard(context, quantityEditText);
                return true;
            }
        });
    }

    /**
     * Sets the starting colours from the current text: 1 disables minus, at or above the limit
     * disables plus, anything else enables both.
     */
    private void applyQuantityStyling(int enableColor, int disableColor) {
        increaseButton.setOnClickListener(clickListener);
        decreaseButton.setOnClickListener(clickListener);

        // The check for 1 runs first, so a quantity of 1 always enables plus, even when the limit
        // is also 1.
        if (Integer.parseInt(quantityEditText.getText().toString()) == 1) {
            decreaseButton.setTextColor(context.getResources().getColor(disableColor));
            increaseButton.setTextColor(context.getResources().getColor(enableColor));
        } else if (Integer.parseInt(quantityEditText.getText().toString()) >= maxQuantity){
            //  set increaseBtn to disable and decrease to enable color as quantity reached the maximum
            increaseButton.setTextColor(context.getResources().getColor(disableColor));
            decreaseButton.setTextColor(context.getResources().getColor(enableColor));
        } else {
            increaseButton.setTextColor(context.getResources().getColor(enableColor));
            decreaseButton.setTextColor(context.getResources().getColor(enableColor));
        }

        // setFilters replaces any filters already on the field with this single filter built from
        // 1 and the current limit.
        InputFilter qtyInputFilter = new MinMaxInputFilter(1, maxQuantity);
        InputFilter[] inputFilters = new InputFilter[]{qtyInputFilter};
        quantityEditText.setFilters(inputFilters);
        // The previous watcher is removed before a new one is added, so the field keeps one watcher.
        addQuantityWatcher( enableColor, disableColor);
    }

    /**
     * Tells accessibility services the current quantity, taken from the view state rather than the
     * field, so it matches the last value the watcher stored.
     */
    private View.AccessibilityDelegate accessibilityDelegate = new View.AccessibilityDelegate() {
        @Override
        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            super.onInitializeAccessibilityNodeInfo(host, info);
            info.setClassName("");
            if (quantityViewState != null) {
                String contentDescription = String.format(context.getResources().getString(R.string.current_quantity), quantityViewState.getProductQty());
                info.setContentDescription(contentDescription);
            }
        }
    };

    /**
     * Re-runs after every edit so the button descriptions announce the new quantity.
     */
    private void updateAccessibilityLabels() {
        quantityEditText.setAccessibilityDelegate(accessibilityDelegate);

        if (quantityViewState != null) {
            String contentDescription = String.format(context.getResources().getString(R.string.increase_quantity), quantityViewState.getProductQty());
            increaseButton.setContentDescription(contentDescription);
            contentDescription = String.format(context.getResources().getString(R.string.decrease_quantity), quantityViewState.getProductQty());
            decreaseButton.setContentDescription(contentDescription);
        }
    }

    /**
     * Labels are refreshed first so they are correct before the user makes any edit.
     */
    private void addQuantityWatcher(int enableColor, int disableColor) {
        updateAccessibilityLabels();

        if (quantityWatcher != null) {
            quantityEditText.removeTextChangedListener(quantityWatcher);
        }
        quantityWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String et = s.toString();
                // An empty field counts as 1 in the view state while its text stays empty, so
                // deleting every digit stores 1.
                if (TextUtils.isEmpty(et)) {
                    et = "1";
                }
                quantityViewState.setProductQty(Integer.parseInt(et));
                updateAccessibilityLabels();

                // Both buttons go back to enabled, and at most one is then disabled, so a colour
                // set for an earlier value never carries over.
                decreaseButton.setTextColor(context.getResources().getColor(enableColor));
                increaseButton.setTextColor(context.getResources().getColor(enableColor));

                if (quantityViewState.getProductQty() == 1) {
                    decreaseButton.setTextColor(context.getResources().getColor(disableColor));
                } else if (quantityViewState.getProductQty() >= maxQuantity) {
                    increaseButton.setTextColor(context.getResources().getColor(disableColor));
                }

                // Every text change, including those from the buttons, leads to a new SKU key
                // request when a resolver is present.
                if (commandsResolver != null) {
                    skuKeyPending = true;
                    commandsResolver.createSkuKey();
                }
            }
        };
        quantityEditText.addTextChangedListener(quantityWatcher);
    }
}
