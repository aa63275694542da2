/*
 * Keeps the device's local shopping bag and the server-side cart in step for a signed-in user.
 * Each entry point stores its inputs in fields and sets currentAction, then asks
 * RefreshTokenControllerImpl to check the token. When the token is confirmed,
 * onRefreshTokenSuccess builds the matching request from those fields and the local bag, and sends
 * it through AdapterHelper with this object as the callback. Successful responses save the cart ID
 * in preferences and rewrite the whole local bag in DBAsynctask, which then notifies the
 * CartListener and sends a local broadcast. onFailure retries through another token check for
 * expired-token and cart-mismatch codes. Because all of this state lives in instance fields, a
 * second call made before the first one's callbacks arrive overwrites the first call's inputs.
 */
package com.melvivex.mcommerce.opal.framework.controller.impl;

import android.content.Intent;
import android.os.AsyncTask;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.PersistantGetCartPO;
import com.melvivex.mcommerce.opal.common.po.UpdateCartPO;
import com.melvivex.mcommerce.opal.common.util.Logger;
import com.melvivex.mcommerce.opal.common.util.RegistryObject;
import com.melvivex.mcommerce.opal.common.util.ServerLogger;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.controller.iface.IPersistentCartController;
import com.melvivex.mcommerce.opal.framework.controller.iface.IRefreshTokenListener;
import com.melvivex.mcommerce.opal.framework.listener.CartListener;
import com.melvivex.mcommerce.opal.framework.view.activity.helper.OffersHelper;
import com.melvivex.mcommerce.opal.framework.vo.ErrorVO;
import com.melvivex.mcommerce.opal.framework.vo.IValueObject;
import com.melvivex.mcommerce.opal.framework.vo.PersistentGetCartVO;
import com.melvivex.mcommerce.opal.framework.vo.ShoppingBagVO;
import com.melvivex.mcommerce.opal.framework.vo.UpdateCartVO;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterHelper;
import com.melvivex.mcommerce.opal.helper.adapter.AdapterProcedure;
import com.melvivex.mcommerce.opal.helper.db.custom.DBShoppingBagHelper;
import com.melvivex.mcommerce.opal.helper.error.AppException;
import com.melvivex.mcommerce.opal.helper.error.Error;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * One instance is passed both to the token check and to each AdapterHelper it creates. The same
 * fields therefore carry an operation from its request through to its result callbacks.
 */
