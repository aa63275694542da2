package com.melvivex.mcommerce.opal.modules.lnr.framework.view.component.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * The text field of the lists and registry screens (list name, event location).
 */
public class LnREditText extends AppCompatEditText {

    public LnREditText(Context context) {
        super(context);
    }

    public LnREditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LnREditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
