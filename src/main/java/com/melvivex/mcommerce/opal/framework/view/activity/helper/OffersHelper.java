/*
 * Reads the locally stored shopping bag and gift-to-parent binding tables to work out cart
 * summaries, per-product quantities and amounts, and gift counts. It then turns an offer's
 * thresholds and keyed message templates into display text and an "enableButtons" flag. All
 * methods are static and keep no state between calls. Every database read builds a fresh helper,
 * prints any AppException and carries on as if nothing was found. A typical flow:
 * createOffersHashMap builds the template map, the bag quantity and amount helpers feed
 * getOfferConfigMessages, and areAllGiftsAddedToBag compares bound gifts in the bag with the gifts
 * the parent has earned.
 */
package com.melvivex.mcommerce.opal.framework.view.activity.helper;

import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.fragment.productdetails.utils.ProductSkuUtils;
import com.melvivex.mcommerce.opal.framework.vo.GiftParentBindVO;
import com.melvivex.mcommerce.opal.framework.vo.OffersVO;
import com.melvivex.mcommerce.opal.framework.vo.PersistentGetCartVO;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ShoppingBagVO;
import com.melvivex.mcommerce.opal.helper.db.custom.DBGiftParentBindHelper;
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper;
import com.melvivex.mcommerce.opal.helper.error.AppException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Offers Helper class - OffersHelper.java
 */
public class OffersHelper {
	
	/**
	 * Builds "sku|qty" entries joined by commas, one per bag row in table order. For example, rows
	 * ABC×2 and XYZ×1 give "ABC|2,XYZ|1". It returns an empty string when the bag is empty or the
	 * read failed. Each row is cast to ShoppingBagVO, so any other row type would throw
	 * ClassCastException.
	 */
	public static String getShoppingCart() {
		List<Object> shoppingBagDBList = null;
		DBShoppingBagHelper mDBShoppingBagHelper = new DBShoppingBagHelper();
		
		try {
			
			shoppingBagDBList = mDBShoppingBagHelper.getAllSyc("ShoppingBag");
			
		} catch (AppException e) {
			e.printStackTrace();
		}
		
		StringBuilder shoppingCart = new StringBuilder();
		
		if(shoppingBagDBList!=null){
			
			// The delimiter starts empty so the first entry has no leading comma, and it becomes
			// "," after each entry is appended.
			String delimiter = "";
			    
			for (int i=0;i<shoppingBagDBList.size();i++) {
				
			    ShoppingBagVO shoppingBagVO = (ShoppingBagVO)shoppingBagDBList.get(i);
			    String skuCode = shoppingBagVO.getSkuCode();
			    int qty = shoppingBagVO.getQuantity();
			    StringBuilder skuString = new StringBuilder();
			    skuString.append(skuCode);
			    skuString.append("|");
			    skuString.append(qty);
			    String skuQty = skuString.toString();
			    shoppingCart.append(delimiter).append(skuQty);
			    delimiter = ",";
			}
		}
		
		return shoppingCart.toString();
	}
	
	/**
	 * Sums the quantity of every bag row whose webId matches, ignoring case, so several SKUs of
	 * one product add up. For example, rows (W1,2), (w1,3) and (W2,5) with "W1" give 5. A null id
	 * returns 0 without touching the database.
	 */
	public static int getQtyOfProductFromCart(String productwebId) {
		
		List<Object> shoppingBagDBListForQty = null;
		
		int totalQtyOfProductInBag = 0;
		String currSKUWebID;
		
		if (productwebId != null) {
			DBShoppingBagHelper mDBShoppingBagHelper = new DBShoppingBagHelper();
			
			try {
				shoppingBagDBListForQty = mDBShoppingBagHelper.getAllSyc("ShoppingBag");
			} catch (AppException e) {
				e.printStackTrace();
			}
			
			if(shoppingBagDBListForQty!=null){
			    for (int i=0;i<shoppingBagDBListForQty.size();i++) {
			    	ShoppingBagVO shoppingBagVO = (ShoppingBagVO)shoppingBagDBListForQty.get(i);
			    	if (shoppingBagVO.getWebId() != null) {
			    		currSKUWebID = shoppingBagVO.getWebId();
			    		if (productwebId.equalsIgnoreCase(currSKUWebID)) {
			    			totalQtyOfProductInBag += shoppingBagVO.getQuantity();
			    		}
			    	}
			    }
			}
		}
		
		return totalQtyOfProductInBag;
	}
	
