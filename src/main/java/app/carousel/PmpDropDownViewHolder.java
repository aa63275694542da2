/*
 * Binds the refine drop-down header above a product matrix list. It decides whether the drop-down
 * shows, what header text it carries, and whether a store subtitle appears beneath it.
 * Construction calls initViews, which looks up the views and wires the check-other-store link.
 * When the config flag allows it and the holder is not disabled, initViews also runs
 * setupDropDown, which styles the header, installs the expand listener and calls
 * bindDropDownState. The header text comes from the single active value of the configured store
 * dimension, matched against three configured ids, with a default or show-all title as fallback.
 * Expanding the section passes the views and the matrix's dimension options to the
 * DropDownClickListener and logs an analytics event.
 */
package app.carousel;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talmetec.utils.enums.ScreenNames;
import com.dynatrace.android.callback.a_2;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.ui.components.ExpandableSectionLayout;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.FontUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.DropDownClickListener;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;
import app.productsearch.ProductMatrixState;

import java.util.HashMap;

public class PmpDropDownViewHolder extends BaseViewHolder {
    /**
     * When true and no store dimension is active, the header shows the server's default drop-down
     * title instead of the show-all option's title.
     */
    private final boolean showDefaultTitle;
    private final ProductMatrixState productMatrix;
    /**
     * Together with the config flag isPMPDropdownEnabled, decides whether initViews shows and
     * binds the drop-down or collapses it to nothing.
     */
    boolean dropDownDisabled;
    private TextView atText;
    public TextView checkOtherStoreText;
    private LinearLayout dropDownLayout;
    private ImageView sephoraBannerImage;
    private Context context;
    public RelativeLayout subtitleLayout;
    private LinearLayout dropDownParentLayout;
    /**
     * Captured in initViews before anything can replace the params with a 0x0 size, so
     * bindDropDownState can restore the parent's original size after an earlier collapse.
     */
    private ViewGroup.LayoutParams dropDownParentParams;
    private ExpandableSectionLayout dropDownSection;
    private DropDownClickListener dropDownListener;
    private ImageView myStoreImage;
    public TextView dropDownSubtitle;
    View itemView;
    /**
     * Only postExpand acts: once the section has opened, it reports the click to the listener and
     * then logs the view event. onPreExpand does nothing.
     */
    private ExpandableSectionLayout.StateChangeListener sectionStateListener = new ExpandableSectionLayout.StateChangeListener() {
        @Override
        public void onPreExpand(View sectionLayout) {
        }

        @Override
        public void postExpand(View sectionLayout) {
            notifyDropDownClicked();
            trackRefineDropDownView();
        }
    };

    /**
     * The arguments are stored before initViews runs, because initViews reads dropDownDisabled,
     * productMatrix and dropDownListener. mLocalStore is not kept.
     */
    public PmpDropDownViewHolder(@NonNull Context context, @NonNull View itemView, boolean dropDownDisabled, ProductMatrixState productMatrix, DropDownClickListener mDropDownListener, boolean showDefaultTitle, StoreLocatorVO.Payload.Store mLocalStore) {
        super(itemView);
        this.context = context;
        this.dropDownDisabled = dropDownDisabled;
        this.itemView = itemView;
        this.productMatrix = productMatrix;
        this.dropDownListener = mDropDownListener;
        this.showDefaultTitle = showDefaultTitle;
        initViews(itemView);
    }

    /**
     * Does nothing when there is no product matrix. Otherwise it passes the section, both layouts,
     * this holder and freshly built dimension options to the listener.
     */
    private void notifyDropDownClicked() {
        if (productMatrix != null) {
            dropDownListener.onDropDownClicked(dropDownSection, dropDownLayout, this, subtitleLayout, productMatrix.buildDimensionOptions());
        }
    }

