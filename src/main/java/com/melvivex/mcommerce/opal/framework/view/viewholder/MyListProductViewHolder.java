/*
 * Binds a saved-list product row, adding an add-to-bag button, a purchased overlay with a status,
 * a value icon, and color and desired-quantity text to the base image, title and prices. The
 * constructor calls inflateViews, which finds the row-specific views and then the base ones. It
 * registers this holder for row clicks, and for long clicks only with layout type 1. A tap on the
 * button adds the product to the bag through the adapter callback, and other taps open the
 * product. A long press by a non-guest asks for confirmation and then deletes the item through the
 * callback.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.android.volley.toolbox.NetworkImageView;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.features.model.product.MyListProductItem;
import com.melvivex.mcommerce.opal.helper.cache.image.LoadImageTask;
import com.melvivex.mcommerce.opal.modules.adapter.base.callback.AdapterCallback;
import com.melvivex.mcommerce.opal.modules.lnr.common.util.DateUtil;

import java.lang.ref.WeakReference;

public class MyListProductViewHolder extends LDPProductViewHolder<MyListProductItem> implements View.OnLongClickListener {
    public View mPurchasedOverlay;
    public  NetworkImageView mValIconImg;
    public  TextView mProductDesiredQty;
    public TextView mProductColorText;
    public Button mAddToBag;
    /**
     * Set once in the constructor. When it is true, a long press is ignored, so guests cannot
     * delete items.
     */
    boolean mIsGuest=false;

    public MyListProductViewHolder(WeakReference<FragmentActivity> activity, View pView, int pLayoutType, AdapterCallback pAdaptercallback, boolean pIsGuest) {
        super(activity, pView, pLayoutType, pAdaptercallback);
        mIsGuest = pIsGuest;
        // setProduct uses the looked-up fields without checks, so it needs this view to have been
        // non-null.
        if (pView != null) {
            inflateViews(pView);
            pView.setOnClickListener(this);
            // Long press (delete) is only enabled for layout type 1
            if (pLayoutType== 1){
                pView.setOnLongClickListener(this);
            }
        }
    }

    @Override
    protected void inflateViews(View pView) {

        mAddToBag = (Button) pView.findViewById(R.id.ldp_addtobag_btn);
        // The button shares this holder's onClick with the row, and onClick tells them apart by
        // view id.
        mAddToBag.setOnClickListener(this);

        mPurchasedOverlay = pView.findViewById(R.id.id_ldp_trans_image_overlay);

        mProductDesiredQty=(TextView)pView.findViewById(R.id.id_ldp_product_qtyText);

        mProductColorText=(TextView)pView.findViewById(R.id.id_ldp_product_colorText);

        mValIconImg = (NetworkImageView) pView.findViewById(R.id.id_ldp_valiconImg);

        super.inflateViews(pView);
    }

    @Override
    public void onClick(View v) {
        // The button disables itself at once so repeated taps do not send the same product again.
        // It stays disabled until setProduct re-enables it for an in-stock item.
        if (v.getId() == R.id.ldp_addtobag_btn) {
            v.setEnabled(false);
            mAdapterCallback.addItemToBag(mProduct.getProductData());
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onLongClick(View v) {

        // Returning false leaves the long press unconsumed. Returning true after showing the
        // dialog consumes it.
        if (mIsGuest) {
            // Do nothing if user is guest.
            return false;
        } else {
            // Show dialog to confirm the deletion

            DateUtil.showDeleteDialog(mPurchasedOverlay.getContext(),
                    mPurchasedOverlay.getContext().getString(R.string.lnr_ldp_delete_dlg_list_title),
                    mPurchasedOverlay.getContext().getString(R.string.lnr_ldp_delete_dlg_list_msg),
                    mPurchasedOverlay.getContext().getString(R.string.lnr_list_reminder_notification_email_mode_yes_btn),
                    mPurchasedOverlay.getContext().getString(R.string.lnr_list_reminder_notification_email_mode_no_btn),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Reads mProduct only when the yes button is tapped, so it deletes
                            // whichever product the holder is bound to at that moment.
                            mAdapterCallback.deleteItem(mProduct);
                        }
                    }, null);

            return true;
        }
    }

    @Override
    public void setProduct(MyListProductItem pProductItem) {

        super.setProduct(pProductItem);

        // A non-empty icon URL shows and loads the icon. An empty or null URL hides it, so a
        // recycled row does not keep an earlier icon visible.
        String valIconUrl = pProductItem.getValIconUrl();

        if (!TextUtils.isEmpty(valIconUrl)) {

            mValIconImg.setVisibility(View.VISIBLE);
            LoadImageTask.getInstance().loadImage(valIconUrl, mValIconImg, R.drawable.loader_image,R.drawable.loader_image);
        }else{
            mValIconImg.setVisibility(View.GONE);
        }
        mProductColorText.setText(pProductItem.getColorText());
        mProductDesiredQty.setText(pProductItem.getDesiredQty());

        String productStatus=pProductItem.getStatus();
        // Any non-null status, even an empty one, shows the overlay and the status text.
        if(productStatus!=null){
            mPurchasedOverlay.setVisibility(View.VISIBLE);
            mProductStatus.setVisibility(View.VISIBLE);
            mProductStatus.setText(productStatus);
        }else {
            mPurchasedOverlay.setVisibility(View.GONE);
            mProductStatus.setVisibility(View.GONE);
        }

        // Product data, its properties and the availability string are used without null checks.
        // The match ignores case: "In Stock" counts as in stock, and any other value, such as
        // "Limited", counts as out of stock.
        String strAvailability=pProductItem.getProductData().getProperties().getAvailability();

        // Runs after the status block and decides the final status text. Out of stock replaces any
        // status with the out-of-stock string and greys out the disabled button. In stock hides
        // and clears the status but leaves the overlay set above.
        if(!strAvailability.equalsIgnoreCase("in stock")){

            mProductStatus.setVisibility(View.VISIBLE);
            mProductStatus.setText(mActivity.get().getString(R.string.lnr_ldp_status_outofstock));
            mAddToBag.setEnabled(false);
            mAddToBag.setBackgroundColor(mActivity.get().getResources().getColor(R.color.pdp_add_to_bag_disable));
        }else{
            mProductStatus.setVisibility(View.GONE);
            mProductStatus.setText("");
            mAddToBag.setEnabled(true);
            mAddToBag.setBackgroundColor(mActivity.get().getResources().getColor(R.color.loyalty_green));

        }

    }
}