	/**
	 * Counts binding rows, not quantities: each row whose gift id and parent id both match,
	 * ignoring case, adds exactly 1. A null productwebId returns 0 without a read, and a null
	 * giftWebId fails every row, so the result is also 0.
	 */
	public static int getQtyOfGiftFromCart(String giftWebId, String productwebId) {
		
		List<Object> giftParentBindDBListForQty = null;
		
		int totalQtyOfProductInBag = 0;
		String currGiftWebID;
		
		if (productwebId != null) {
			DBGiftParentBindHelper mDBGiftParentBindHelper = new DBGiftParentBindHelper();
			
			try {
				giftParentBindDBListForQty = mDBGiftParentBindHelper.getAllSync("giftParentBind");
			} catch (AppException e) {
				e.printStackTrace();
			}
			
			if(giftParentBindDBListForQty != null){
			    for (int i=0;i<giftParentBindDBListForQty.size();i++) {
			    	GiftParentBindVO giftParentBindVO = (GiftParentBindVO)giftParentBindDBListForQty.get(i);
			    	if (giftParentBindVO.getGiftWebId() != null && giftWebId != null) {
			    		currGiftWebID = giftParentBindVO.getGiftWebId();
			    		if (currGiftWebID.equalsIgnoreCase(giftWebId)) {
			    			if (giftParentBindVO.getParentWebId() != null) {
			    				String currParentWebID = giftParentBindVO.getParentWebId();
			    				if (currParentWebID != null) {
			    					if (currParentWebID.equalsIgnoreCase(productwebId)) {
					    				totalQtyOfProductInBag += 1;
					    			}
			    				}
			    			}
			    		}
			    	}
			    }
			}
		}
		
		return totalQtyOfProductInBag;
	}
	
	/**
	 * Works in two passes. It first collects "sku-qty" strings for bag rows of this product, then
	 * matches each SKU code against skuObjects, ignoring case, and adds price × quantity. For
	 * example, a row SKU1×2 priced "12.50" adds 25.0. A null mWebID returns 0.
	 */
	public static Float getAmtOfProductFromCart(String mWebID, List<ProductDetailVO.Payload.Product.SKU> skuObjects) {
		List<Object> shoppingBagDBListForAmt = null;
		
		List<String> skuListForShoppingBag = new ArrayList<String>();
		
		Float amtOfProductInBag = 0f;
		String currSKUWebID;
		
		if (mWebID != null) {
			DBShoppingBagHelper mDBShoppingBagHelper = new DBShoppingBagHelper();
			
			try {
				shoppingBagDBListForAmt = mDBShoppingBagHelper.getAllSyc("ShoppingBag");
			} catch (AppException e) {
				e.printStackTrace();
			}
			
			if(shoppingBagDBListForAmt!=null){
			    for (int i=0;i<shoppingBagDBListForAmt.size();i++) {
			    	ShoppingBagVO shoppingBagVO = (ShoppingBagVO)shoppingBagDBListForAmt.get(i);
			    	if (shoppingBagVO.getWebId() != null) {
			    		currSKUWebID = shoppingBagVO.getWebId();
			    		if (mWebID.equalsIgnoreCase(currSKUWebID)) {
			    				skuListForShoppingBag.add(shoppingBagVO.getSkuCode()+"-"+shoppingBagVO.getQuantity());
			    		}
			    	}
			    }
			}
			// Each match in skuObjects adds its own price × quantity, so a SKU code listed twice
			// there is counted twice.
			for (int i=0;i<skuListForShoppingBag.size();i++) {
				for (int j=0; j<skuObjects.size(); j++) {
					if (skuListForShoppingBag.get(i).split("-")[0].equalsIgnoreCase(skuObjects.get(j).getSkuCode())) {
						Float marginCost = 0.0f;
						Float qty = Float.valueOf(skuListForShoppingBag.get(i).split("-")[1]);
						// The price string is first parsed whole. If that fails, only the text
						// after the last "$" is parsed, so "Now $9.99" yields 9.99. If that also
						// fails, this SKU contributes 0.
						try {
							marginCost = Float.valueOf(ProductSkuUtils.getSKUPrice(skuObjects.get(j), false));
						} catch (NumberFormatException nfe) {
							String price = ProductSkuUtils.getSKUPrice(skuObjects.get(j), false);
							String amountText = price.substring(price.lastIndexOf("$")+1);
							try {
								marginCost = Float.valueOf(amountText);
							} catch (NumberFormatException nfe1) {
								marginCost = 0.0f;
							}
							
						}
						
						amtOfProductInBag += marginCost*qty;
					}
				}
			}
			
		}
		
		return amtOfProductInBag;
	}
	
