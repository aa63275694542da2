/*
 * Builds the rows of a navigation drawer list in a RecyclerView: a guest or signed-in header, a
 * wallet summary row, and menu rows that may be text, image or rewards rows. The constructor and
 * setListofCategories pass the incoming categories through prepareMenuItem, which sets each item's
 * bold flag, item category, beta badge visibility and row view type, and may drop one named entry.
 * getItemViewType turns each category into a view type. onCreateViewHolder picks the layout and
 * holder class for that type, and onBindViewHolder hands the holder to a setter that fills text,
 * icons, colors and backgrounds from the category, stored preferences and server messages. Every
 * tap reaches the single AdapterClickListener as an adapter position, and binding also updates the
 * root-level flag that getRootLevelItem exposes.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apptentive.android.sdk.util.Util;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.app.MelvivexPhoneApplication;
import com.melvivex.mcommerce.opal.common.po.MenuCategory;
import com.melvivex.mcommerce.opal.common.util.ConfigurationUtils;
import com.melvivex.mcommerce.opal.common.util.FontLoader;
import com.melvivex.mcommerce.opal.common.util.MvcUtils;
import com.melvivex.mcommerce.opal.common.util.RewardsProgramUtils;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.listener.AdapterClickListener;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;
import com.melvivex.wallet.model.common.ItemTypeTotals;

import java.util.ArrayList;

/**
 * Rows of view type 0 to 9 get their holder from setNewDataWithViewType, and types 11 to 16 are
 * header and wallet rows built directly in onCreateViewHolder. The value 2002 in a category's type
 * marks the row drawn as selected, and 2003 marks a gray row.
 */