    private void trackRefineDropDownView() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The parameter map is empty, so only the action name of the refine drop-down screen
        // identifies the event.
        AnalyticsTracker.trackEvent(ScreenNames.OMNI_PMP_REFINE_DROP_DOWN.getTrackAction(), params);
    }

    /**
     * Applies the section header font at 17sp, uses the grey expand-more icon and clears the
     * header frame's background.
     */
    private void styleSectionHeader(ExpandableSectionLayout dropDownSection) {
        dropDownSection.headerTextView.setTypeface(FontUtils.getTypeface(context, FontUtils.SECTION_HEADER_FONT));
        dropDownSection.headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        dropDownSection.expandStateIcon.setImageResource(R.drawable.ic_expand_more_grey_24dp);
        dropDownSection.findViewById(R.id.fl_section_header).setBackground(null);
    }

    private void setSubtitleVisible(Boolean value) {
        if (value) {
            subtitleLayout.setVisibility(View.VISIBLE);
        } else {
            subtitleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * First resets the subtitle to hidden and the parent to visible at its captured size, then
     * picks the header. For example, one active store-dimension value whose id equals the
     * configured pickup id gives the bold free text followed by the pickup text, and the store
     * subtitle is bound. An active list with any other size collapses the drop-down.
     */
    private void bindDropDownState() {
        setSubtitleVisible(false);
        // A drop-down collapsed by an earlier bind is shown again; several values collapse it below.
        dropDownParentLayout.setVisibility(View.VISIBLE);
        if (dropDownParentParams != null)
            dropDownParentLayout.setLayoutParams(dropDownParentParams);
        dropDownLayout.setVisibility(View.VISIBLE);
        // Stays empty unless exactly one active store-dimension value supplies its id.
        String dimValueCode = "";
        if (productMatrix != null && productMatrix.activeDimensionValues != null && productMatrix.activeDimensionValues.containsKey(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName())) {
            if (productMatrix.activeDimensionValues.get(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName()).size() == 1) {
                dimValueCode = productMatrix.activeDimensionValues.get(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName()).get(0).getCurrentDimensionId();
                // The comparisons ignore case. A value matching none of the three ids leaves the
                // header text as an earlier bind set it.
                if (dimValueCode.equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId())) {
                    dropDownSection.headerTextView.setText(Html.fromHtml("<b>" + ServerMessagesVO.getProperties().getPmpDropDownFreeText() + "</b> " + ServerMessagesVO.getProperties().getPmpDropDownShipToStore() + ""));
                } else if (dimValueCode.equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId())) {
                    dropDownSection.headerTextView.setText(Html.fromHtml("<b>" + ServerMessagesVO.getProperties().getPmpDropDownFreeText() + "</b> " + ServerMessagesVO.getProperties().getPmpDropDownPickup() + ""));
                    bindMyStoreSubtitle();
                } else if (dimValueCode.equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId())) {
                    dropDownSection.headerTextView.setText(ServerMessagesVO.getProperties().getPmpDropDownShipToMe());
                }
            } else {
                // An empty list or several selected values hides the drop-down. The 0x0 params
                // stop it from taking space, and the next bind restores the captured params.
                dropDownParentLayout.setVisibility(View.GONE);
                dropDownParentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                dropDownLayout.setVisibility(View.GONE);
            }

        } else {
            // With no store dimension active or no matrix, the default title wins over the
            // show-all option's title. With neither, the header text is left unchanged.
            if (showDefaultTitle) {
                dropDownSection.setSectionHeaderText(ServerMessagesVO.getProperties().getPmpDropdownTitle());
            } else if (productMatrix != null && productMatrix.createShowAllOption() != null) {
                dropDownSection.headerTextView.setText(productMatrix.createShowAllOption().getTitle());
            }
        }
        // The listener receives whatever header text is now set, converted to a String, even when
        // the drop-down was just collapsed.
        dropDownListener.addOffsetChangedListner(dropDownSection.headerTextView.getText() + "");
        if (dimValueCode.equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId())) {
            bindMyStoreSubtitle();
        }
    }

    /**
     * Binds only when the config flag is on and the holder is not disabled. initViews calls it
     * under the same test, and because it is public it can be called again to rebind.
     */
    public void setupDropDown() {
        if (MelvivexPhoneApplication.getConfig().isPMPDropdownEnabled() && !dropDownDisabled) {
            styleSectionHeader(dropDownSection);
            dropDownSection.setStateChangeListener(sectionStateListener);
            bindDropDownState();
        }
    }

    /**
     * Opens the filter screen through the listener. Nothing happens when no listener was given.
     */
    public void openPmpFilter() {
        if (dropDownListener != null)
            dropDownListener.callPMPFilterActivity();
    }

    /**
     * Must run before any bind, because every view field is looked up here. The parent's params
     * are captured before the else branch below can replace them with 0x0.
     */
    protected void initViews(View itemView) {
        dropDownLayout = itemView.findViewById(R.id.pmp_drop_down_layout);
        dropDownParentLayout = itemView.findViewById(R.id.pmp_drop_down_parent_layout);
        dropDownParentParams = dropDownParentLayout.getLayoutParams();
        dropDownSection = itemView.findViewById(R.id.pmp_drop_down_expandablelayout);
        subtitleLayout = itemView.findViewById(R.id.rl_subTitle);
        myStoreImage = itemView.findViewById(R.id.img_subtitle_mystore);
        atText = itemView.findViewById(R.id.txt_at);
        sephoraBannerImage = itemView.findViewById(R.id.sephora_header_banner);
        dropDownSubtitle = itemView.findViewById(R.id.txt_dropdown_subtitle);
        checkOtherStoreText = itemView.findViewById(R.id.txt_dropdown_checkOtherStore);
        checkOtherStoreText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Dynatrace click instrumentation
                a_2.s(view);
                // The finally block makes t run even if the filter call or the tracking throws.
                try {
                    dropDownListener.callPMPFilterActivity();
                    trackCheckOtherStore();
                } finally {
                    a_2.t();
                }
            }
        });
        // Shows the layouts and the subtitle first. bindDropDownState, reached through
        // setupDropDown, then hides the subtitle again unless a pickup value binds it.
        if (MelvivexPhoneApplication.getConfig().isPMPDropdownEnabled() && !dropDownDisabled) {
            dropDownParentLayout.setVisibility(View.VISIBLE);
            dropDownLayout.setVisibility(View.VISIBLE);
            setSubtitleVisible(true);
            setupDropDown();
        } else {
            dropDownLayout.setVisibility(View.GONE);
            setSubtitleVisible(false);
            dropDownParentLayout.setVisibility(View.GONE);
            dropDownParentLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
        // The banner is only ever made visible here and is never hidden.
        if (productMatrix != null && productMatrix.isSephoraProducts())
            sephoraBannerImage.setVisibility(View.VISIBLE);
    }

    public void trackCheckOtherStore() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        AnalyticsTracker.trackEvent(ScreenNames.OMNI_CHECK_OTHER_STORE_CUST_LINK.getTrackAction(), params);
    }

    /**
     * An empty or null subtitle changes nothing, leaving the previous text and the "at" label as
     * they were.
     */
    public void setSubtitle(String subtitle) {
        if (!TextUtils.isEmpty(subtitle)) {
            dropDownSubtitle.setText(subtitle);
            atText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds the subtitle from the selected store: with an additional-store count of 3 the
     * formatted name gets " +2", while a count of 0 or 1 adds nothing. The my-store icon shows
     * only when the saved user store's number equals the selected store's number. With no selected
     * store, the text and icon stay as they were, but the subtitle row is still made visible.
     */
    public void bindMyStoreSubtitle() {
        StoreLocatorVO.Payload.Store store = MelvivexPhoneApplication.getInstance().getPreferenceHelper().getUserStore();

        if (UtilityMethods.getSelectedStore() != null) {
            String storeName = UtilityMethods.formatStoreName(UtilityMethods.getSelectedStore().getStoreName());

            if (UtilityMethods.getAdditionalStoreCount() > 1)
                storeName += " +" + (UtilityMethods.getAdditionalStoreCount() - 1);

            setSubtitle(storeName);

            if (store != null && store.getStoreNum() != null) {
                if (store.getStoreNum().equals(UtilityMethods.getSelectedStore().getStoreNum()))
                    myStoreImage.setVisibility(View.VISIBLE);
                else
                    myStoreImage.setVisibility(View.GONE);
            } else {
                myStoreImage.setVisibility(View.GONE);
            }
        }

        setSubtitleVisible(true);
    }
}