	/**
	 * Method to get the Offer Messages based on the products added to bag or currently selected 
	 * @param productOffer
	 * @param offerHashMap
	 * @param qtyOfProductSelected
	 * @param qtyOfProductInBag
	 * @param isPWP 
	 * @return
	 */
	public static HashMap<String, String> getOfferConfigMessages(OffersVO.Payload.Product.ProductOffer productOffer, HashMap<String, String> offerHashMap, int qtyOfProductSelected, int qtyOfProductInBag, Float amtOfProductSelected, Float amtOfProductInBag, boolean isPWP) {
		// The result can hold "enableButtons", "offerMessage" and "configMessage". With a null
		// offer or null template map it is returned empty. The branch is chosen by the offer: a
		// quantity threshold, then a positive amount threshold, otherwise no threshold.
		HashMap<String, String> offerConfigMsgsMap = new HashMap<String, String>();
		String configurationMessage = null;
		
		if (productOffer != null && offerHashMap != null) {
			
			String offerMessage = offerHashMap.get("OfferMessage");
			
			if (productOffer.getThresholdQty() != null) {
				
				int threSholdQty = productOffer.getThresholdQty();
				// With nothing in the bag this equals the selected quantity, which is what the
				// later %count replacement relies on.
				int totalQty = Integer.valueOf(qtyOfProductSelected) + qtyOfProductInBag;
				
				// Once the bag holds any of the product, only the bag quantity is compared and the
				// current selection is ignored. With threshold 3: bag 1 gives AddToBagMessage with
				// %count 2, bag 2 gives the singular form, and bag 3 gives OfferChooseGift with
				// buttons enabled (OfferConfirmation when isPWP).
				if (qtyOfProductInBag > 0) {
					if (threSholdQty > qtyOfProductInBag) {
						configurationMessage = offerHashMap.get("AddToBagMessage");
						offerConfigMsgsMap.put("enableButtons", "false");
						if (threSholdQty - qtyOfProductInBag == 1){
							configurationMessage = offerHashMap.get("AddToBagMessageSingular");
							offerConfigMsgsMap.put("enableButtons", "false");
						}
					} else {
						configurationMessage = offerHashMap.get("OfferChooseGift");
						offerConfigMsgsMap.put("enableButtons", "true");
						if (isPWP) {
							configurationMessage = offerHashMap.get("OfferConfirmation");
						}
					}
				} else {
					// With an empty bag the selection decides the message. With threshold 3:
					// selecting 1 gives OfferConfigured with %count 2, selecting 2 gives the
					// singular form, and selecting 3 or more gives OfferConfiguredFinal. Buttons
					// stay disabled in all three cases.
					if (threSholdQty > qtyOfProductSelected) {
						configurationMessage = offerHashMap.get("OfferConfigured");
						offerConfigMsgsMap.put("enableButtons", "false");
						if (threSholdQty - qtyOfProductSelected == 1){
							configurationMessage = offerHashMap.get("OfferConfiguredSingular");
							offerConfigMsgsMap.put("enableButtons", "false");
						}
					} else {
						configurationMessage =  offerHashMap.get("OfferConfiguredFinal");
						offerConfigMsgsMap.put("enableButtons", "false");
					}
				} 
				
				// In the quantity branch every placeholder whose value is present is replaced at
				// all its occurrences: %count with the threshold, %discountPercent with the raw
				// percent, and %amount with the formatted price point.
				if (offerMessage != null) {
					offerMessage = offerMessage.replace("%count", String.valueOf(productOffer.getThresholdQty()));
				}
				
				if (offerMessage != null && productOffer.getPercentOff() != null) {
					offerMessage = offerMessage.replace("%discountPercent", String.valueOf(productOffer.getPercentOff()));
				}
				
				if (offerMessage != null && productOffer.getPricePointAmount() != null) {
					offerMessage  = offerMessage.replace("%amount", UtilityMethods.getDecimalFormattedText(productOffer.getPricePointAmount()));
				}
				
				// %count in the configuration message is the remaining shortfall: the threshold
				// minus the bag quantity when the bag is non-empty, otherwise the threshold minus
				// totalQty.
				if (configurationMessage != null) {
					if (qtyOfProductInBag > 0) {
						configurationMessage  = configurationMessage.replace("%count", String.valueOf(threSholdQty - qtyOfProductInBag));
					} else {
						configurationMessage  = configurationMessage.replace("%count", String.valueOf(threSholdQty - totalQty));
					}
					
				}
			} else if (productOffer.getThresholdAmt() != null && productOffer.getThresholdAmt() > 0.00) {
				
				// Without a selected unit amount, no configuration message or enableButtons entry
				// is produced in the amount branch.
				if (amtOfProductSelected != null) {
					Float thresholdAmt = productOffer.getThresholdAmt();
					// Selected amount is unit amount × selected quantity. With threshold 50: bag
					// 20 gives AddToBagMessage with %amount "30.00", bag 50 or more gives
					// OfferChooseGift, and an empty bag with 15×2 selected gives OfferConfigured
					// with "20.00". Selecting 60 with an empty bag gives OfferConfiguredFinal.
					Float selectedAmt = amtOfProductSelected * Integer.valueOf(qtyOfProductSelected);
					Float shoppingBagAmt = amtOfProductInBag; 
					Float totalAmount = selectedAmt + shoppingBagAmt;
					if (shoppingBagAmt > 0 &&  thresholdAmt > shoppingBagAmt) {
						configurationMessage = offerHashMap.get("AddToBagMessage");
						offerConfigMsgsMap.put("enableButtons", "false");
						// "%.02f" formats the shortfall to two decimals using the default locale.
						configurationMessage = configurationMessage.replace("%amount",String.format("%.02f", (thresholdAmt - shoppingBagAmt)));
					} else if(shoppingBagAmt > 0) {
						configurationMessage =  offerHashMap.get("OfferChooseGift");
						offerConfigMsgsMap.put("enableButtons", "true");
						if (isPWP) {
							configurationMessage = offerHashMap.get("OfferConfirmation");
						}
					} else if (thresholdAmt - totalAmount <= 0) {
						configurationMessage =  offerHashMap.get("OfferConfiguredFinal");
						offerConfigMsgsMap.put("enableButtons", "false");
					} else { 
						configurationMessage =  offerHashMap.get("OfferConfigured");
						offerConfigMsgsMap.put("enableButtons", "false");
						configurationMessage = configurationMessage.replace("%amount",String.format("%.02f", (thresholdAmt - totalAmount)));
					}
				}
					
				// Percent off takes precedence and is truncated to an int before formatting.
				// Otherwise a non-zero price point replaces only the first %amount. The following
				// replaceFirst then puts the threshold into the next %amount, so with price point
				// 10 and threshold 50 the first slot shows 10 and the second shows 50.
				if (offerMessage != null && productOffer.getPercentOff() != null) {
					offerMessage = offerMessage.replace("%discountPercent", UtilityMethods.getDecimalFormattedText(Double.valueOf(productOffer.getPercentOff().intValue()))) ;
				} else if (offerMessage != null && productOffer.getPricePointAmount() != null && productOffer.getPricePointAmount() != 0.0) {
					offerMessage = offerMessage.replaceFirst("%amount", UtilityMethods.getDecimalFormattedText(productOffer.getPricePointAmount()));
				}
				if (offerMessage != null) {
					offerMessage = offerMessage.replaceFirst("%amount", UtilityMethods.getDecimalFormattedText((double) productOffer.getThresholdAmt()));
				}
				
			} else {
				
				// Without any threshold only one value is substituted, and here the price point
				// takes precedence over percent off, the reverse of the amount branch.
				if (offerMessage != null && productOffer.getPricePointAmount() != null) {
					offerMessage  = offerMessage.replace("%amount", UtilityMethods.getDecimalFormattedText(productOffer.getPricePointAmount()));
				} else if (offerMessage != null && productOffer.getPercentOff() != null) {
					offerMessage = offerMessage.replace("%discountPercent", UtilityMethods.getDecimalFormattedText(Double.valueOf(productOffer.getPercentOff().intValue()))) ;
				}
				
				// The default is the final-configured message with buttons disabled. A bag already
				// holding the product switches it to choosing a gift with buttons enabled.
				configurationMessage = offerHashMap.get("OfferConfiguredFinal");
				offerConfigMsgsMap.put("enableButtons", "false");
				
				if (qtyOfProductInBag > 0) {
					configurationMessage = offerHashMap.get("OfferChooseGift");
					offerConfigMsgsMap.put("enableButtons", "true");
					if (isPWP) {
						configurationMessage = offerHashMap.get("OfferConfirmation");
					}
				}
			}
			
			String terms = offerHashMap.get("Terms");
			// Any branch taken here ends with the terms appended after a space. A missing
			// "OfferMessage" or "Terms" key appears as the text "null" through string
			// concatenation.
			offerConfigMsgsMap.put("offerMessage", offerMessage + " "+ terms);
		}
		if (configurationMessage != null) {
			offerConfigMsgsMap.put("configMessage", configurationMessage);
		}
		return offerConfigMsgsMap;
	}
	
	
	/**
	 * Method to get the hashmap of offer messages to be updated based on amounts or qty's of products added/currently selected
	 * @param mProductOffer
	 * @return
	 */
	public static HashMap<String, String> createOffersHashMap(OffersVO.Payload.Product mProductOffer) {
		// Returns null, not an empty map, when there is no product, no offers or no conditional
		// messages. Only the first product offer's messages are used, and a repeated key keeps the
		// value of its last occurrence.
		HashMap<String, String> offerHashMap = null;
		if(mProductOffer != null && mProductOffer.getProductOffers() != null && mProductOffer.getProductOffers().size() > 0 && mProductOffer.getProductOffers().get(0).getConditionalMessages() != null && mProductOffer.getProductOffers().get(0).getConditionalMessages().size() > 0){
			List<OffersVO.Payload.Product.ProductOffer.ConditionalMessage> conditionalMessages = (List<OffersVO.Payload.Product.ProductOffer.ConditionalMessage>) mProductOffer.getProductOffers().get(0).getConditionalMessages();
			if(conditionalMessages != null && conditionalMessages.size() > 0){
				offerHashMap = new HashMap<String, String>();
				for (int i=0;i<conditionalMessages.size();i++) {
					offerHashMap.put(conditionalMessages.get(i).getKey(), conditionalMessages.get(i).getValue());
				}
			}
		}
		return offerHashMap;
	}
	
