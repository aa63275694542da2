/*
 * Builds a five-level cart request in which each level is a non-static inner class of the one
 * above. Objects are therefore made from the top down: po.new ParamsPO(), then params.new
 * PayloadPO(), payload.new CartPO(), cart.new CartItemPO() and item.new RegistryPO(). Every class
 * has setters only, so nothing here reads the values back, and unset strings stay null.
 */
package com.melvivex.mcommerce.opal.common.po;

import java.util.List;

/**
 * Request that changes the member's server cart: the access token and params.payload.cart, i.e.
 * the cart id and one entry per item to add, update or remove (action), with its quantity, sku,
 * gift flag, pickup store and gift registry.
 */
public class UpdateCartPO {

	private String access_token;
	private ParamsPO params;

	public void setaccess_token(String accessToken) {
		this.access_token = accessToken;
	}

	public void setparams(ParamsPO params) {
		this.params = params;
	}

	public class ParamsPO {

		private PayloadPO payload;

		public void setpayload(PayloadPO payload) {
			this.payload = payload;
		}

		public class PayloadPO {

			private CartPO cart;

			public void setcart(CartPO cart) {
				this.cart = cart;
			}

			public class CartPO {

				private String cartID;
				/**
				 * The list is stored as given, not copied, so items added to it after setCartItems
				 * still appear in the request.
				 */
				private List<CartItemPO> cartItems;

				public void setCartID(String cartID) {
					this.cartID = cartID;
				}

				public void setCartItems(List<CartItemPO> cartItems) {
					this.cartItems = cartItems;
				}

				public class CartItemPO {

					/** "add", "update" or "remove". */
					private String action;
					private String cartItemID;
					/**
					 * A string, not a number; it is passed on as set, with no range check.
					 */
					private String qty;
					private String skuCode;
					/**
					 * Both flags are primitives, so each is false unless set. bopusItem is kept
					 * apart from itemType and storeNum, and nothing here keeps the three
					 * consistent.
					 */
					private boolean giftItem;
					private boolean bopusItem;
					private String storeNum;
					/** Where the item is now: "BOPUS" (store pickup) or "OTHERS". */
					private String itemType;
					private RegistryPO registry;

					public void setAction(String action) {
						this.action = action;
					}

					public void setCartItemID(String cartItemID) {
						this.cartItemID = cartItemID;
					}

					public void setQty(String qty) {
						this.qty = qty;
					}

					public void setSkuCode(String skuCode) {
						this.skuCode = skuCode;
					}

					public void setGiftItem(boolean giftItem) {
						this.giftItem = giftItem;
					}

					public void setBopusItem(boolean bopusItem) {
						this.bopusItem = bopusItem;
					}

					public void setStoreNum(String storeNum) {
						this.storeNum = storeNum;
					}

					public void setItemType(String itemType) {
						this.itemType = itemType;
					}

					public void setregistry(RegistryPO registry) {
						this.registry = registry;
					}

					/**
					 * Holds five string fields, wantedQty included, all stored as set. If
					 * setregistry is never called, the item's registry stays null.
					 */
					public class RegistryPO {

						private String registryId;
						private String registryName;
						private String registryType;
						private String shipToId;
						private String wantedQty;

						public void setRegistryId(String registryId) {
							this.registryId = registryId;
						}

						public void setRegistryName(String registryName) {
							this.registryName = registryName;
						}

						public void setRegistryType(String registryType) {
							this.registryType = registryType;
						}

						public void setshipToId(String shipToId) {
							this.shipToId = shipToId;
						}

						public void setwantedQty(String wantedQty) {
							this.wantedQty = wantedQty;
						}
					}
				}
			}
		}
	}
}
