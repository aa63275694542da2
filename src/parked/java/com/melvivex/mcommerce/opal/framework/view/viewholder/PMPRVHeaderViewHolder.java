/*
 * Header row of a product list that holds a fulfilment drop-down (ship to store, pickup, ship to
 * me) and a store sub-title strip beneath it. The constructor stores the mode flags, model and
 * listener, then inflateViews looks up child views and uses a config flag and inStoreMode to
 * decide whether the drop-down is shown and bound. Expanding or collapsing the section goes
 * through mExapandableListener to pmpLoad, which passes the section, layouts and drop-down items
 * to the DropDownClickListener. updateDropDownText sets the title from the model's dimension map
 * and, for the pickup dimension, fills and shows the store strip.
 */
package com.melvivex.mcommerce.opal.framework.view.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talmetec.utils.enums.ScreenNames;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.ui.components.ExpandableSectionLayout;
import com.melvivex.mcommerce.opal.common.util.AnalyticsTracker;
import com.melvivex.mcommerce.opal.common.util.FontLoader;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.DropDownClickListener;
import com.melvivex.mcommerce.opal.framework.view.model.PMPDisplayModel;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.mcommerce.opal.framework.vo.StoreLocatorVO;

import java.util.HashMap;

/**
 * This is a class contains the PMP viewholder of headerview
 * which holds the dropdown for pmp
 */
public class PMPRVHeaderViewHolder extends PMPBaseItemViewHolder{
    View itemView;
    DropDownClickListener mDropDownClickListner;
    private final PMPDisplayModel mPMPDisplayModel;
    boolean inStoreMode;
    private LinearLayout mlinearPMPDropDown;
    private Context mContext;
    /**
     * Used only when the model has no my-store dimension: true shows the generic drop-down title,
     * false shows the selected item's display name.
     */
    private final boolean mInitialDropDownFlag;
    /**
     * Store strip under the drop-down; setStoreStrip toggles it between VISIBLE and GONE.
     */
    public RelativeLayout pmpSubTitleLayout;
    private TextView pmpSubTitleTxtAt;
    public TextView pmpDropDownSubTitleTxt;
    public TextView pmpDropDownCheckOtherStore;
    private ExpandableSectionLayout mDropDownSection;
    private LinearLayout mLinearParentDropDownLayout;
    private ImageView pmpSubTitleMyStore;