	/**
	 * Method to get the hashmap of parent skus/webids with their corresponding gift sku/web ids to be added to shopping bag 
	 * @param itemsList
	 * @return
	 */
	public static HashMap<String, String> createGiftParentHashMap(List<?> itemsList) {
		// For each item whose first offer group is of type GET, it finds items in the same group
		// id (ignoring case) whose type is BUY and maps "giftWebId-giftSku" to the BUY item's
		// webId. When several BUY items share the group, the last one in list order wins because
		// put overwrites. Items of other classes have no offers and are skipped.
		HashMap<String, String> giftParentHashMap = new HashMap<String, String>();
		for (Object item : itemsList) {
				List<OffersVO.Payload.Product.ProductOffer> itemOffers = getItemOffersList(item); 
				if (itemOffers != null && itemOffers.get(0).getOfferGroups() != null && !itemOffers.get(0).getOfferGroups().isEmpty() && itemOffers.get(0).getOfferGroups().get(0).getItemType() != null && itemOffers.get(0).getOfferGroups().get(0).getItemType().equalsIgnoreCase("GET")) {
					for (Object itemLoop : itemsList) {
						List<OffersVO.Payload.Product.ProductOffer> itemOffersLoop = getItemOffersList(itemLoop); 
						if (itemOffersLoop != null && itemOffersLoop.get(0).getOfferGroups() != null && !itemOffersLoop.get(0).getOfferGroups().isEmpty()  && itemOffersLoop.get(0).getOfferGroups().get(0).getGroupId() != null && itemOffersLoop.get(0).getOfferGroups().get(0).getGroupId().equalsIgnoreCase(itemOffers.get(0).getOfferGroups().get(0).getGroupId()) && itemOffersLoop.get(0).getOfferGroups().get(0).getItemType().equalsIgnoreCase("BUY")) {
							// All three ids must be non-null, so no key or value is built from a
							// missing id.
							if (getWebID(item) != null && getSkuCode(item) != null && getWebID(itemLoop) != null) {
								giftParentHashMap.put(getWebID(item)+"-"+getSkuCode(item), getWebID(itemLoop));
							}
						}
					}
				}
		}
		return giftParentHashMap;
	}
	
	
	/**
	 * Accepts the two item shapes used in this class, a cart item or a bag row. Any other object
	 * yields null; getWebID below follows the same rule.
	 */
	private static String getSkuCode(Object item) {
		String skuCode = null;
		if (item instanceof PersistentGetCartVO.Payload.Cart.CartItem) {
			PersistentGetCartVO.Payload.Cart.CartItem cartItem = (PersistentGetCartVO.Payload.Cart.CartItem)item;
			skuCode = cartItem.getSkuCode();
		} else if (item instanceof ShoppingBagVO) {
			ShoppingBagVO bagItem = (ShoppingBagVO)item;
			skuCode = bagItem.getSkuCode();
		}
		return skuCode;
	}
	