public class NewNavigationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Set only while binding rows: 1 after a row of item category 2 is bound and 0 after a row of
     * item category 1. Binding any other row leaves it unchanged, so its value depends on which of
     * those rows was bound last.
     */
    private int mRootLevelMenuItem = 0;
    private int mActionBarHeight = 0;
    /**
     * Pixel minimum height given to most text rows, read once from a dimension resource.
     */
    private int mDefaultItemHeight = 0;
    /**
     * Always the list that prepareMenuItem returns. Its objects are the same MenuCategory
     * instances the caller passed in, after that method has changed them.
     */
    ArrayList<MenuCategory> categoryList;
    LayoutInflater mLayoutInflator;
    /**
     * Receives the adapter position of every tapped row or header control.
     */
    AdapterClickListener mAdapterClickListner;



    public NewNavigationAdapter(Context context, int resourceId, ArrayList<MenuCategory> categoryList, AdapterClickListener adapterClickListener)
    {
        mContext = context;
        mAdapterClickListner=adapterClickListener;
        // prepareMenuItem has to run before anything reads categoryList, because getItemViewType
        // depends on the view types it assigns.
        this.categoryList = prepareMenuItem(mContext,categoryList);
        mLayoutInflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mActionBarHeight = UtilityMethods.getActionBarHeight(mContext);
        // UtilityMethods.getActionBarHeight can return zero or less, and the dimension resource is
        // used then.
        if (mActionBarHeight <= 0) {
            mActionBarHeight = (int) mContext.getResources().getDimension(R.dimen.actionbar_height);
        }
        mDefaultItemHeight = (int) mContext.getResources().getDimension(R.dimen.navigation_drawer_listitem_height);
        // These two typefaces are loaded once for each adapter and used by setBigTextData and
        // setMelvivexRewards. The holder classes load their own copies.
        mGothamMedium = FontLoader.loadTypeface(mContext,"Gotham-Medium.otf");
        mGothamBook = FontLoader.loadTypeface(mContext,"Gotham-Book.otf");
    }


    /**
     * Types 12 and 13 use the same holder class with different layouts, and the holder only looks
     * up its extra views for 13. Types 15 and 16 share one layout, and the holder shows the badge
     * only for 15. Any type not listed in the switch yields null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = null;
        switch (viewType) {

            // The value 14 is what getItemViewType returns for a category whose getViewType is 14,
            // and the same holds for 11, 12, 13, 15 and 16 below.
            case 14:
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.hamburger_header_guest, viewGroup, false);
                return new MenuHeaderGuestUserViewHolder(v, viewType);
            case 15:
            case 16:
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.hamburger_header_loggedin, viewGroup, false);
                return new MenuHeaderLoggedInUserViewHolder(v, viewType);
            case 11:
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.hamburger_wallet_tab_guest, viewGroup, false);
                return new WalletViewGuestUserViewHolder(v, viewType);
            case 13:
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.hamburger_wallet_tab_non_pilot, viewGroup, false);
                return new WalletPilotNonUserViewHolder(v, viewType);
            case 12:
                v = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.hamburger_wallet_tab_pilot, viewGroup, false);
                return new WalletPilotNonUserViewHolder(v, viewType);

            case 2:
                return setNewDataWithViewType(viewType);
            case 3:
                return setNewDataWithViewType(viewType);
            case 1:
                return setNewDataWithViewType(viewType);
            case 9:
                return setNewDataWithViewType(viewType);
            case 4:
                return setNewDataWithViewType(viewType);
            case 5:
                return setNewDataWithViewType(viewType);
            case 0:
            case 6:
            case 7:
                return setNewDataWithViewType(viewType);
            default:
                return null;
        }
    }


    @Override
    
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The type is computed again from the category at this position. Each cast below depends
        // on onCreateViewHolder having built the matching holder class for that same type.
        int type = getItemViewType(i);
        switch (type)
        {
            case 14:
                setMenuGuestUser((MenuHeaderGuestUserViewHolder) viewHolder, i, type);
                break;
            case 15:
            case 16:
                setPilotNonPilotData((MenuHeaderLoggedInUserViewHolder) viewHolder, i, type);
                break;
            case 11:
                setWalletItemClickListner((WalletViewGuestUserViewHolder) viewHolder, i, type);
                break;
            case 13:
            case 12:
                setWalletPilotNonPilotUser((WalletPilotNonUserViewHolder) viewHolder, i, type);
                break;
            case 2:
            case 3:
            case 1:
            case 9:
            case 4:
            case 5:
            case 0:
            case 6:
            case 7:
                setNewExistingViewHoderData(viewHolder, i, type);
                break;
        }
    }

    /**
     * The second argument is the adapter position and the third is unused. The row gets no
     * listeners here, because the guest wallet holder adds its own in its constructor, and the
     * category type only decides the wallet row's colors through updateListItemUi.
     */
    private void setWalletItemClickListner(WalletViewGuestUserViewHolder viewHolder, int type, int viewTypeGuestUserWallet)
    {
        int id = categoryList.get(type).getType();

        updateListItemUi(id, viewHolder.mWalletTV, null, viewHolder.mWalletBgLL);

    }

    /**
     * These listeners capture the position at bind time, while the holder constructors' listeners
     * read getAdapterPosition when the tap happens.
     */
    private void setPilotNonPilotData(MenuHeaderLoggedInUserViewHolder viewHolder, final int position, int typeNormaluserHeader) {

        String userName = MelvivexPhoneApplication.getInstance().getAuthenticationUtils().getUserName();
        // If a name is stored, the greeting prefix is shown and the trimmed name follows it.
        // Otherwise the prefix is made INVISIBLE, so it still takes up its space, and the name
        // view shows a fixed literal.
        if (!TextUtils.isEmpty(userName)) {
            viewHolder.mNamePreFix.setText(R.string.pilot_reward_header_hi);
            viewHolder.mNamePreFix.setVisibility(View.VISIBLE);
            viewHolder.mUserName.setText(userName.trim());
        }
        else {
            viewHolder.mNamePreFix.setVisibility(View.INVISIBLE);
            viewHolder.mUserName.setText("21317568932131756901");
        }
        viewHolder.mUserName.setOnClickListener(
                new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterClickListner.onItemClick(position);
            }
        });
        // The store text has to be set before the content description is built, because
        // getItemContentDescription reads the name, prefix and store text back from the views.
        setStoreNumber(viewHolder.mStoreNumber);
        if(null!=viewHolder){
            viewHolder.mBackground.setContentDescription(getItemContentDescription(viewHolder));
        }
    }

    /**
     * Both the sign-in and create-account buttons report the same bound position, so the listener
     * gets the same value for either tap. The whole header also reports its position from the
     * holder's own listener.
     */
    private void setMenuGuestUser(MenuHeaderGuestUserViewHolder viewHolder, final int position, int viewTypeGuestUserHeader) {

        String storeNumber = null;
        // No stored store leaves storeNumber null, and TextUtils.isEmpty treats that the same as
        // an empty name.
        if(MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore()!=null){
            storeNumber = MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore().getStoreName();
        }
        if (!TextUtils.isEmpty(storeNumber)) {
            viewHolder.mStoreNum.setText(storeNumber);
            // With a store name the header wraps its content. Without one, the store line is
            // removed and the header gets a fixed height of 128 dp, roughly 256 pixels on a
            // density-2.0 screen.
            viewHolder.mParentGuest.getLayoutParams().height =RelativeLayout.LayoutParams.WRAP_CONTENT;
            viewHolder.mStoreNum.setVisibility(View.VISIBLE); 
        }else{
            viewHolder.mStoreNum.setVisibility(View.GONE);
            viewHolder.mParentGuest.getLayoutParams().height = (int) (Util.dipsToPixels(mContext, 128));
        }
        viewHolder.mSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterClickListner.onItemClick(position);
            }
        });
        viewHolder.mCreateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterClickListner.onItemClick(position);
            }
        });
    }

    /**
     * This method routes the shared menu row types to their fillers: type 1 to setImageData, 9 to
     * setMelvivexRewards, 2 and 3 to setBigTextData, and every other type to setNormalTextData.
     * The root-level flag is updated first as a side effect.
     */
    private void setNewExistingViewHoderData(RecyclerView.ViewHolder viewHolder, int position, int type) {
        final Context context = mContext;
        MenuCategory category = categoryList.get(position);

        // Item categories come from prepareMenuItem: 1 is the top-level row named like
        // sidebar_home, and 2 is the row named like sidebar_menu.
        if(category.getItemCategory()== 2)
        {
            setRootLevelItem(1);
        }
        else if(category.getItemCategory()== 1) {
            setRootLevelItem(0);
        }
        // For a catCode 3008 row bound into a bold normal holder, the chevron is hidden whenever
        // that holder has one.
        if(3008 == category.getCatCode() && viewHolder instanceof NormalTextBoldViewHolder){
            NormalTextBoldViewHolder boldHolder = (NormalTextBoldViewHolder) viewHolder;
            if (999 != category.getCatCode() && null != boldHolder.carrotView) {
                boldHolder.carrotView.setVisibility(View.GONE);
            }
        }
        if (type == 1) {
            setImageData(context, viewHolder, category);
        }
        else if (type == 9)
        {
            setMelvivexRewards(context, viewHolder, category, position);
        }
        else if (type == 2
                || type == 3) {
            setBigTextData(viewHolder, category);
        }
        else {
            setNormalTextData(viewHolder, category);
        }

    }

    /**
     * Types 6 and 7, and any type not listed, get the same plain book-font holder as type 5. Type
     * 0 shares the rewards layout and holder with type 9.
     */
    private RecyclerView.ViewHolder setNewDataWithViewType(int viewType)
    {
        View v ;
        RecyclerView.ViewHolder viewHolder = null;

        switch (viewType)
        {
            case 9:
            case 0:
                // Inflating with a null parent means the root layout parameters from the XML are
                // not applied, so the minimum height is set in code on most rows. The image row of
                // type 1 gets none.
                v = mLayoutInflator.inflate(R.layout.drawer_list_item_with_subheading, null);
                v.setMinimumHeight(mDefaultItemHeight);
                viewHolder = new MelvivexRewardViewHolder(v);
                break;
            case 1:
                v = mLayoutInflator.inflate(R.layout.drawer_list_item_img, null);
                viewHolder = new ImageViewHolder(v);
                break;

            case 2:
                v =  mLayoutInflator.inflate(R.layout.drawer_without_image_list_item_default, null);
                v.setMinimumHeight(mDefaultItemHeight);
                viewHolder = new BigTextBoldViewHolder(v);
                break;
            case 3:
                v =  mLayoutInflator.inflate(R.layout.drawer_without_image_list_item_default, null);
                v.setMinimumHeight(mDefaultItemHeight);
                viewHolder = new BigTextBookViewHolder(v);
                break;
            case 4:
                v = mLayoutInflator.inflate(R.layout.drawer_list_item_with_left_drawable, null);
                v.setMinimumHeight(mDefaultItemHeight);
                viewHolder = new NormalTextBoldViewHolder(v);
                break;
            case 5:
                v = mLayoutInflator.inflate(R.layout.drawer_without_image_list_item_default, null);
                v.setMinimumHeight(mDefaultItemHeight);
                viewHolder = new NormalTextBookViewHolder(v);
                break;
            default:
                v =  mLayoutInflator.inflate(R.layout.drawer_without_image_list_item_default, null);
                v.setMinimumHeight(mDefaultItemHeight);
                viewHolder = new NormalTextBookViewHolder(v);
                break;

        }


        return viewHolder;
    }

    /**
     * Shows the stored store's name, or removes the view with GONE when no store or name is
     * stored. Holders are recycled, so both branches have to set visibility.
     */
    private void setStoreNumber(TextView storeNumber) {
        String storeNum = null;
        if(MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore()!=null){
             storeNum =  MelvivexPhoneApplication.getInstance().getMelvivexPref().getUserStore().getStoreName();
        }
        if (!TextUtils.isEmpty(storeNum)) {
            storeNumber.setText(storeNum);
            storeNumber.setVisibility(View.VISIBLE);
        } else {
            storeNumber.setVisibility(View.GONE);
        }
    }

    /**
     * Type 13 also shows loyalty points and wires their tap area, while type 12 has none of those
     * views. Totals come from the wallet object stored in preferences. When it is absent, the
     * amounts, label and colors stay as they were, and only the tap listeners are set.
     */
    private void setWalletPilotNonPilotUser(WalletPilotNonUserViewHolder viewHolder, final int position, int normalUserItemType)
    {

        ItemTypeTotals obj = MelvivexPhoneApplication.getInstance().getMelvivexPref().getWalletItemTypeObject();
        if(null!=obj){
            // A whole amount drops its decimals: 25.0 casts to 25, the two are equal, and the text
            // is "$25". An amount of 25.5 casts to 25, they differ, and
            // UtilityMethods.formatDecimal formats it instead. The int cast truncates toward zero
            // and clamps at the int range, so very large values also take the formatted path.
            final double totalMelvivexCash = obj.getmTotalMelvivexCash();
            final int intOfTotalCash = (int)totalMelvivexCash;
            double ordinaryOfferTotal = obj.getmTotalOffers();
            int ordinaryOffersTotalInt = (int) ordinaryOfferTotal;
            viewHolder.mTvKcText.setText(Html.fromHtml(mContext.getString(R.string.melvivex_cash_with_registered)));
            if(totalMelvivexCash == intOfTotalCash) {
                viewHolder.mKC_tv.setText("$" + intOfTotalCash);
            } else {
                viewHolder.mKC_tv.setText("$" + UtilityMethods.formatDecimal(totalMelvivexCash));
            }

            // The offer count follows the same test without formatting: 3.0 shows "3", while 2.5
            // shows "2.5" from Java's default double-to-string conversion.
            if(ordinaryOfferTotal == ordinaryOffersTotalInt)
                viewHolder.mOffer_tv.setText("" +ordinaryOffersTotalInt  );
            else
                viewHolder.mOffer_tv.setText(""+ ordinaryOfferTotal);

            if (13 == normalUserItemType)

            {
                // Points arrive as a string. The parse runs only when the string is non-empty, and
                // Double.parseDouble throws NumberFormatException if the text is not a number. A
                // value of "120.0" shows "120", and "120.5" goes through formatDecimal.
                String Y2YPoints = obj.getmTotalLoyaltyPoints();

                if(!TextUtils.isEmpty(Y2YPoints))
                {
                    double totalPointsFromServer = Double.parseDouble(Y2YPoints);

                    final int totalY2yPointsInt =  (int) totalPointsFromServer;

                    if(totalPointsFromServer == totalY2yPointsInt)
                        viewHolder.mY2Y_tv.setText("" +totalY2yPointsInt  );
                    else
                        viewHolder.mY2Y_tv.setText(""+  UtilityMethods.formatDecimal(totalPointsFromServer));
                }
            }

            // These three listeners are attached again after this block, so they are set whether
            // or not a wallet object is stored.
            viewHolder.mKCLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(position);
                }
            });

            viewHolder.mOfferLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(position);
                }
            });

            viewHolder.mWalletBgLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(position);
                }
            });

            // The row's category type picks the selected, gray or default colors, and no secondary
            // line is passed.
            int id = categoryList.get(position).getType();

            updateListItemUi(id, viewHolder.mWalletTV, null, viewHolder.mWalletBgLL);
        }

        // Only type 13 holders looked up the points layout, so this guard keeps type 12 away from
        // a view that was never found.
        if (13 == normalUserItemType)
        {
            viewHolder.mY2yLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(position);
                }
            });
        }

        viewHolder.mKCLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterClickListner.onItemClick(position);
            }
        });

        viewHolder.mOfferLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterClickListner.onItemClick(position);
            }
        });

        viewHolder.mWalletBgLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAdapterClickListner.onItemClick(position);
            }
        });

    }

    /**
     * Returns whatever the last bind of a category 1 or 2 row set, as described on the field. It
     * starts at 0 before any such row is bound.
     */
    public int getRootLevelItem()
    {
        return mRootLevelMenuItem;
    }

    private void setRootLevelItem(int value)
    {
        mRootLevelMenuItem = value;
    }

    /**
     * Returns 0 when no list is set, and otherwise the size of the prepared list.
     */
    @Override
    public int getItemCount() 
    {
        if (categoryList != null) {
            return categoryList.size();
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position)
    {
        // The switch tests getViewType. For 0 to 9 it returns the view type prepareMenuItem
        // computed, which is always 1, 2, 3, 4, 5 or 9. Header and wallet values are returned
        // unchanged, and any other value makes the position itself the view type.
        switch(categoryList.get(position).getViewType()) {
            case 2:
            case 3:
            case 1:
            case 9:
            case 4:
            case 5:
            case 0:
            case 6:
            case 7:
                return categoryList.get(position).getItemViewType();

            case 11:
                return 11;
            case 13:
                return 13;
            case 12:
                return 12;
            case 14:
                return 14;
            case 16:
                return 16;
            case 15:
                return 15;
            default:
                return position;
        }
    }

    /**
     * Changes each given category in place and copies it into a new list, so the caller's list
     * keeps its order and length. Every item must have a non-null name, because equalsIgnoreCase
     * is called on it. Example: a top-level home row with no image becomes item category 1, bold,
     * and view type 2, while a plain child row of type 2003 becomes category 0, not bold, and view
     * type 5.
     */
    private ArrayList<MenuCategory> prepareMenuItem(Context context, ArrayList<MenuCategory> categoryList) {
        ArrayList<MenuCategory> newCategoryList = new ArrayList<MenuCategory>();
        int y2yIndex = -1;
        for (int i = 0; i < categoryList.size(); i++) {
            MenuCategory menuItem = categoryList.get(i);
            String menuName = menuItem.getName();
            ConfigurationUtils configUtil = MelvivexPhoneApplication.getInstance().getConfigurationUtils();
            // The beta badge appears only when the item is marked beta and a configuration exists
            // with the beta flag enabled. Otherwise it is GONE.
            if((menuItem.isBeta()) && configUtil!=null && configUtil.getConfiguration()!=null && configUtil.getConfiguration().isBraleRioBetaVersionEnabled())
                menuItem.setBetaViewVisibility(View.VISIBLE);
            else
                menuItem.setBetaViewVisibility(View.GONE);
            String menuImgPath = menuItem.getImage();
            // Names are compared with localized strings and case is ignored. The home row counts
            // only without a parent, while the menu row counts with or without one.
            if (menuName.equalsIgnoreCase(context.getString(R.string.sidebar_home)) && !menuItem.isHasParent()) {
                menuItem.setItemCategory(1);
            } else if (menuName.equalsIgnoreCase(context.getString(R.string.sidebar_menu))) {
                menuItem.setItemCategory(2);
            } else {
                menuItem.setItemCategory(0);
            }
            // The home test is repeated here, so a top-level home row is always bold. Types 2001
            // and 2002 are bold whatever their name.
            menuItem.setBoldText((menuName.equalsIgnoreCase(context.getString(R.string.sidebar_home)) && !menuItem.isHasParent())
                    || menuItem.getType() == 2001
                    || menuItem.getType() == 2002
                    );

            // The checks run in order and the first match wins: a non-empty image path gives 1 and
            // beats the rewards resource path, which gives 9. Root rows get 2 or 3, and all other
            // rows get 4 or 5, each pair split by the bold flag.
            if((menuImgPath!=null)&&(menuImgPath.length()>0)) {
                menuItem.setItemViewType(1);
            }
            else if ("CATEGORY_MELVIVEX_REWARDS".equals(menuItem.getResourcePath()))
            {
                menuItem.setItemViewType(9);
            }
            else if (menuItem.getItemCategory() == 1
                    || menuItem.getItemCategory() == 2)
            {
                if (menuItem.isBoldText()) {
                    menuItem.setItemViewType(2);
                }
                else {
                    menuItem.setItemViewType(3);
                }
            } 
            else {
                if (menuItem.isBoldText()) {
                    menuItem.setItemViewType(4);
                } else {
                    menuItem.setItemViewType(5);
                }
            }
            // The Yes2YOU entry is dropped from the menu when the Kohl's Rewards program is active
            if(RewardsProgramUtils.isMelvivexRewardsEnabled() && menuItem.getName().equalsIgnoreCase("Yes2YOU Rewards"))
                y2yIndex = newCategoryList.size();
            // Each match records its index before it is added, which is the current size of the
            // new list; an item with four before it gets index 4.
            newCategoryList.add(menuItem);
        }
        // Each match overwrites y2yIndex, so when several entries match, only the last one is
        // removed.
        if(y2yIndex != -1)
            newCategoryList.remove(y2yIndex);
        return newCategoryList;
    }

    /**
     * Runs the same preparation as the constructor. No RecyclerView notify call is made here.
     */
    public void setListofCategories (ArrayList<MenuCategory> categories) {
        categoryList = prepareMenuItem(mContext,categories);
    }

    /**
     * Returns the prepared list itself, not a copy, so changes made through it affect the rows
     * this adapter binds.
     */
    public ArrayList<MenuCategory> getListofCategories () {
        return categoryList;
    }

    private Typeface mGothamMedium;
    private Typeface mGothamBook;

    static class BaseViewHolder extends RecyclerView.ViewHolder
    {
        public BaseViewHolder(View view)
        {
            super(view);
        }
    }

    /**
     * Shared by all text menu rows. It finds the common views by id, and the chevron, beta and
     * progress views can be null if a layout lacks them. A tap on parent_rr reports
     * getAdapterPosition at tap time, which is NO_POSITION (-1) while the item is not placed in
     * the adapter.
     */
    class BaseMenuViewHolder extends BaseViewHolder
    {
        Context context;
        TextView  textMenuItem;
        View mBgView;
        ProgressBar  progressBar;
        ImageView  betaVersionView;
        ImageView  carrotView;
        BaseMenuViewHolder(View parentView) {
            super(parentView);
            context = parentView.getContext();
            mBgView =  parentView.findViewById(R.id.parent_bg);
            textMenuItem = (TextView) parentView.findViewById(R.id.id_navigationDrawer_menuItemTxt);
            progressBar = (ProgressBar) parentView.findViewById(R.id.id_navigationDrawer_progress);
            betaVersionView = (ImageView) parentView.findViewById(R.id.id_navigationDrawer_betaView);
            carrotView = (ImageView) parentView.findViewById(R.id.id_navigationDrawer_chevronView);

            parentView.findViewById(R.id.parent_rr).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(getAdapterPosition());
                }
            });

        }
    }

    class MediumTypefaceViewHolder extends BaseMenuViewHolder
    {
        /**
         * Field initializers run after the superclass constructor, so context has already been set
         * when this font is loaded.
         */
        Typeface mGothamMedium = FontLoader.loadTypeface(context,"Gotham-Medium.otf");

        MediumTypefaceViewHolder(View parentView) {
            super(parentView);
            textMenuItem.setTypeface(mGothamMedium);
        }
    }

    class BookTypefaceViewHolder extends BaseMenuViewHolder
    {
        final Typeface mGothamBook = FontLoader.loadTypeface(context ,"Gotham-Book.otf");

        BookTypefaceViewHolder(View parentView)
        {
            super(parentView);
            textMenuItem.setTypeface(mGothamBook);
        }
    }



    /**
     * The home text size follows from the dimension in pixels divided by density. For example, 40
     * pixels at density 2.0 gives 20, which setTextSize treats as sp. The text view's height is
     * forced to the action bar height, or to the dimension resource when that height is zero or
     * less.
     */
    public class BigTextBoldViewHolder extends MediumTypefaceViewHolder {
        BigTextBoldViewHolder(View parentView) {
            super(parentView);
            int actionBarHeight = UtilityMethods.getActionBarHeight(context);
            if (actionBarHeight <= 0) {
                actionBarHeight = (int) context.getResources().getDimension(R.dimen.actionbar_height);
            }
            // The int cast drops any fraction, so 37 pixels at density 2.0 gives 18, not 18.5.
            int  textSizeLeftHome = (int) (context.getResources().getDimension(R.dimen.navigation_drawer_home_text_size) / context.getResources().getDisplayMetrics().density);
            textMenuItem.setTextSize(textSizeLeftHome);
            textMenuItem.getLayoutParams().height = actionBarHeight;
        }
    }

    /**
     * Book-font root row at a fixed 18sp dimension. Unlike the bold variant, it leaves the height
     * to the layout.
     */
    public class BigTextBookViewHolder extends BookTypefaceViewHolder {
        BigTextBookViewHolder(View parentView) {
            super(parentView);
            int textSizeLeftHome = (int) (context.getResources().getDimension(R.dimen.text_size_18sp) / context.getResources().getDisplayMetrics().density);
            textMenuItem.setTextSize(textSizeLeftHome);
        }
    }

    /**
     * Book-font normal row. Its text size is the drawer text dimension in pixels divided by
     * density, truncated to an int.
     */
    public class NormalTextBookViewHolder extends BookTypefaceViewHolder {
        int textSizeLeftDefault;
        NormalTextBookViewHolder(View parentView) {
            super(parentView);
            textSizeLeftDefault = (int) (context.getResources().getDimension(R.dimen.navigation_drawer_text_size) / context.getResources().getDisplayMetrics().density);
            textMenuItem.setTextSize(textSizeLeftDefault);
        }
    }

    /**
     * Medium-font normal row. It keeps its root view and uses the same text size calculation as
     * the book variant.
     */
    public class NormalTextBoldViewHolder extends MediumTypefaceViewHolder {
        int textSizeLeftDefault;
        View parentView;
        NormalTextBoldViewHolder(View parentView) {
            super(parentView);
            this.parentView = parentView;
            textSizeLeftDefault = (int) (context.getResources().getDimension(R.dimen.navigation_drawer_text_size) / context.getResources().getDisplayMetrics().density);
            textMenuItem.setTextSize(textSizeLeftDefault);

        }
    }

    /**
     * The home row (category 1) gets the home icon, and all others get the back icon. Drawable
     * padding 30 is in pixels. Only 2002 uses the holder's own font. The default and 2003 cases
     * switch to the book font even on a bold holder, and case order inside the switch does not
     * affect matching.
     */
    private void setBigTextData(RecyclerView.ViewHolder viewHolder, MenuCategory category) {
        String leftText = category.getName();
        BaseMenuViewHolder currentHolder = (BaseMenuViewHolder) viewHolder;

        int id = category.getType();
        currentHolder.progressBar.setVisibility(View.GONE);
        currentHolder.betaVersionView.setVisibility(category.getBetaViewVisibility());
        if(category.getItemCategory() != 1){
            currentHolder.textMenuItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_icon,  0, 0, 0);
        }else {
            currentHolder.textMenuItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.home_white,  0, 0, 0);
        }
        currentHolder.textMenuItem.setCompoundDrawablePadding(30);
        switch (id) {
            case 2002:
                currentHolder.textMenuItem.setTypeface(currentHolder instanceof MediumTypefaceViewHolder ? mGothamMedium : mGothamBook);
                currentHolder.textMenuItem.setTextColor(Color.WHITE);
                currentHolder.mBgView.setBackgroundResource(R.drawable.selected_background);
                if(null!=currentHolder.carrotView) {
                    if(999 == category.getCatCode() ){
                        currentHolder.carrotView.setVisibility(View.VISIBLE);
                    }else{
                        currentHolder.carrotView.setVisibility(View.GONE);
                    }
                }
                break;

            default:
                currentHolder.textMenuItem.setTypeface(mGothamBook);
                currentHolder.textMenuItem.setTextColor(mContext.getResources().getColor(R.color.dark_black));
                currentHolder.mBgView.setBackgroundResource(R.drawable.nonselected_background);
                break;

            case 2003:
                currentHolder.textMenuItem.setTypeface(mGothamBook);
                currentHolder.textMenuItem.setTextColor(mContext.getResources().getColor(R.color.dark_black));
                currentHolder.mBgView.setBackgroundResource(R.drawable.gray_background);
                break;
        }
        currentHolder.textMenuItem.setText(leftText);
    }

    /**
     * Holders are recycled, so each call sets the drawable, colors, backgrounds and chevron again
     * instead of relying on a previous bind.
     */
    private void setNormalTextData(final RecyclerView.ViewHolder viewHolder, MenuCategory category) {

        String leftText = category.getName();
        BaseMenuViewHolder currentHolder = (BaseMenuViewHolder) viewHolder;

        int id = category.getType();
        currentHolder.progressBar.setVisibility(View.GONE);
        currentHolder.betaVersionView.setVisibility(category.getBetaViewVisibility());
        // Icons are shown unless the first row of the whole list has item category 2, the category
        // given to the row named like sidebar_menu. That one row therefore decides the icons for
        // every normal row.
        if(categoryList!=null && categoryList.get(0).getItemCategory()!= 2)
        {
            setLeftDrawable(currentHolder.textMenuItem, category.getCatCode());
        }
        else {
            removeLeftDrawable(currentHolder.textMenuItem);
        }
        // Here both the text view and the background view get the state background, while
        // setBigTextData only sets the background view. The chevron is shown only for a selected
        // row with catCode 999, and it is hidden on default rows.
        switch (id) {
            case 2002:
                currentHolder.textMenuItem.setTextColor(Color.WHITE);
                currentHolder.textMenuItem.setBackgroundResource(R.drawable.selected_background);
                currentHolder.mBgView.setBackgroundResource(R.drawable.selected_background);
                if(null!=currentHolder.carrotView) {
                    if(999 == category.getCatCode() ){
                        currentHolder.carrotView.setVisibility(View.VISIBLE);
                    }else{
                        currentHolder.carrotView.setVisibility(View.GONE);
                    }
                }

                break;
            case 2003:
                currentHolder.textMenuItem.setBackgroundResource(R.drawable.gray_background);
                currentHolder.mBgView.setBackgroundResource(R.drawable.gray_background);
                currentHolder.textMenuItem.setTextColor(mContext.getResources().getColor(R.color.dark_black));
                break;
            default:
                currentHolder.textMenuItem.setBackgroundResource(R.drawable.nonselected_background);
                currentHolder.mBgView.setBackgroundResource(R.drawable.nonselected_background);
                currentHolder.textMenuItem.setTextColor(mContext.getResources().getColor(R.color.dark_black));
                currentHolder.carrotView.setVisibility(View.GONE);
                break;
        }
        currentHolder.textMenuItem.setText(leftText);
    }

    private void removeLeftDrawable(TextView textMenuItem) {
        textMenuItem.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * Maps a catCode to a left icon. Codes not listed get no compound drawables, and the content
     * description is cleared first. For 1009 with the badge enabled, the badge goes in the right slot and a content
     * description is set.
     */
    private void setLeftDrawable(TextView textMenuItem, int menuCatCode)
    {
        // A recycled holder last bound as a badged 1009 row would otherwise keep that description
        // on an unrelated row.
        textMenuItem.setContentDescription(null);
        if(menuCatCode == 3001)
        {
            textMenuItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_home_new,  0, 0, 0);
        }
        else if(menuCatCode==1009)
        {
            if(MvcUtils.isMvcBadgeEnabled()) {
                textMenuItem.setContentDescription(mContext.getString(R.string.content_description_mvc_badge));
                textMenuItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_credit_card_new, 0, R.drawable.ic_badge_mvc, 0);
            }
            else
                textMenuItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_credit_card_new,  0, 0, 0);
        }
        else if(menuCatCode==1001)
        {
            textMenuItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_grid_view_new,  0, 0, 0);
        }
        else if(menuCatCode==3009)
        {
            textMenuItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_melvivex_rewards,  0, 0, 0);
        }
        else if(menuCatCode==3008)
        {
            textMenuItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_mystore_map,  0, 0, 0);
        }
        else if(menuCatCode==1006)
            textMenuItem.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_dollar_circle,  0, 0, 0);
        else
            removeLeftDrawable(textMenuItem);
    }

    /**
     * Holder for image rows of type 1. The frame layout reports getAdapterPosition when tapped.
     */
    public class ImageViewHolder extends BaseViewHolder
    {
        private FrameLayout mainframeLayout;
        private ImageView imageViewItem;
        private ProgressBar progressBar;

        ImageViewHolder(View parentView)
        {
            super(parentView);
            mainframeLayout = (FrameLayout) parentView.findViewById(R.id.id_navigationDrawer_frameLayout);
            imageViewItem = (ImageView) parentView.findViewById(R.id.id_navigationDrawer_imageView);
            progressBar = (ProgressBar) parentView.findViewById(R.id.id_navigationDrawer_progress);
            mainframeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Holder for rewards rows, with an icon, a title and a subtitle. Both text lines use the
     * drawer text dimension converted from pixels by density.
     */
    public class MelvivexRewardViewHolder extends BaseViewHolder
    {
        private FrameLayout mainFrameLayout;
        private ImageView imvLeftimage;
        private TextView tvItemTitle, tvItemSelection;
        private View mBgView;
        private ProgressBar mProgressBar;

        MelvivexRewardViewHolder(View parentView) {
            super(parentView);
            mainFrameLayout = (FrameLayout) parentView.findViewById(R.id.id_navigationDrawer_frameLayout);
            imvLeftimage = (ImageView) parentView.findViewById(R.id.img_Store_Pref);
            tvItemTitle = (TextView) parentView.findViewById(R.id.list_item_subheading_title);
            tvItemSelection = (TextView) parentView.findViewById(R.id.list_item_subheading_subtitle);
            mBgView =  parentView.findViewById(R.id.parent_bg);
            mProgressBar = (ProgressBar) parentView.findViewById(R.id.id_navigationDrawer_progress);
            // The int cast drops the fraction before the value is widened back to float, so 31
            // pixels at density 2.0 gives 15.0.
            float textSize = (int) (parentView.getContext().getResources().getDimension(R.dimen.navigation_drawer_text_size) / parentView.getContext().getResources().getDisplayMetrics().density);
            tvItemTitle.setTextSize(textSize);
            tvItemSelection.setTextSize(textSize);
            mainFrameLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The whole header area reports its position when tapped, in addition to the sign-in and
     * create-account listeners added during binding.
     */
    public class  MenuHeaderGuestUserViewHolder extends RecyclerView.ViewHolder
    {
        TextView mSignIn, mCreateAccount, mStoreNum;
        RelativeLayout mParentGuest;

        MenuHeaderGuestUserViewHolder(View parentView, int viewType) {
            super(parentView);
            mSignIn = (TextView) parentView.findViewById(R.id.tv_sign_in);
            mCreateAccount = (TextView) parentView.findViewById(R.id.tv_create_account);
            mStoreNum = (TextView) parentView.findViewById(R.id.tv_user_account_store_name);
            mParentGuest = (RelativeLayout) parentView.findViewById(R.id.parent_menu_guest_rr);
            mParentGuest.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * The view type is fixed for a holder's lifetime, so the badge is decided once here: shown for
     * 15 and hidden for 16.
     */
    public class  MenuHeaderLoggedInUserViewHolder extends RecyclerView.ViewHolder
    {
        TextView mUserName, mStoreNumber, mNamePreFix;
        ImageView mAccountBadge;
        View mBackground;

        MenuHeaderLoggedInUserViewHolder(View parentView, int viewType) {
            super(parentView);
            mUserName = (TextView) parentView.findViewById(R.id.account_username_tv);
            mStoreNumber = (TextView) parentView.findViewById(R.id.tv_user_account_store_name);
            mNamePreFix = (TextView) parentView.findViewById(R.id.tv_user_account_hi);
            mAccountBadge = (ImageView) parentView.findViewById(R.id.iv_user_account_badge);
            mBackground = parentView.findViewById(R.id.layout_account_header);
            if (viewType == 15)
                mAccountBadge.setVisibility(View.VISIBLE);
            else
                mAccountBadge.setVisibility(View.GONE);
        }
    }

    /**
     * The background, the parent layout and the three icons all report the same adapter position,
     * so the listener cannot tell which of them was tapped.
     */
    public class WalletViewGuestUserViewHolder extends RecyclerView.ViewHolder
    {
        LinearLayout mWalletBgLL, mWalletParentLL;
        TextView mWalletTV;
        ImageView mY2yImg, mKCImg, mOfferImg;

        public WalletViewGuestUserViewHolder(View itemView, int viewType)
        {
            super(itemView);
            mY2yImg = (ImageView)itemView.findViewById(R.id.img_yc);
            mKCImg = (ImageView)itemView.findViewById(R.id.img_kc);
            mOfferImg = (ImageView)itemView.findViewById(R.id.img_offer);
            mWalletBgLL = (LinearLayout)itemView.findViewById(R.id.wallet_parent_ll);
            mWalletParentLL = (LinearLayout)itemView.findViewById(R.id.wallet_guest_parent_ll);
            mWalletTV = (TextView)itemView.findViewById(R.id.wallet_tv);
            mWalletParentLL.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(getAdapterPosition());
                }
            });
            mY2yImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(getAdapterPosition());
                }
            });
            mOfferImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(getAdapterPosition());
                }
            });
            mKCImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapterClickListner.onItemClick(getAdapterPosition());
                }
            });
        }
    }

    /**
     * Shared by wallet types 12 and 13. The points layout and text are looked up only for 13 and
     * stay null for 12.
     */
    public class WalletPilotNonUserViewHolder extends RecyclerView.ViewHolder
    {
        TextView mY2Y_tv, mOffer_tv, mKC_tv, mWalletTV , mTvKcText;
        LinearLayout mY2yLinearLayout, mOfferLinearLayout, mKCLinearLayout, mWalletBgLL;

        public WalletPilotNonUserViewHolder(View itemView, int viewType)
        {
            super(itemView);
            mOfferLinearLayout =(LinearLayout) itemView.findViewById(R.id.offer_ll);
            mKCLinearLayout = (LinearLayout)itemView.findViewById(R.id.kc_ll);
            mKC_tv = (TextView)itemView.findViewById(R.id.kc_tv);
            mOffer_tv = (TextView)itemView.findViewById(R.id.offer_tv);
            mWalletBgLL = (LinearLayout)itemView.findViewById(R.id.wallet_parent_ll);
            mWalletTV = (TextView)itemView.findViewById(R.id.wallet_tv);
            mTvKcText = (TextView)itemView.findViewById(R.id.kc_label_text);

            if (13 == viewType) {
                mY2yLinearLayout = (LinearLayout)itemView.findViewById(R.id.y2y_ll);
                mY2Y_tv = (TextView) itemView.findViewById(R.id.y2y_tv);
            }
        }
    }

    /**
     * The prefix, name and store texts are joined with no separators. The prefix text is added
     * even when its view is INVISIBLE, so the spoken text can include a greeting that is not
     * shown.
     */
    public String getItemContentDescription(MenuHeaderLoggedInUserViewHolder holder) {
        StringBuilder builder = new StringBuilder();
        builder.append(holder.mNamePreFix.getText());
        if(!TextUtils.isEmpty(holder.mUserName.getText())){
            builder.append(holder.mUserName.getText());
        }
        if(!TextUtils.isEmpty(holder.mStoreNumber.getText()))
        {
            builder.append(holder.mStoreNumber.getText());
        }
        return builder.toString();
    }

    /**
     * The title comes from server message properties, chosen by isMelvivexRewardsEnabled. The
     * subtitle appears only when that flag is on and the category has a non-empty reward value.
     * With the flag off, the subtitle is always hidden.
     */
    private void setMelvivexRewards(Context context, RecyclerView.ViewHolder holder, MenuCategory category, int position)
    {
        String rewards;
        MelvivexRewardViewHolder rewardsViewHolder = (MelvivexRewardViewHolder) holder;
        if(RewardsProgramUtils.isMelvivexRewardsEnabled())
        {
            rewards = ServerMessagesVO.getProperties().getMelvivexRewardsName();
            String rewardsSelection = category.getMelvivexReward();
            if (TextUtils.isEmpty(rewardsSelection)) {
                rewardsViewHolder.tvItemSelection.setVisibility(View.GONE);
            } else {
                rewardsViewHolder.tvItemSelection.setVisibility(View.VISIBLE);
                rewardsViewHolder.tvItemSelection.setText(category.getMelvivexReward());
            }
        }
        else {
            rewards = ServerMessagesVO.getProperties().getYes2YouRewardName();
            rewardsViewHolder.tvItemSelection.setVisibility(View.GONE);
        }

        rewardsViewHolder.imvLeftimage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_melvivex_rewards));
        // The chosen title is written back into the list's category object, so getListofCategories
        // and later binds see the server-provided name.
        category.setName(rewards);

        int id = category.getType();
        rewardsViewHolder.mProgressBar.setVisibility(View.GONE);
        rewardsViewHolder.tvItemTitle.setText(rewards);
        // The icon follows the same first-row rule as setNormalTextData: it is hidden when the
        // first row of the list has item category 2.
        if(categoryList!=null && categoryList.get(0).getItemCategory()!= 2 )
        {
            rewardsViewHolder.imvLeftimage.setVisibility(View.VISIBLE);
        }
        else
        {
            rewardsViewHolder.imvLeftimage.setVisibility(View.GONE);
        }
        rewardsViewHolder.tvItemTitle.setTypeface(mGothamMedium);
        // The subtitle is passed too, so a selected rewards row turns both lines white, and a
        // default row colors the subtitle pilot_reward_cash_expire.
        updateListItemUi(id, rewardsViewHolder.tvItemTitle, rewardsViewHolder.tvItemSelection, rewardsViewHolder.mBgView);
    }

    /**
     * The image comes from a drawable named in code, not from the category's image path.
     * getIdentifier returns 0 when no drawable has that name, and getDrawable then throws
     * Resources.NotFoundException.
     */
    private void setImageData(Context context, RecyclerView.ViewHolder viewHolder, MenuCategory category) {
        String name = category.getName();
        category.getImage();

        int id = category.getType();
        ImageViewHolder currentHolder = (ImageViewHolder) viewHolder;
        currentHolder.progressBar.setVisibility(View.GONE);
        Drawable imageDrawable = context.getResources().getDrawable(context.getResources().getIdentifier("yes2you_white", "drawable", context.getPackageName()));
        currentHolder.imageViewItem.setImageDrawable(imageDrawable);
        // Both backgrounds are first reset to non-selected, because a recycled holder may still
        // show the selected look.
        currentHolder.mainframeLayout.setBackgroundResource(R.drawable.nonselected_background);
        currentHolder.imageViewItem.setBackgroundResource(R.drawable.nonselected_background);
        // The content description is set only for that exact name, ignoring case, and is otherwise
        // left as it was.
        if (name.equalsIgnoreCase("Yes2YOU Rewards")) {
            currentHolder.imageViewItem.setContentDescription(context.getResources().getString(R.string.yes_2_you_rewards));
        }

        // A selected row (2002) sets the same image again by resource id and switches both the
        // frame and the image to the selected background.
        if (id == 2002) {
            currentHolder.imageViewItem.setImageResource(R.drawable.yes2you_white);
            currentHolder.imageViewItem.setBackgroundResource(R.drawable.selected_background);
            currentHolder.mainframeLayout.setBackgroundResource(R.drawable.selected_background);
        }
    }

    /**
     * secondaryView is optional and may be null, as it is for wallet rows. 2002 gives white text on
     * the selected background. 2003 and other values use dark text on the non-selected background.
     * Only the secondary line differs between them: other values color it
     * pilot_reward_cash_expire.
     */
    private void updateListItemUi(int id, TextView titleView, TextView secondaryView, View mBgView) {
        // For example, a wallet row of type 2002 gets the selected background and white title, and
        // the null secondary view is skipped.
        if (id == 2002) {
            mBgView.setBackgroundResource(R.drawable.selected_background);
            titleView.setTextColor(Color.WHITE);
            if(secondaryView!=null)
                secondaryView.setTextColor(Color.WHITE);

        } else if(id == 2003) {
            mBgView.setBackgroundResource(R.drawable.nonselected_background);
            titleView.setTextColor(mContext.getResources().getColor(R.color.dark_black));
            if(secondaryView!=null)
                secondaryView.setTextColor(mContext.getResources().getColor(R.color.dark_black));
        }
        else {
            mBgView.setBackgroundResource(R.drawable.nonselected_background);
            titleView.setTextColor(mContext.getResources().getColor(R.color.dark_black));
            if(secondaryView!=null)
                secondaryView.setTextColor(mContext.getResources().getColor(R.color.pilot_reward_cash_expire));
        }
    }
}
