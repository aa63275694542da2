/*
 * Shows the name of the first store in a list, adding "+N" for the other stores and an icon when
 * that store's number matches the user store read from preferences; an empty or null list hides
 * the whole view. An optional styled attribute sets the name's text size in sp once the layout is
 * inflated.
 */
package com.melvivex.mcommerce.opal.framework.view.component.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.util.List;

public class MyStoreView extends LinearLayout {
	private TextView nameText;
	private Context context;
	/**
	 * Read once in initView, so the icon check uses the user store as it was when the view was
	 * built.
	 */
	private StoreLocatorVO.Payload.Store userStore;
	private ImageView storeIcon;
	public MyStoreView(Context context) {
		super(context);
		initView(context, null);
	}

	public MyStoreView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public MyStoreView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}

	private void initView(Context context, AttributeSet attrs) {
		userStore = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();

		this.context = context;
		int myStoreTextSize = 0;
		if (attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.myStoreView, 0, 0);
			// Index 0 of the myStoreView styleable, with a default of 0; any value of 0 or less
			// keeps the layout's own text size.
			myStoreTextSize = a.getInt(0, 0);
			a.recycle();
		}

		View.inflate(context, R.layout.my_store_view, this);
		nameText = (TextView) findViewById(R.id.tv_my_store_name);
		storeIcon = (ImageView)findViewById(R.id.iv_my_store_icon);
		// Applied only after inflation, because nameText is not found until the layout is
		// inflated.
		if (myStoreTextSize > 0) {
			setMyStoreTextSize(myStoreTextSize);
		}
	}

	private void setStoreVisible(boolean visible) {
		if (visible)
			setVisibility(View.VISIBLE);
		else
			setVisibility(View.GONE);
	}

	public void setMyStore(List<StoreLocatorVO.Payload.Store> stores) {
		if (stores != null && stores.size() > 0 && stores.get(0) != null) {
			setStoreVisible(true);
			nameText.setVisibility(View.VISIBLE);
			// The icon shows only when the stored number equals the first store's number; a null
			// userStore hides it.
			if(userStore!=null && userStore.getStoreNum().equals(stores.get(0).getStoreNum())) {
				storeIcon.setVisibility(View.VISIBLE);
			} else {
				storeIcon.setVisibility(View.GONE);
			}
			// String.valueOf turns a null name into "null". For example, three stores with the
			// first named "Main" give "Main +2", which then goes through t2.
			String storeName = String.valueOf(stores.get(0).getStoreName());
			if (stores.size() > 1) {
				storeName = storeName + " +" + (stores.size() - 1);
			}

			nameText.setText(UtilityMethods.t2(storeName));

		} else {
			setStoreVisible(false);
		}
	}

	/**
	 * The value is read as scaled pixels (sp), so it follows the user's font scale.
	 */
	public void setMyStoreTextSize(int textSize) {
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
	}

}
