/*
 * Drives the gift-with-purchase and purchase-with-purchase area of a product detail screen.
 * displayConfigurationMessage stores the passed views and offer data in fields and takes the first
 * product offer and the group type of its first offer group. It then asks
 * OffersHelper.getOfferConfigMessages for a map of messages, which displayOfferConfigMessages
 * writes into the text views. setOfferQualification then styles the add-gift button and tick image
 * from the map's "enableButtons" value. The selected amount comes from the SKU code the resolver
 * reports, looked up in the stored product. Fields persist between calls, so the offer details and
 * type keep their earlier values when a later offer has no usable group type.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.helper;

import android.app.Activity;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.OffersHelper;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.iface.ProductDetailsViewsCommandsResolver;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils.ProductSkuUtils;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;

import java.util.HashMap;

/**
 * @description 
 *              [To handle GWP and PWP offers.].
 * 
 */
public class GwpPwpHelper {
	private ImageView mOfferQualifiedTickImg;
	private TextView mOfferMessage;
	private EditText mQtyValue;
	private Button mAddGiftToBagBtn;
	private TextView mOfferConfiguredMessage;
	private int mqtyOfProductInBag;
	private Float mAmtOfProductInBag;
	private HashMap<String, String> mOfferHashMap;
	private OffersVO.Payload.Product mProductOffer;
	/**
	 * Resolver given at construction; supplies the selected SKU code and receives the analytics
	 * callback when the configured message text changes.
	 */
	private ProductDetailsViewsCommandsResolver mSwatchImageViewsUpdateUIObserver;
	private ProductDetailVO.Payload.Product mProduct;
	/**
	 * Group type of the first offer group; stays null until an offer with a group type arrives,
	 * and setOfferQualification compares it case-insensitively with "GWP".
	 */
	private String mOfferType;
	private OffersVO.Payload.Product.ProductOffer mProductOfferDetails;
	
	public GwpPwpHelper(Activity mActivity,ProductDetailsViewsCommandsResolver swatchImageViewsUpdateUIObserver){
		mSwatchImageViewsUpdateUIObserver=swatchImageViewsUpdateUIObserver;
	}
	
	public String displayConfigurationMessage(TextView offerConfiguredMessage,
			Button addGiftToBagBtn, ImageView offerQualifiedTickImg,
			TextView offerMessage, EditText qtyValue,
			OffersVO.Payload.Product productOffer,
			HashMap<String, String> offerHashMap, int qtyOfProductInBag,
			Float amtOfProductInBag, int selectedQuantity,
			ProductDetailVO.Payload.Product product) {
		HashMap<String, String> offerConfigMap;
		mOfferConfiguredMessage=offerConfiguredMessage;
		mProductOffer=productOffer;
		mOfferHashMap=offerHashMap;
		mAddGiftToBagBtn=addGiftToBagBtn;
		mOfferQualifiedTickImg=offerQualifiedTickImg;
		mOfferMessage=offerMessage;
		mqtyOfProductInBag=qtyOfProductInBag;
		mAmtOfProductInBag=amtOfProductInBag;
		// The configured message is hidden before each update and shown again only if the new map
		// carries a "configMessage".
		mOfferConfiguredMessage.setVisibility(View.GONE);
		mQtyValue=qtyValue;
		mProduct=product;
		// Each step of the chain is checked before get(0), so an offer with no product offers, no
		// groups or no group type leaves mProductOfferDetails and mOfferType unchanged (null on
		// the first call).
		if(mProductOffer != null && mProductOffer.getProductOffers() != null && mProductOffer.getProductOffers().size() > 0 &&
				mProductOffer.getProductOffers().get(0).getOfferGroups() != null && mProductOffer.getProductOffers().get(0).getOfferGroups().size()>0 &&
				mProductOffer.getProductOffers().get(0).getOfferGroups().get(0).getGroupType()!=null){
				mProductOfferDetails=mProductOffer.getProductOffers().get(0);
				mOfferType= mProductOffer.getProductOffers().get(0).getOfferGroups().get(0).getGroupType();
		}

		// getSelectedAmt and isGiftAddedOrIsPWP run here, after the fields above are set, because
		// both read mProduct, mProductOffer and mProductOfferDetails.
		offerConfigMap = OffersHelper.getOfferConfigMessages(mProductOfferDetails,mOfferHashMap, selectedQuantity,mqtyOfProductInBag,
				getSelectedAmt(),mAmtOfProductInBag,isGiftAddedOrIsPWP());
		displayOfferConfigMessages(offerConfigMap);
		// Returns the "enableButtons" string as the helper produced it, or null when the map has
		// no such key.
		return offerConfigMap.get("enableButtons");
	}



	/**
	 * && binds tighter than ||, so each side carries its own null check: true when the bag holds
	 * gifts for this offer, or when the first group type is "PWP" in any case; the get(0) is
	 * reached only for details assigned after the guard in displayConfigurationMessage.
	 */
	private boolean isGiftAddedOrIsPWP() {
		return (mProductOffer != null && OffersHelper.getGiftsFromShoppingBag(mProductOffer).size() > 0 || 
				mProductOfferDetails != null  &&        mProductOfferDetails.getOfferGroups().get(0).getGroupType().equalsIgnoreCase("PWP")                                            );  // PWP hardcoded
	}
	

