/*
 * Shows two tab buttons on a product matrix screen, one for online shopping and one for the user's
 * chosen store, and keeps them in step with the owning ProductMatrixFragment. A click restyles
 * both buttons, records the choice in bopusMyStore, asks the fragment to reload with the matching
 * source, and stamps the view's tag with the clicked tab. The selected tab is disabled so it
 * cannot be clicked again. The star icon on the store button appears only when a user store is
 * saved, and it is tinted to match the button's state.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff.Mode;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dynatrace.android.callback.Callback;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.view.fragment.ProductMatrixFragment;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;

public class PMPBopusMyStoreView extends RelativeLayout implements View.OnClickListener {
	
	/**
	 * True while the store tab is active; setBopusMyStoreText reads it to decide whether to tint
	 * the star.
	 */
	private boolean bopusMyStore=false;
	private Context context;
	private Button melvivexComButton;
	private Button myStoreButton;
	private ProductMatrixFragment fragment;
	/**
	 * Holds a color resource id, not a color value; each use resolves it through
	 * getResources().getColor.
	 */
	private int tintColor=R.color.actionbar_background;
	
	/**
	 * The inflated layout must contain btn_melvivex_com and btn_set_my_store; otherwise findViewById
	 * returns null and the constructor fails.
	 */
	public PMPBopusMyStoreView(ProductMatrixFragment parent,int layoutId){
		// The fragment must already be attached, because its activity supplies the context for
		// both super and the inflater.
		super(parent.getActivity());
		context=parent.getActivity();
		fragment=parent;
		LayoutInflater.from(context).inflate(layoutId, this,true);
		
		melvivexComButton=(Button)findViewById(R.id.btn_melvivex_com);
		// This call runs while bopusMyStore is still false, so if a store is saved,
		// setBopusMyStoreText gives its star the tint color.
		setMelvivexComText(ServerMessagesVO.getProperties().getBopusPMPOnlineTab());
		myStoreButton=(Button) findViewById(R.id.btn_set_my_store);
		setBopusMyStoreText(ServerMessagesVO.getProperties().getBopusPMPSetMyStoreTab());
		
		melvivexComButton.setOnClickListener(this);
		myStoreButton.setOnClickListener(this);
	}
	
	
	public boolean getBopusMyStore(){
		return bopusMyStore;
	}
	
	public void setBopusMyStore(boolean b){
		bopusMyStore=b;
		
	}
	
	public void setMelvivexComText(String text) {
		melvivexComButton.setText(text);
	}
	
	public void setBopusMyStoreText(String text) {
		// With no saved user store, the drawables are cleared and getCompoundDrawables()[0]
		// becomes null, which is why every later tint call checks for null.
		if (MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore()==null){
			myStoreButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}else{
			myStoreButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.bopus_pmp_star, 0, 0, 0);
			// In store mode no filter is set here; the tab methods apply white to the star
			// instead.
			if (!getBopusMyStore()){
				int color=getResources().getColor(tintColor);
				if (myStoreButton.getCompoundDrawables()[0]!=null){
					myStoreButton.getCompoundDrawables()[0].setColorFilter(color,Mode.SRC_ATOP);
				}
			}
		}
		myStoreButton.setText(text);
		
	}
	
	public boolean isVisibleNow(){
		return getVisibility()==View.VISIBLE;
	}
	
	public void setInitialButtonStates(boolean myStoreSelected){
		// Unlike the click handlers, this gives the unselected button the tint color instead of
		// black text, and it neither reloads the fragment nor sets the tag.
		int color=getResources().getColor(tintColor);
		if (myStoreSelected){
			setBopusMyStore(true);
			applyTabStyle(melvivexComButton,R.drawable.btn_bopus_my_store_unselected,color,true);
			applyTabStyleOther(myStoreButton,R.drawable.btn_bopus_my_store_selected,Color.WHITE,false);
			if (myStoreButton.getCompoundDrawables()[0]!=null){
				myStoreButton.getCompoundDrawables()[0].setColorFilter(Color.WHITE,Mode.SRC_ATOP);
			}
		}else{
			setBopusMyStore(false);
			applyTabStyle(melvivexComButton,R.drawable.btn_bopus_my_store_selected,Color.WHITE,false);
			applyTabStyleOther(myStoreButton,R.drawable.btn_bopus_my_store_unselected,color,true);
			if (myStoreButton.getCompoundDrawables()[0]!=null){
				myStoreButton.getCompoundDrawables()[0].setColorFilter(color,Mode.SRC_ATOP);
			}
		}
		
	}
	
	/**
	 * applyTabStyle and applyTabStyleOther have identical bodies; callers use the first for the
	 * online button and the second for the store button.
	 */
	private void applyTabStyle(Button button, int backgnd, int textColor, boolean enabled){
		button.setTextColor(textColor);
		button.setBackgroundResource(backgnd);
		button.setEnabled(enabled);
		
	}
	
	private void applyTabStyleOther(Button button, int backgnd, int textColor, boolean enabled){
		button.setTextColor(textColor);
		button.setBackgroundResource(backgnd);
		button.setEnabled(enabled);
		
	}
	
	
	private void showMelvivexComTab(){
		int color=getResources().getColor(tintColor);
		setBopusMyStore(false);
		applyTabStyle(melvivexComButton,R.drawable.btn_bopus_my_store_selected,Color.WHITE,false);
		applyTabStyleOther(myStoreButton,R.drawable.btn_bopus_my_store_unselected,Color.BLACK,true);
		if (myStoreButton.getCompoundDrawables()[0]!=null){
			myStoreButton.getCompoundDrawables()[0].setColorFilter(color,Mode.SRC_ATOP);
		}
		// The tag is set only after reloadWithOnlineStore returns, so a reload that throws leaves
		// the previous tag in place.
		fragment.reloadWithOnlineStore();
		setTag("melvivex_com_clicked");
	}
	
	private void showMyStoreTab(){
		setBopusMyStore(true);
		applyTabStyle(melvivexComButton,R.drawable.btn_bopus_my_store_unselected,Color.BLACK,true);
		applyTabStyleOther(myStoreButton,R.drawable.btn_bopus_my_store_selected,Color.WHITE,false);
		

		// The reload runs before the star is recolored, while showMelvivexComTab recolors before
		// reloading.
		fragment.reloadWithBopusStore();
		if (myStoreButton.getCompoundDrawables()[0]!=null){
			myStoreButton.getCompoundDrawables()[0].setColorFilter(Color.WHITE,Mode.SRC_ATOP);
		}
		
		setTag("my_store_clicked");
	}



	@Override
	public void onClick(View v) {
		// The Callback enter and exit calls wrap the handler, and finally guarantees the exit call
		// even if a tab method throws. Clicks carrying any other view id do nothing.
		Callback.onClick_ENTER(v);
		try{
			if (v.getId()==R.id.btn_melvivex_com){
				showMelvivexComTab();
			}else if (v.getId()==R.id.btn_set_my_store){
				showMyStoreTab();
			}
		}finally{
			Callback.onClick_EXIT();
		}
		
	}

}