public class PersistentCartControllerImpl extends BaseControllerImpl implements
        IPersistentCartController, IRefreshTokenListener {
    /**
     * Matched with contains, so any error code that includes these three characters counts as an
     * expired-token failure.
     */
    private static final String ERRORCODE_401 = "401";
    /**
     * These action strings go into each outgoing cart item. prepareUpdateORAddCartItem compares
     * the current action with ACTION_ADD to decide whether to send a cart item ID.
     */
    public static String ACTION_ADD = "add";
    public static String ACTION_UPDATE = "update";
    public static String ACTION_DELETE = "remove";
    /**
     * These request inputs are set by the nine-argument updateCart. They are read later, on the
     * token callback, by onRefreshTokenSuccess and prepareUpdateORAddCartItem, and by the per-item
     * error matching in onSuccess.
     */
    private String qty;
    private String cartItemId;
    private String mSkuCode;
    private String mStoreNum;
    private String action;
    private RegistryObject mRegistryObject;
    private boolean mIsBopusItem;
    /**
     * Holds the IDs to delete. deleteCartItems sets it, and so does the registry branch of
     * updateCart with a single ID. prepareDeleteCartItem reads it.
     */
    private List<String> mDeleteCartItemIDList;
    /**
     * -1 means no operation has been started. onSuccess ignores any result while it is still -1,
     * and getPayloadError returns null.
     */
    private int currentAction = -1;
    /**
     * These codes choose which request onRefreshTokenSuccess builds. They also choose which
     * response type onSuccess and getPayloadError cast the payload to.
     */
    private final int ACTION_GET_CART = 1001;
    private final int ACTION_UPDATE_CART_ALL = 1002;
    private final int ACTION_UPDATE_CART_SINGLE = 1003;
    private final int ACTION_DELETE_CART_SINGLE = 1004;
    private final int ACTION_UPDATE_CART_REMOVE_REGISTRY = 1005;
    /**
     * Counts token-refresh retries after expired-token failures. onSuccess resets it to zero.
     */
    private int counter401;
    /**
     * When true, the bulk update sends each item as an add, with no cart item ID and no cart ID.
     */
    private boolean actionIsAdd;
    /**
     * Matched with contains. It triggers one retry with the stored cart ID cleared.
     */
    private static final String ERRORCODE_CART_MISMATCH = "300";
    private static final String ERRORCODE_CARTITEM_MISMATCH = "9";
    /**
     * Limits the cart-mismatch retry to one. It resets on success, or when a failure is passed to
     * the listener.
     */
    private int counter_cart_mismatch;
    /**
     * Set when an update response carries an error on the item this controller asked about.
     * DBAsynctask reads it so that it does not report success after onCartFailure has already been
     * sent.
     */
    private boolean cartItemError = false;
    /**
     * getCart and updateCart(boolean) never set this. Their results go to whichever listener an
     * earlier call left here, or to none.
     */
    private CartListener mCartListener;

    /**
     * When the bag holds unsynced rows, the call pushes them with a bulk add and does not fetch at
     * all. Any response to an update still rewrites the bag from the server's cart. Otherwise it
     * records ACTION_GET_CART and waits for the token check.
     */
    @Override
    public void getCart() {
        DBShoppingBagHelper db = new DBShoppingBagHelper();
        // A fetched cart replaces every local row in DBAsynctask. Unsynced rows are therefore sent
        // up first, so the replacement cannot drop them.
        if (db.getNonSyncedItemsCount() > 0) {
            updateCart(true);
        } else {
            currentAction = ACTION_GET_CART;
            RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(this);
        }
    }

    /**
     * Records the single-item request, picks between a plain update and the delete-then-re-add
     * registry flow, and starts the token check. Only the registry flow uses the list of IDs to
     * delete.
     */
    @Override
    public void updateCart(String action, String qty, String cartItemId, String mSkuCode, CartListener cartListener,
                           RegistryObject mRegistryObject, boolean isBopusItem, String storeNum, boolean removeRegistry) {
        this.mCartListener = cartListener;
        this.qty = qty;
        this.action = action;
        this.cartItemId = cartItemId;
        this.mSkuCode = mSkuCode;
        this.mRegistryObject = mRegistryObject;
        this.mIsBopusItem = isBopusItem;
        this.mStoreNum = storeNum;
        // Example: action "update", registry ID "12", isBopusItem true and storeNum "34" take the
        // registry flow. The same inputs with registry ID "0" take the single update. Passing
        // removeRegistry as true forces the registry flow whatever the other values are.
        if ((action.equals(ACTION_UPDATE) && mRegistryObject != null &&
                !mRegistryObject.getregistryID().equals("0") && !TextUtils.isEmpty(mRegistryObject.getregistryID()) &&
                isBopusItem && !TextUtils.isEmpty(mStoreNum)) || removeRegistry) {
            //Delete the registry item from the cart first, then add it back
            //as a new entry to the cart
            mDeleteCartItemIDList = new ArrayList<String>();
            // prepareDeleteCartItem reads this one-element list to build the delete half of the
            // combined request.
            mDeleteCartItemIDList.add(cartItemId);
            currentAction = ACTION_UPDATE_CART_REMOVE_REGISTRY;
        } else {
            currentAction = ACTION_UPDATE_CART_SINGLE;
        }
        // With no cart ID saved yet there is no server cart to update. updateCart(true) replaces
        // currentAction with the bulk add, so the choice made above is dropped. The stored fields
        // are used only if reading the bag fails in that path.
        if (MelvivexPhoneApplication.getInstance().getMelvivexPref().getCartID() == null) {
            updateCart(true);
        } else {
            RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(this);
        }
    }

    /**
     * Sends every unsynced local row in one request. actionIsAdd decides whether those rows go as
     * adds or as updates that carry their cart item IDs.
     */
    @Override
    public void updateCart(boolean actionIsAdd) {
        currentAction = ACTION_UPDATE_CART_ALL;
        this.actionIsAdd = actionIsAdd;
        RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(this);
    }

    @Override
    public void onSuccess(IValueObject valueObject) {
        // All three resets happen before the result is inspected. Any later failure then starts
        // with full retry allowances and no leftover item error.
        if (currentAction != -1) {
            counter401 = 0;
            counter_cart_mismatch = 0;
            cartItemError = false;
            // For a fetch, only a cart with at least one item saves the cart ID and rewrites the
            // bag. An empty or unusable result reports success and leaves the bag and the stored
            // ID unchanged.
            if ((valueObject != null) && (currentAction == ACTION_GET_CART)) {
                PersistentGetCartVO persistentGetCartVO = (PersistentGetCartVO) valueObject;
                if (persistentGetCartVO != null && (persistentGetCartVO.getErrors() == null || persistentGetCartVO.getErrors().size() == 0) && persistentGetCartVO.getPayload() != null
                        && persistentGetCartVO.getPayload() != null
                        && persistentGetCartVO.getPayload().getCart() != null
                        && persistentGetCartVO.getPayload().getCart().getCartItems() != null
                        && persistentGetCartVO.getPayload().getCart().getCartItems().size() > 0) {
                    MelvivexPhoneApplication.getInstance().getMelvivexPref().saveCartID(persistentGetCartVO.getPayload().getCart().getCartID());
                    // The bag rewrite runs off the main thread. Success for this branch is
                    // reported from onPostExecute once the rows are written.
                    new DBAsynctask().execute(persistentGetCartVO.getPayload().getCart().getCartItems());
                } else {
                    if (mCartListener != null) {
                        mCartListener.onCartSuccessful();
                    }
                }
            } else if ((valueObject != null) && (currentAction == ACTION_UPDATE_CART_ALL || currentAction == ACTION_UPDATE_CART_SINGLE || currentAction == ACTION_DELETE_CART_SINGLE || currentAction == ACTION_UPDATE_CART_REMOVE_REGISTRY)) {
                UpdateCartVO updateCartVO = (UpdateCartVO) valueObject;
                Error payloadErr = null;
                // Unlike the fetch, an empty item list is accepted here. An update that leaves the
                // server cart empty still saves the cart ID and clears the local bag.
                if (updateCartVO != null && (updateCartVO.getErrors() == null || updateCartVO.getErrors().size() == 0) && updateCartVO.getPayload() != null
                        && updateCartVO.getPayload().getCart() != null
                        && updateCartVO.getPayload().getCart().getCartItems() != null) {
                    MelvivexPhoneApplication.getInstance().getMelvivexPref().saveCartID(updateCartVO.getPayload().getCart().getCartID());
                    // The rewrite is started before the item scan below sets cartItemError.
                    // onPostExecute reads that flag to decide whether to send success as well.
                    new DBAsynctask().execute(updateCartVO.getPayload().getCart().getCartItems());
                    // With no cartItemId, as in the bulk update or after the registry flow clears
                    // it, the first item carrying any error is taken. Otherwise the item must
                    // match the cart item ID and the SKU. The registries must also agree: either
                    // there is no local registry (null or ID "0") and the server item has none, or
                    // both have the same registry ID.
                    for (PersistentGetCartVO.Payload.Cart.CartItem cartItem : updateCartVO.getPayload().getCart().getCartItems()) {
                        if (cartItem != null && cartItem.getError() != null &&
                                (TextUtils.isEmpty(cartItemId) ?
                                        true :
                                        (cartItem.getCartItemID() != null && cartItem.getCartItemID().equals(cartItemId) && cartItem.getSkuCode().equals(mSkuCode)
                                                &&
                                                ((mRegistryObject == null || mRegistryObject.getregistryID().equals("0")) && cartItem.getRegistry() == null ||
                                                        cartItem.getRegistry() != null && mRegistryObject != null &&
                                                                cartItem.getRegistry().getregistryID().equals(mRegistryObject.getregistryID())))
                                )) {
                            // Example: a request for cart item "A1" with SKU "S" and no registry.
                            // A server item "A1"/"S" with no registry and an error sets this flag
                            // and builds the Error from that item's code and message.
                            cartItemError = true;
                            payloadErr = new Error(cartItem.getError().getCode(), cartItem.getError().getMessage(),
                                    Error.ErrorType.ADAPTER_PAYLOAD);
                            // Only the first matching item error is reported.
                            break;
                        }
                    }
                    // Only the failure is sent here. On success, when no item error was found, the
                    // call to onCartSuccessful comes from DBAsynctask.
                    if (cartItemError && payloadErr != null && mCartListener != null) {
                        mCartListener.onCartFailure(payloadErr);
                    }
                } else {
                    // A response without a cart item list, or with top-level errors, reaches this
                    // success call. It changes neither the bag nor the cart ID.
                    if (mCartListener != null) {
                        mCartListener.onCartSuccessful();
                    }
                }
            }
        }
    }

    /**
     * Replaces the whole local bag with the server's cart items in the background, then signals on
     * the main thread.
     */
    private class DBAsynctask extends AsyncTask<List<PersistentGetCartVO.Payload.Cart.CartItem>, Void, Void> {
        @Override
        protected Void doInBackground(List<PersistentGetCartVO.Payload.Cart.CartItem>... params) {
            DBShoppingBagHelper shoppingBagHelper = new DBShoppingBagHelper();
            // Deleting every row first makes the bag a mirror of the server cart. Local rows
            // absent from the response do not survive.
            shoppingBagHelper.deleteAll();
            // The gift-parent map is built once from the full list and handed to every insert.
            HashMap<String, String> giftParentHashMap = OffersHelper.createGiftParentHashMap(params[0]);
            for (PersistentGetCartVO.Payload.Cart.CartItem cartItem : params[0]) {
                RegistryObject registryObject = null;
                if (cartItem.getRegistry() != null) {
                    registryObject = new RegistryObject();

                    registryObject.setRegistryID(cartItem.getRegistry().getregistryID());
                    registryObject.setRegistryName(cartItem.getRegistry().getRegistryName());
                    // Registry quantity is always stored as "1", whatever the server item holds.
                    registryObject.setRegistryQty("1");
                    registryObject.setRegistryType(cartItem.getRegistry().getRegistryType());
                    registryObject.setShipToId(cartItem.getRegistry().getShipToId());
                    registryObject.setWantedQty(cartItem.getRegistry().getWantedQty());
                }
                // Server items without a cart item ID are not written, so they are lost after the
                // deleteAll above.
                if (cartItem.getCartItemID() != null) {
                    // The quantity string is parsed to an int for storage. The store number is
                    // taken only when the item has a store address.
                    shoppingBagHelper.inserDataInBag(cartItem.getSkuCode(), Integer.parseInt(cartItem.getQty()), cartItem.getWebId(),
                            registryObject, cartItem.getCartItemID(), false,
                            cartItem.getStoreAddress() != null ? cartItem.getStoreAddress().getStoreNum() : null, true, giftParentHashMap);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // This is skipped when onSuccess has already sent onCartFailure for a matching item
            // error.
            if (mCartListener != null && !cartItemError) {
                mCartListener.onCartSuccessful();
            }
            // The broadcast is sent even when success was suppressed. Any receiver registered for
            // this action with LocalBroadcastManager learns that the bag was rewritten.
            Intent intent = new Intent("Update Cart Broadcast Event");
            LocalBroadcastManager.getInstance(MelvivexPhoneApplication.getInstance()).sendBroadcast(intent);
        }
    }

    /**
     * Sorts a failed request into a retry or a report to the listener. sendFailureCallback stays
     * true unless a retry was started.
     */
    @Override
    public void onFailure(Error ex) {
        Logger.debug("PersistentCartController", ex.getMessage());
        boolean sendFailureCallback = true;
        // For an expired token, the operation in currentAction is re-sent through another token
        // check. The counter goes 0 to 1 to 2 to 3, so at most three retries start in a row.
        if (ex.getErrorType().equals(Error.ErrorType.ADAPTER_PAYLOAD) &&
                (ex != null && (ex.getErrorCode().contains(ERRORCODE_401) ||
                        ex.getErrorCode().contains("access_token_expired")) && counter401 <= 2)) {
            ++counter401;
            sendFailureCallback = false;
            RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(PersistentCartControllerImpl.this);
        } else if (ex.getErrorType().equals(Error.ErrorType.AUTH_ERROR)) {
            sendFailureCallback = true;
            ServerLogger.logError(TAG, currentAction == ACTION_GET_CART ? AdapterProcedure.GET_CART.getProcedureName() : AdapterProcedure.UPDATE_CART.getProcedureName(),
                    "due to error in success of ");
            MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setUserSignInStatus(false);
        } else if (ex.getErrorType().equals(Error.ErrorType.ADAPTER_PAYLOAD) &&
                (ex != null && (ex.getErrorCode().contains(ERRORCODE_CART_MISMATCH)) && counter_cart_mismatch < 1)) {
            counter_cart_mismatch++;
            MelvivexPhoneApplication.getInstance().getMelvivexPref().saveCartID(null);
            sendFailureCallback = false;
            RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(PersistentCartControllerImpl.this);
        } else if (ex.getErrorType().equals(Error.ErrorType.ADAPTER_PAYLOAD) &&
                (ex != null && (ex.getErrorCode().startsWith(ERRORCODE_CARTITEM_MISMATCH)))) {

        }

        // This check runs after the branches above, in the same call. On the third expired-token
        // failure the counter has just become 3. The counter is then reset, the user is marked
        // signed out, and the error is relabelled AUTH_ERROR. sendFailureCallback is still false,
        // so no callback is sent.
        if (counter401 > 2) {
            counter401 = 0;
            ServerLogger.logError(TAG, currentAction == ACTION_GET_CART ? AdapterProcedure.GET_CART.getProcedureName() : AdapterProcedure.UPDATE_CART.getProcedureName(),
                    "due to error in success of ");
            MelvivexPhoneApplication.getInstance().getAuthenticationUtils().setUserSignInStatus(false);
            ex = new Error(ex.getErrorCode(), ex.getMessage(), Error.ErrorType.AUTH_ERROR);
        }
        // Once a failure reaches the listener, the mismatch allowance is restored for the next
        // operation.
        if (counter_cart_mismatch > 0 && sendFailureCallback) {
            counter_cart_mismatch = 0;
        }
        if (mCartListener != null && sendFailureCallback) {
            mCartListener.onCartFailure(ex);
        }
    }

    /**
     * Turns an error in a response into an Error, or returns null when there is none. Only the
     * first entry in the errors list is used. Its code decides between AUTH_ERROR and
     * ADAPTER_PAYLOAD.
     */
    @Override
    public Error getPayloadError(IValueObject payload) {
        Error e = null;
        try {
            // A payload that does not match the type expected for currentAction throws
            // ClassCastException. The catch below turns that into a null result.
            if (currentAction == ACTION_GET_CART) {
                PersistentGetCartVO persistentGetCartVO = (PersistentGetCartVO) payload;
                if (persistentGetCartVO != null && persistentGetCartVO.getErrors() != null && persistentGetCartVO.getErrors().size() > 0) {
                    boolean isAuthError = UtilityMethods.isAuthError(((ErrorVO) persistentGetCartVO.getErrors().get(0)).getCode());
                    ServerLogger.logError(AdapterProcedure.GET_CART.getProcedureName(), UtilityMethods.getLogDetails(),
                            ((ErrorVO) persistentGetCartVO.getErrors().get(0)).getCode());
                    e = new Error(((ErrorVO) persistentGetCartVO.getErrors().get(0)).getCode(), ((ErrorVO) persistentGetCartVO.getErrors().get(0)).getMessage(),
                            isAuthError ? Error.ErrorType.AUTH_ERROR : Error.ErrorType.ADAPTER_PAYLOAD);
                }
            } else if (currentAction == ACTION_UPDATE_CART_ALL || currentAction == ACTION_UPDATE_CART_SINGLE
                    || currentAction == ACTION_DELETE_CART_SINGLE || currentAction == ACTION_UPDATE_CART_REMOVE_REGISTRY) {
                UpdateCartVO updateCartVO = (UpdateCartVO) payload;
                if (updateCartVO != null && updateCartVO.getErrors() != null && updateCartVO.getErrors().size() > 0) {
                    boolean isAuthError = UtilityMethods.isAuthError(((ErrorVO) updateCartVO.getErrors().get(0)).getCode());
                    ServerLogger.logError(AdapterProcedure.GET_CART.getProcedureName(), UtilityMethods.getLogDetails(),
                            ((ErrorVO) updateCartVO.getErrors().get(0)).getCode());
                    e = new Error(((ErrorVO) updateCartVO.getErrors().get(0)).getCode(), ((ErrorVO) updateCartVO.getErrors().get(0)).getMessage(),
                            isAuthError ? Error.ErrorType.AUTH_ERROR : Error.ErrorType.ADAPTER_PAYLOAD);
                } else if (updateCartVO != null && updateCartVO.getPayload() != null
                        && updateCartVO.getPayload().getCart() != null && updateCartVO.getPayload().getCart().getError() != null) {
                    e = new Error(updateCartVO.getPayload().getCart().getError().getCode(), updateCartVO.getPayload().getCart().getError().getMessage(),
                            Error.ErrorType.ADAPTER_PAYLOAD);
                }
            }
        } catch (ClassCastException castException) {
            e = null;
        }

        return e;
    }

    /**
     * The caller's list is kept by reference and read only when the request is built after the
     * token check. IDs with no matching local bag row are not sent.
     */
    @Override
    public void deleteCartItems(List<String> cartItemIDList, CartListener cartListener) {
        currentAction = ACTION_DELETE_CART_SINGLE;
        this.mDeleteCartItemIDList = cartItemIDList;
        this.mCartListener = cartListener;
        RefreshTokenControllerImpl.getInstance().checkAndRefreshToken(PersistentCartControllerImpl.this);
    }

    @Override
    public void onWalletError(String error) {

    }

    /**
     * Builds and sends the request for currentAction after the token check. The access token is
     * read from preferences at this point, so a just-refreshed token is used. If the user is not
     * signed in, the listener gets an AUTH_ERROR with an empty code and message.
     */
    @Override
    public void onRefreshTokenSuccess() {
        if (MelvivexPhoneApplication.getInstance().getAuthenticationUtils().isUserSignedIn()) {
            switch (currentAction) {
                case ACTION_GET_CART: {
                    PersistantGetCartPO persistentGetCartPO = new PersistantGetCartPO();

                    persistentGetCartPO.setaccess_token(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getUserAccessTokenFromPref());
                    AdapterHelper adapterHelper = new AdapterHelper(AdapterProcedure.GET_CART, persistentGetCartPO, PersistentCartControllerImpl.this);
                    adapterHelper.performTask();
                }
                break;

                // Sends every local row whose sync flag is the text "false", compared without
                // case. Each becomes an add or an update according to actionIsAdd.
                case ACTION_UPDATE_CART_ALL: {
                    UpdateCartPO updateCartPO = new UpdateCartPO();
                    updateCartPO.setaccess_token(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getUserAccessTokenFromPref());
                    UpdateCartPO.ParamsPO params = Objects.requireNonNull(updateCartPO).new ParamsPO();
                    UpdateCartPO.ParamsPO.PayloadPO payload = params.new PayloadPO();
                    UpdateCartPO.ParamsPO.PayloadPO.CartPO cart = payload.new CartPO();
                    DBShoppingBagHelper shoppingBagHelper = new DBShoppingBagHelper();
                    List<Object> shoppingBagItems = new ArrayList<Object>();
                    UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO onlyCartItem = cart.new CartItemPO();
                    // If reading the bag throws, the bag list stays empty. The single item built
                    // from the stored fields is then the only item sent.
                    try {
                        shoppingBagItems = shoppingBagHelper.getAllSyc("ShoppingBag");
                    } catch (AppException e) {
                        onlyCartItem.setQty(qty);
                        onlyCartItem.setSkuCode(mSkuCode);
                        if (!TextUtils.isEmpty(mStoreNum) && mIsBopusItem) {
                            onlyCartItem.setBopusItem(mIsBopusItem);
                            onlyCartItem.setStoreNum(mStoreNum);
                        } else {
                            onlyCartItem.setStoreNum("");
                            onlyCartItem.setBopusItem(false);
                        }
                        if (mRegistryObject != null) {
                            UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO.RegistryPO registry = Objects.requireNonNull(onlyCartItem).new RegistryPO();
                            registry.setRegistryId(mRegistryObject.getregistryID());
                            registry.setRegistryName(mRegistryObject.getRegistryName());
                            registry.setRegistryType(mRegistryObject.getRegistryType());
                            registry.setshipToId(mRegistryObject.getShipToId());
                            registry.setwantedQty(mRegistryObject.getWantedQty());
                            onlyCartItem.setregistry(registry);
                        }
                        onlyCartItem.setAction(actionIsAdd ? ACTION_ADD : ACTION_UPDATE);
                    }
                    List<UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO> cartItems = new ArrayList<UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO>();
                    // The fallback item is added only when the bag list is empty, which includes
                    // the case where reading failed.
                    if (shoppingBagItems.size() == 0) {
                        cartItems.add(onlyCartItem);
                    }
                    for (Object shoppingbagObject : shoppingBagItems) {
                        ShoppingBagVO shoppingBagItem = (ShoppingBagVO) shoppingbagObject;
                        if (shoppingBagItem.isSynced().equalsIgnoreCase("false")) {
                            UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO cartItem = cart.new CartItemPO();
                            cartItem.setAction(actionIsAdd ? ACTION_ADD : ACTION_UPDATE);
                            // Adds carry no cart item ID, because the server has not assigned one
                            // yet.
                            if (!actionIsAdd) {
                                cartItem.setCartItemID(shoppingBagItem.getbagItemId());
                            }
                            cartItem.setQty(String.valueOf(shoppingBagItem.getQuantity()));
                            cartItem.setSkuCode(shoppingBagItem.getSkuCode());
                            cartItem.setGiftItem(shoppingBagItem.getIsGift());
                            // Any row with a store number is sent as a store-pickup item with that
                            // store.
                            if (!TextUtils.isEmpty(shoppingBagItem.getStoreNum())) {
                                cartItem.setBopusItem(true);
                                cartItem.setStoreNum(shoppingBagItem.getStoreNum());
                            }
                            // Registry ID "0" is treated the same as no registry.
                            if (shoppingBagItem.getRegistryID() != null && !shoppingBagItem.getRegistryID().equalsIgnoreCase("0")) {
                                UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO.RegistryPO registry = cartItem.new RegistryPO();
                                registry.setRegistryId(shoppingBagItem.getRegistryID());
                                registry.setRegistryName(shoppingBagItem.getRegistryName());
                                registry.setRegistryType(shoppingBagItem.getRegistryType());
                                registry.setshipToId(shoppingBagItem.getRegistryShipID());
                                registry.setwantedQty(shoppingBagItem.getRegistryWantedQty());
                                cartItem.setregistry(registry);
                            }
                            cartItems.add(cartItem);
                        }
                    }
                    // Adds also omit the cart ID. This is the path getCart and updateCart take
                    // when they push unsynced rows.
                    if (!actionIsAdd) {
                        cart.setCartID(MelvivexPhoneApplication.getInstance().getMelvivexPref().getCartID());
                    }
                    cart.setCartItems(cartItems);
                    payload.setcart(cart);
                    params.setpayload(payload);
                    updateCartPO.setparams(params);
                    new AdapterHelper(AdapterProcedure.UPDATE_CART, updateCartPO, PersistentCartControllerImpl.this).performTask();
                }
                break;

                // Sends one item built from the stored fields, with the saved cart ID. That ID may
                // be null after a cart-mismatch retry.
                case ACTION_UPDATE_CART_SINGLE: {
                    UpdateCartPO updateCartSinglePO = new UpdateCartPO();
                    updateCartSinglePO.setaccess_token(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getUserAccessTokenFromPref());
                    UpdateCartPO.ParamsPO updateParams = Objects.requireNonNull(updateCartSinglePO).new ParamsPO();
                    UpdateCartPO.ParamsPO.PayloadPO updatePayload = updateParams.new PayloadPO();
                    UpdateCartPO.ParamsPO.PayloadPO.CartPO updateCart = updatePayload.new CartPO();
                    List<UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO> cartItems = new ArrayList<UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO>();
                    cartItems.add(prepareUpdateORAddCartItem(updateCart));
                    updateCart.setCartID(MelvivexPhoneApplication.getInstance().getMelvivexPref().getCartID());
                    updateCart.setCartItems(cartItems);
                    updatePayload.setcart(updateCart);
                    updateParams.setpayload(updatePayload);
                    updateCartSinglePO.setparams(updateParams);
                    new AdapterHelper(AdapterProcedure.UPDATE_CART, updateCartSinglePO, PersistentCartControllerImpl.this).performTask();
                }
                break;

                // If none of the requested IDs match a local row, the request goes out with an
                // empty item list.
                case ACTION_DELETE_CART_SINGLE: {
                    UpdateCartPO deleteCartPO = new UpdateCartPO();
                    deleteCartPO.setaccess_token(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getUserAccessTokenFromPref());
                    UpdateCartPO.ParamsPO delteParams = Objects.requireNonNull(deleteCartPO).new ParamsPO();
                    UpdateCartPO.ParamsPO.PayloadPO deletePayload = delteParams.new PayloadPO();
                    UpdateCartPO.ParamsPO.PayloadPO.CartPO deleteCart = deletePayload.new CartPO();
                    List<UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO> deleteCartItems = prepareDeleteCartItem(deleteCart);
                    deleteCart.setCartItems(deleteCartItems);
                    deleteCart.setCartID(MelvivexPhoneApplication.getInstance().getMelvivexPref().getCartID());
                    deletePayload.setcart(deleteCart);
                    delteParams.setpayload(deletePayload);
                    deleteCartPO.setparams(delteParams);
                    new AdapterHelper(AdapterProcedure.UPDATE_CART, deleteCartPO, PersistentCartControllerImpl.this).performTask();
                }
                break;

                // Removes the old entry and adds a fresh one in a single request. The new entry
                // carries the same quantity, SKU and store, but no registry.
                case ACTION_UPDATE_CART_REMOVE_REGISTRY: {
                    UpdateCartPO updateCartPO = new UpdateCartPO();
                    updateCartPO.setaccess_token(MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getUserAccessTokenFromPref());
                    UpdateCartPO.ParamsPO cartParams = Objects.requireNonNull(updateCartPO).new ParamsPO();
                    UpdateCartPO.ParamsPO.PayloadPO payloadPO = cartParams.new PayloadPO();
                    UpdateCartPO.ParamsPO.PayloadPO.CartPO cartPO = payloadPO.new CartPO();
                    // The delete items must be prepared before the fields below are cleared. They
                    // read mDeleteCartItemIDList, which still holds the original cart item ID.
                    List<UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO> cartItemsPO = prepareDeleteCartItem(cartPO);
                    cartPO.setCartItems(cartItemsPO);
                    // Clearing these fields makes prepareUpdateORAddCartItem skip the bag lookup
                    // and build an add with no registry and no cart item ID. They stay cleared, so
                    // onSuccess then takes the first item error of any kind.
                    cartItemId = null;
                    mRegistryObject = null;
                    action = ACTION_ADD;
                    UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO addCartItem = prepareUpdateORAddCartItem(cartPO);
                    cartItemsPO.add(addCartItem);
                    cartPO.setCartItems(cartItemsPO);
                    cartPO.setCartID(MelvivexPhoneApplication.getInstance().getMelvivexPref().getCartID());
                    payloadPO.setcart(cartPO);
                    cartParams.setpayload(payloadPO);
                    updateCartPO.setparams(cartParams);
                    new AdapterHelper(AdapterProcedure.UPDATE_CART, updateCartPO, PersistentCartControllerImpl.this).performTask();
                }
                break;

                default:
                    break;
            }
        } else {
            if (mCartListener != null) {
                Error ex = new Error("", "", Error.ErrorType.AUTH_ERROR);
                mCartListener.onCartFailure(ex);
            }
        }
    }

    /**
     * The listener receives a null Error here, not the refresh error.
     */
    @Override
    public void onRefreshTokenFailure(com.melvivex.mcommerce.opal.helper.error.Error refreshError) {
        if (mCartListener != null) {
            mCartListener.onCartFailure(null);
        }
    }

    /**
     * Builds one delete item for each pair of a local row and a requested ID that match. SKU and
     * quantity come from the row. Example: IDs [A, B] and rows A and C give a single delete for A.
     * A duplicated ID yields a duplicated item. A failed read yields an empty list.
     */
    private List<UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO> prepareDeleteCartItem(UpdateCartPO.ParamsPO.PayloadPO.CartPO cartPO) {
        List<UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO> deleteCartItems = new ArrayList<>();
        cartPO.new CartItemPO();
        DBShoppingBagHelper deleteBagHelper = new DBShoppingBagHelper();
        List<Object> deleteBagItems = new ArrayList<>();
        try {
            deleteBagItems = deleteBagHelper.getAllSyc("ShoppingBag");
        } catch (AppException e) {
            e.printStackTrace();
        }
        for (Object shoppingbagObject : deleteBagItems) {
            ShoppingBagVO shoppingBagItem = (ShoppingBagVO) shoppingbagObject;
            for (String deleteCartItem : mDeleteCartItemIDList) {
                if (shoppingBagItem.getbagItemId().equals(deleteCartItem)) {
                    UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO cartItem = cartPO.new CartItemPO();
                    cartItem.setSkuCode(shoppingBagItem.getSkuCode());
                    cartItem.setQty(String.valueOf(shoppingBagItem.getQuantity()));
                    cartItem.setAction(ACTION_DELETE);
                    cartItem.setCartItemID(deleteCartItem);
                    deleteCartItems.add(cartItem);
                }
            }
        }
        return deleteCartItems;
    }

    /**
     * Builds the single add or update item. When cartItemId matches a bag row, case ignored, gift
     * flag, item type and registry come from that row, while quantity, SKU and store come from the
     * request fields. Without a match, everything comes from the fields. If several rows match,
     * the last one wins, because the loop does not stop.
     */
    private UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO prepareUpdateORAddCartItem(UpdateCartPO.ParamsPO.PayloadPO.CartPO cartPO) {
        DBShoppingBagHelper shoppingBagHelper = new DBShoppingBagHelper();
        UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO updateCartItem = null;
        if (!TextUtils.isEmpty(cartItemId)) {
            List<Object> shoppingBagItems = new ArrayList<Object>();
            try {
                shoppingBagItems = shoppingBagHelper.getAllSyc("ShoppingBag");
            } catch (AppException e) {
                e.printStackTrace();
            }
            for (Object shoppingbagObject : shoppingBagItems) {
                ShoppingBagVO shoppingBagItem = (ShoppingBagVO) shoppingbagObject;
                if (!TextUtils.isEmpty(shoppingBagItem.getbagItemId()) && !TextUtils.isEmpty(cartItemId) && shoppingBagItem.getbagItemId().equalsIgnoreCase(cartItemId)) {
                    updateCartItem = cartPO.new CartItemPO();
                    updateCartItem.setQty(qty);
                    updateCartItem.setSkuCode(mSkuCode);
                    updateCartItem.setGiftItem(shoppingBagItem.getIsGift());
                    // Item type reflects the row's current store, while the pickup flag and store
                    // below reflect the request. Example: a row with no store and a request with
                    // isBopusItem true and store "34" gives OTHERS, pickup true, store "34".
                    if (TextUtils.isEmpty(shoppingBagItem.getStoreNum())) {
                        updateCartItem.setItemType("OTHERS");
                    } else {
                        updateCartItem.setItemType("BOPUS");
                    }
                    if (!TextUtils.isEmpty(mStoreNum) && mIsBopusItem) {
                        updateCartItem.setBopusItem(mIsBopusItem);
                        updateCartItem.setStoreNum(mStoreNum);
                    } else {
                        updateCartItem.setStoreNum("");
                        updateCartItem.setBopusItem(false);
                    }
                    if (shoppingBagItem.getRegistryID() != null && !shoppingBagItem.getRegistryID().equalsIgnoreCase("0")) {
                        UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO.RegistryPO registry = updateCartItem.new RegistryPO();
                        registry.setRegistryId(shoppingBagItem.getRegistryID());
                        registry.setRegistryName(shoppingBagItem.getRegistryName());
                        registry.setRegistryType(shoppingBagItem.getRegistryType());
                        registry.setshipToId(shoppingBagItem.getRegistryShipID());
                        registry.setwantedQty(shoppingBagItem.getRegistryWantedQty());
                        updateCartItem.setregistry(registry);
                    }
                }
            }
        }
        // In the fallback, the store number is set only when it is non-empty. The gift flag comes
        // only from a registry object, so an item without a registry leaves it unset.
        if (updateCartItem == null) {
            updateCartItem = cartPO.new CartItemPO();
            updateCartItem.setQty(qty);
            updateCartItem.setSkuCode(mSkuCode);
            updateCartItem.setBopusItem(mIsBopusItem);
            if (!TextUtils.isEmpty(mStoreNum)) {
                updateCartItem.setStoreNum(mStoreNum);
            }
            if (mRegistryObject != null) {
                UpdateCartPO.ParamsPO.PayloadPO.CartPO.CartItemPO.RegistryPO registry = updateCartItem.new RegistryPO();
                registry.setRegistryId(mRegistryObject.getregistryID());
                registry.setRegistryName(mRegistryObject.getRegistryName());
                registry.setRegistryType(mRegistryObject.getRegistryType());
                registry.setshipToId(mRegistryObject.getShipToId());
                registry.setwantedQty(mRegistryObject.getWantedQty());
                updateCartItem.setregistry(registry);
                updateCartItem.setGiftItem(mRegistryObject.isProductGift());
            }
        }
        // action is "add" after the registry flow rewrites it, and that leaves out the cart item
        // ID. Updates and removals send cartItemId as stored, even when it is null.
        updateCartItem.setAction(action);
        if (!ACTION_ADD.equals(action))
            updateCartItem.setCartItemID(cartItemId);
        return updateCartItem;
    }
}