    /**
     * Every field is assigned before inflateViews runs, because inflateViews reads inStoreMode
     * and, through bindDataWithViewHolder, the model and listener.
     */
    public PMPRVHeaderViewHolder(Context mContext, View itemView, boolean inStoreMode, PMPDisplayModel mPMPDisplayModel, DropDownClickListener mDropDownClickListner, boolean initialDropdownFlag, StoreLocatorVO.Payload.Store mCurrentStore) {
        super(itemView);
        this.mContext = mContext;
        this.inStoreMode = inStoreMode;
        this.itemView = itemView;
        this.mPMPDisplayModel = mPMPDisplayModel;
        this.mDropDownClickListner = mDropDownClickListner;
        this.mInitialDropDownFlag = initialDropdownFlag;
        inflateViews(itemView);
    }
    protected void inflateViews(View view){
        mlinearPMPDropDown = (LinearLayout) view.findViewById(R.id.pmp_drop_down_layout);
        mLinearParentDropDownLayout = (LinearLayout) view.findViewById(R.id.pmp_drop_down_parent_layout);
        mDropDownSection =(ExpandableSectionLayout)view.findViewById(R.id.pmp_drop_down_expandablelayout);
        pmpSubTitleLayout =(RelativeLayout) view.findViewById(R.id.rl_subTitle);
        pmpSubTitleMyStore =(ImageView) view.findViewById(R.id.img_subtitle_mystore);
        pmpSubTitleTxtAt =(TextView) view.findViewById(R.id.txt_at);
        pmpDropDownSubTitleTxt =(TextView) view.findViewById(R.id.txt_dropdown_subtitle);
        pmpDropDownCheckOtherStore =(TextView) view.findViewById(R.id.txt_dropdown_checkOtherStore);
        pmpDropDownCheckOtherStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the store strip first, then lets the listener handle the store change,
                // then records the analytics action.
                setStoreStrip(false);
                mDropDownClickListner.clickOnCheckOtherStore();
                sendAnalyticsOnCOSClick();
            }
        });

        // The drop-down appears only when the config enables it and the screen is not in store
        // mode; otherwise it is hidden.
        if (MelvivexPhoneApplication.getConfig().isPMPDropdownEnabled() && !inStoreMode) {
            mLinearParentDropDownLayout.setVisibility(View.VISIBLE);
            mlinearPMPDropDown.setVisibility(View.VISIBLE);
            setStoreStrip(true);
            bindDataWithViewHolder();
        }else{
            mlinearPMPDropDown.setVisibility(View.GONE);
            setStoreStrip(false);
            mLinearParentDropDownLayout.setVisibility(View.GONE);
            // Zero-size layout params make the hidden parent take no space in the header.
            mLinearParentDropDownLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
        }
    }

    public void bindDataWithViewHolder() {
        // Repeats the constructor's guard so that calls from outside never bind a drop-down that
        // was hidden.
        if (MelvivexPhoneApplication.getConfig().isPMPDropdownEnabled() && !inStoreMode) {
            setDropDownTextProp(mDropDownSection);
            mDropDownSection.setStateChangeListener(mExapandableListener);
            updateDropDownText();
        }
    }

    /**
     * Styles the section header with a book font at 17sp, sets the grey expand icon and clears the
     * header background.
     */
    private void setDropDownTextProp(ExpandableSectionLayout expandableSectionLayout){
        expandableSectionLayout.mTvSectionHeader.setTypeface(FontLoader.loadFont(mContext, "Gotham-Book.otf"));
        expandableSectionLayout.mTvSectionHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP,17);
        expandableSectionLayout.mIvExpandStateIcon.setImageResource(R.drawable.ic_expand_more_grey_24dp);
        expandableSectionLayout.findViewById(R.id.fl_section_header).setBackground(null);
    }

    /**
     * sending analytics for the refine drop down
     */
    final void sendAnalyticsCustLinkDropDown(){
        // The action is sent with an empty attribute map.
        HashMap<String,String> map = new HashMap<String,String>();
        AnalyticsTracker.trackAction(ScreenNames.OMNI_PMP_REFINE_DROP_DOWN.getTrackAction(), map);
    }
    /**
     * <p>
     *  Listener(callback) to handle the events of drop down expand collapse transition
     * </p>
     */
    private ExpandableSectionLayout.StateChangeListener mExapandableListener = new ExpandableSectionLayout.StateChangeListener() {
        @Override
        public void onExpandStateChanged() {
            // While expanded the section is disabled; collapsing re-enables it and refreshes the
            // title before the listener is called again.
            mDropDownSection.enable(false);
            pmpLoad();
        }

        @Override
        public void onCollapseStateChanged() {
            mDropDownSection.enable(true);
            updateDropDownText();
            pmpLoad();
        }
    };

    /**
     * <p>
     *  call Listener(callback) to handle the common events of pmp drop down item's transition
     * </p>
     */
    final void pmpLoad() {
        // Both expand and collapse end here, so the listener receives the same views and the
        // model's current drop-down items either way.
        mDropDownClickListner.onDropDownClicked(mDropDownSection,mlinearPMPDropDown,this, pmpSubTitleLayout,mPMPDisplayModel.getDropDownItems());
    }

    /**
     * For update current selection (ship to store/pickup/ship to me) in drop down title
     */
    private void updateDropDownText() {
        // The strip starts hidden; only the pickup path shows it again, through
        // showDropDownSubTitle.
        setStoreStrip(false);
        // Stays empty unless the dimension map holds exactly one entry under the my-store
        // dimension name.
        String currentDimensionId = "";
        if (mPMPDisplayModel.dimensionMap != null && mPMPDisplayModel.dimensionMap.containsKey(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName())) {
            // Exactly one entry selects a title; any other count hides the whole drop-down.
            if (mPMPDisplayModel.dimensionMap.get(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName()).size() == 1) {
                currentDimensionId = mPMPDisplayModel.dimensionMap.get(MelvivexPhoneApplication.getConfig().getBOPUSMyStoreDimensionName()).get(0).getCurrentDimensionId();
                // The id is compared without regard to case against three config ids; if none
                // matches, the header text is left as it was.
                if(currentDimensionId.equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getStoreShipCurrentDimensionId())){
                    mDropDownSection.mTvSectionHeader.setText(Html.fromHtml("<b>"+ServerMessagesVO.getProperties().getPmpDropDownFreeText()+"</b> "+ServerMessagesVO.getProperties().getPmpDropDownShipToStore()));
                }else if (currentDimensionId.equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId())) {
                    mDropDownSection.mTvSectionHeader.setText(Html.fromHtml("<b>" + ServerMessagesVO.getProperties().getPmpDropDownFreeText() + "</b> " + ServerMessagesVO.getProperties().getPmpDropDownPickup()));
                    showDropDownSubTitle();
                }else if (currentDimensionId.equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getOnlineCurrentDimensionId())) {
                    mDropDownSection.mTvSectionHeader.setText(ServerMessagesVO.getProperties().getPmpDropDownShipToMe());
                }
            } else {
                mLinearParentDropDownLayout.setVisibility(View.GONE);
                mLinearParentDropDownLayout.setLayoutParams(new LinearLayout.LayoutParams(0, 0));
                mlinearPMPDropDown.setVisibility(View.GONE);
            }
        } else {
            // With no my-store dimension in the map, the title depends on the initial flag instead
            // of on a dimension id.
            if(mInitialDropDownFlag){
                mDropDownSection.setSectionHeaderText(ServerMessagesVO.getProperties().getPmpDropdownTitle());
            }else{
                mDropDownSection.mTvSectionHeader.setText(mPMPDisplayModel.getSelectedItem().getDisplayName());
            }
        }
        // The listener receives whatever header text results from the branches above.
        mDropDownClickListner.addOffsetChangedListner(String.valueOf(mDropDownSection.mTvSectionHeader.getText()));

        if (currentDimensionId.equalsIgnoreCase(MelvivexPhoneApplication.getConfig().getBopusCurrentDimensionId())) {
            showDropDownSubTitle();
        }

    }

    /**
     * update  Drop down sub title
     * <p>
     * 	Set text of HeaderSubTitleTextView
     *
     */
    public void setDropDownSubTitle(String _subTitleContent) {
        // Null or empty input leaves the old sub-title text and the visibility of the "at" label
        // unchanged.
        if(!TextUtils.isEmpty(_subTitleContent)){
            pmpDropDownSubTitleTxt.setText(_subTitleContent);
            pmpSubTitleTxtAt.setVisibility(View.VISIBLE);
        }
    }

    public void showDropDownSubTitle() {
        String subTitle;
        // The user's saved store is compared with the current store to decide whether the my-store
        // icon is shown.
        StoreLocatorVO.Payload.Store userStore = MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore();
        StoreLocatorVO.Payload.Store currentStore = UtilityMethods.getCurrentStore();
        if(currentStore!=null) {
            // Appends " +N", where N is the selected store count minus one: with 3 stores this
            // gives "Name +2", and with 1 store no suffix is added.
            subTitle=UtilityMethods.formatStoreName(UtilityMethods.getCurrentStore().getStoreName()) + ((UtilityMethods.getSelectedStoreCount()>1)?(" +"+(UtilityMethods.getSelectedStoreCount()-1)):"");
            setDropDownSubTitle(subTitle);
            // The my-store icon is shown only when the current store is the user's store.
            if(userStore!= null && userStore.getStoreNum()!= null && userStore.getStoreNum().equals(UtilityMethods.getCurrentStore().getStoreNum())) {
                pmpSubTitleMyStore.setVisibility(View.VISIBLE);
            } else {
                pmpSubTitleMyStore.setVisibility(View.GONE);
            }

        }
        // The strip is shown even when there is no current store, in which case the sub-title is
        // left untouched.
        setStoreStrip(true);
    }

    public void callPMPFilterActivity() {
        // The call is skipped without a listener rather than failing.
        if(mDropDownClickListner != null){
            mDropDownClickListner.callPMPFilterActivity();
        }
    }

    private void setStoreStrip(Boolean _isVisible){
        if(_isVisible){
            ((RelativeLayout)pmpSubTitleLayout).setVisibility(View.VISIBLE);
        }else{
            ((RelativeLayout)pmpSubTitleLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Fired from the check-other-store click after the listener call, again with an empty
     * attribute map.
     */
    public void sendAnalyticsOnCOSClick(){
        HashMap<String,String> map = new HashMap<String,String>();
        AnalyticsTracker.trackAction(ScreenNames.OMNI_CHECK_OTHER_STORE_CUST_LINK.getTrackAction(), map);
    }
}