	private void displayOfferConfigMessages(HashMap<String, String> offerConfigMsgMap) {

		// The offer message changes only when the key is present and the view exists; otherwise
		// the previous text stays.
		if (offerConfigMsgMap != null && offerConfigMsgMap.get("offerMessage") != null && mOfferMessage != null){
			if(offerConfigMsgMap.get("offerMessage").contains("[brand]")){
				// The [brand] placeholder becomes the product title in double quotes, with HTML
				// entities in the title decoded first. For example, "Buy [brand]" with title "Tom
				// &amp; Co" gives Buy "Tom & Co".
				mOfferMessage.setText(offerConfigMsgMap.get("offerMessage").replace("[brand]", "\"" + Html.fromHtml(mProduct.getProductTitle()) + "\""));
			}else{
				mOfferMessage.setText(offerConfigMsgMap.get("offerMessage"));
			}
		}
		if (offerConfigMsgMap != null && offerConfigMsgMap.get("configMessage") != null && mOfferConfiguredMessage != null) {
			if(offerConfigMsgMap.get("configMessage") != null){
				mOfferConfiguredMessage.setVisibility(View.VISIBLE);
				// Analytics fire only when the new text differs, ignoring case, from the text
				// already shown; hiding the view earlier does not clear its text, so repeating the
				// same message sends nothing.
				if(!mOfferConfiguredMessage.getText().toString().equalsIgnoreCase((offerConfigMsgMap.get("configMessage")))){
					mSwatchImageViewsUpdateUIObserver.sendAnalyticsOnOfferMessageChange();
				}
				mOfferConfiguredMessage.setText(offerConfigMsgMap.get("configMessage"));
			}else{
				mOfferConfiguredMessage.setVisibility(View.GONE);
			}
		}

		// Only "true" or "false" in any case change the button and tick; a missing key or any
		// other value leaves them as they were.
		if (offerConfigMsgMap != null && offerConfigMsgMap.get("enableButtons") != null && 
				offerConfigMsgMap.get("enableButtons").equalsIgnoreCase("true")) {
			setOfferQualification(true);
		} else if (offerConfigMsgMap.get("enableButtons") != null
				&& offerConfigMsgMap.get("enableButtons").equalsIgnoreCase("false")) {
			setOfferQualification(false);
		}
	}

	/**
	 * The button is first reset to visible and disabled. Then "true" with type "GWP" enables it
	 * and shows the tick; "true" with "PWP" keeps it disabled but still shows the tick; "true"
	 * with a null type changes nothing further; "false" keeps it disabled and hides the tick.
	 */
	private void setOfferQualification(boolean value) {
		if (mAddGiftToBagBtn != null) {
			mAddGiftToBagBtn.setVisibility(View.VISIBLE);
			mAddGiftToBagBtn.setBackgroundResource(R.drawable.product_detail_button_disabled);
			mAddGiftToBagBtn.setTextColor(MelvivexPhoneApplication.getContext()
					.getResources().getColor(R.color.pdp_add_to_bag_disable));
			mAddGiftToBagBtn.setEnabled(false);
		}
		if (value && mOfferType!=null) {
			if (mAddGiftToBagBtn != null && mOfferType.equalsIgnoreCase("GWP")) {// only a GWP offer enables the add gift button
				mAddGiftToBagBtn.setBackgroundResource(R.drawable.product_detail_button_enabled);
				mAddGiftToBagBtn.setTextColor(MelvivexPhoneApplication.getContext().getResources().getColor(R.color.black));
				mAddGiftToBagBtn.setEnabled(true);
			}
			if (mOfferQualifiedTickImg != null) {
				mOfferQualifiedTickImg.setVisibility(View.VISIBLE);
			}
		} else if (!value) {
			if (mAddGiftToBagBtn != null) {
				mAddGiftToBagBtn.setBackgroundResource(com.melvivex.mcommerce.opal.R.drawable.product_detail_button_disabled);
				mAddGiftToBagBtn.setTextColor(MelvivexPhoneApplication.getContext().getResources().getColor(R.color.pdp_add_to_bag_disable));
				mAddGiftToBagBtn.setEnabled(false);
			}
			if (mOfferQualifiedTickImg != null) {
				mOfferQualifiedTickImg.setVisibility(View.GONE);
			}
		}
	}




	/**
	 * Returns the selected SKU's price as a Float, for example "25.00" gives 25.0. It returns null
	 * when the resolver has no SKU code, the product has no matching SKU, the SKU has no price or
	 * the price text does not parse.
	 */
	public Float getSelectedAmt() {
		Float selectedAmt=null;
		ProductDetailVO.Payload.Product.SKU sku=null;
		String selectedSku=null,selectedPrice=null;
		selectedSku=mSwatchImageViewsUpdateUIObserver.getSkuCode();
		if(selectedSku!=null){
			sku=ProductSkuUtils.getSKUobject(mProduct, selectedSku);
			if(sku!=null) {
				selectedPrice = ProductSkuUtils.getSKUPrice(sku, false);
			}
		}
		if(selectedPrice!=null) {
			try {
				// An unparseable price is swallowed and leaves the result null.
				selectedAmt = Float.valueOf(selectedPrice);
			} catch (NumberFormatException npe) {
			}
		}
		return selectedAmt;
	}
	

}