	private static String getWebID(Object item) {
		String webId = null;
		if (item instanceof PersistentGetCartVO.Payload.Cart.CartItem) {
			PersistentGetCartVO.Payload.Cart.CartItem cartItem = (PersistentGetCartVO.Payload.Cart.CartItem)item;
			webId = cartItem.getWebId();
		} else if (item instanceof ShoppingBagVO) {
			ShoppingBagVO bagItem = (ShoppingBagVO)item;
			webId = bagItem.getWebId();
		}
		return webId;
	}
	
	/**
	 * An empty offer list is returned as null, so callers' null checks also guarantee that get(0)
	 * has an element.
	 */
	private static List<OffersVO.Payload.Product.ProductOffer> getItemOffersList(Object item) {
		List<OffersVO.Payload.Product.ProductOffer> itemOffers = null;
		if (item instanceof PersistentGetCartVO.Payload.Cart.CartItem) {
			PersistentGetCartVO.Payload.Cart.CartItem cartItem = (PersistentGetCartVO.Payload.Cart.CartItem)item;
			if (cartItem.getCartItemOffers() != null && !cartItem.getCartItemOffers().isEmpty()) {
				itemOffers = cartItem.getCartItemOffers();
			}
		} else if (item instanceof ShoppingBagVO) {
			ShoppingBagVO bagItem = (ShoppingBagVO)item;
			if (bagItem.getItemOffers() != null && !bagItem.getItemOffers().isEmpty()) {
				itemOffers = bagItem.getItemOffers();
			}
		}
		return itemOffers;
	}
	
	/**
	 * Method to get the hashmap of parent skus/webids with their corresponding gift sku/web ids to be added to shopping bag
	 * @param giftSkuCode
	 * @param giftWebId
	 * @param parentWebId
	 * @return
	 */
	public static HashMap<String, String> createGiftParentHashMap(String giftSkuCode, String giftWebId, String parentWebId) {
		// Builds the same "giftWebId-giftSku" key format as the list-based overload, for a single
		// gift and parent.
		HashMap<String, String> giftParentHashMap = new HashMap<String, String>();
		giftParentHashMap.put(giftWebId+"-"+giftSkuCode, parentWebId);
		return giftParentHashMap;
	}
	
	/**
	 * Method to fetch the Gifts added to shopping bag based on selected parent item
	 * @param mProductOffer
	 * @return
	 */
	public static List<ShoppingBagVO> getGiftsFromShoppingBag (OffersVO.Payload.Product mProductOffer) {
		// Returns bag rows whose webId is one of the offer's product ids and that also have a
		// binding row tying that gift to this offer's product id. The result is empty when a read
		// fails, the offer has no products, or the product id is null.
		List<Object> shoppingBagDBList = null;
		List<OffersVO.Payload.Product.ProductOffer.OfferProduct> offerProducts = null;
		List<Object> giftParentBindDBList = null;
		
		String currGiftWebId;
		List<ShoppingBagVO> addedGiftsList = new ArrayList<ShoppingBagVO>();
		
		String giftParentId = mProductOffer != null ? mProductOffer.getId() : null;
		
		if(mProductOffer!=null && mProductOffer.getProductOffers() != null && mProductOffer.getProductOffers().size() > 0 && mProductOffer.getProductOffers().get(0).getOfferProducts() != null && mProductOffer.getProductOffers().get(0).getOfferProducts().size() > 0){
			offerProducts = (List<OffersVO.Payload.Product.ProductOffer.OfferProduct>) mProductOffer.getProductOffers().get(0).getOfferProducts();
		}
		
		
		DBShoppingBagHelper mDBShoppingBagHelper = new DBShoppingBagHelper();
		DBGiftParentBindHelper dBGiftParentBindHelper = new DBGiftParentBindHelper();
		
		// Both reads share one try block, so if the bag read throws, the binding list stays null
		// and the result is empty.
		try {
			shoppingBagDBList = mDBShoppingBagHelper.getAllSyc("ShoppingBag");
			giftParentBindDBList = dBGiftParentBindHelper.getAllSync("giftParentBind");
		} catch (AppException e) {
			e.printStackTrace();
		}
		
		if(shoppingBagDBList!=null && offerProducts != null && giftParentBindDBList!=null){
		    for (int i=0;i<shoppingBagDBList.size();i++) {
		    	ShoppingBagVO shoppingBagVO = (ShoppingBagVO)shoppingBagDBList.get(i);
		    	if (shoppingBagVO.getWebId() != null) {
		    		currGiftWebId = shoppingBagVO.getWebId();
		    		// A bag row is added once for each matching binding row, so two identical
		    		// bindings for the same gift and parent list that row twice.
		    		for (int j=0; j<giftParentBindDBList.size(); j++) {
		    			GiftParentBindVO giftParentBindVO = (GiftParentBindVO)giftParentBindDBList.get(j);
		    			for (int k=0; k<offerProducts.size(); k++) {
		    				
			    			if (offerProducts.get(k).getId().equalsIgnoreCase(currGiftWebId)) {
			    				
			    				if (giftParentId != null) {
			    					if (giftParentBindVO.getGiftWebId().equalsIgnoreCase(offerProducts.get(k).getId()) && giftParentBindVO.getParentWebId() != null && giftParentBindVO.getParentWebId().equalsIgnoreCase(giftParentId)) {
			    						addedGiftsList.add(shoppingBagVO);
			    					}
			    				}
			    			}
			    		}
		    		}
		    	}
		    }
		}
		return addedGiftsList;
	}
	
	/**
	 * Method to determine if enough gifts are added to shopping bag based on quantity or amount of selected parent item
	 * @param mProductOffer
	 * @return
	 */
	public static boolean areAllGiftsAddedToBag(OffersVO.Payload.Product mProductOffer, String addedProductWebID, ProductDetailVO.Payload.Product addedBUYProduct) {
		// Compares gifts bound to mProductOffer's id with the number the parent in the bag has
		// earned. A quantity threshold is checked before an amount threshold. In every branch the
		// result is false while no bound gift is in the bag.
		OffersVO.Payload.Product.ProductOffer productOfferDetails = null;
		boolean areAllGiftsAddedToBag;
		if (mProductOffer != null && mProductOffer.getProductOffers()!=null && mProductOffer.getProductOffers().size()>0) {
			productOfferDetails = mProductOffer.getProductOffers().get(0);
		}
		
		int qtyOfGiftInBag = 0;
		int thresholdQtyOfGift = 0;
		if (productOfferDetails != null && productOfferDetails.getThresholdQty() != null && productOfferDetails.getOfferProducts() != null) {
			int len = productOfferDetails.getOfferProducts().size();
			for (int i=0;i<len;i++) {
				qtyOfGiftInBag += getQtyOfGiftFromCart(productOfferDetails.getOfferProducts().get(i).getId(), mProductOffer.getId());
			}
			// Gifts earned use integer division: 7 units in the bag with threshold 3 earn 2, so 2
			// bound gifts return true and 1 returns false.
			thresholdQtyOfGift = getQtyOfProductFromCart(addedProductWebID) / productOfferDetails.getThresholdQty();
			areAllGiftsAddedToBag = (qtyOfGiftInBag > 0 && qtyOfGiftInBag >= thresholdQtyOfGift);
		} else if (productOfferDetails != null && productOfferDetails.getThresholdAmt() != null && productOfferDetails.getOfferProducts() != null) {
			int len = productOfferDetails.getOfferProducts().size();
			for (int i=0;i<len;i++) {
				qtyOfGiftInBag += getQtyOfGiftFromCart(productOfferDetails.getOfferProducts().get(i).getId(), mProductOffer.getId());
			}
			// addedBUYProduct is dereferenced here, so callers must pass it for amount-threshold
			// offers. The amount is truncated: 120 in the bag with threshold 50 earns 2 gifts.
			int qtyOfGiftCanBeAdded = (int) (getAmtOfProductFromCart(addedProductWebID, addedBUYProduct.getSKUS()) / productOfferDetails.getThresholdAmt());
			areAllGiftsAddedToBag = (qtyOfGiftInBag > 0 && qtyOfGiftInBag >= qtyOfGiftCanBeAdded);
		} else {
			// Without either threshold, each unit of the parent in the bag earns one gift. With no
			// offer details, len is 0 and the gift count stays 0, so the result is false.
			int len = (productOfferDetails != null && productOfferDetails.getOfferProducts() != null) ? productOfferDetails.getOfferProducts().size() : 0;
			for (int i=0;i<len;i++) {
				qtyOfGiftInBag += getQtyOfGiftFromCart(productOfferDetails.getOfferProducts().get(i).getId(), mProductOffer.getId());
			}
			thresholdQtyOfGift = getQtyOfProductFromCart(addedProductWebID);
			areAllGiftsAddedToBag = (qtyOfGiftInBag > 0 && qtyOfGiftInBag >= thresholdQtyOfGift);
		}
		return areAllGiftsAddedToBag;
	}
	
}
