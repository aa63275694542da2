/*
 * Feeds a navigation drawer RecyclerView from a list of MenuCategory objects. The constructor and
 * setCategories both pass the raw list through buildCategories, which drops null or unnamed
 * entries and stamps each kept item with an item category, a bold flag and a view type.
 * onCreateViewHolder builds the same single-layout CategoryViewHolder for every view type.
 * onBindViewHolder routes through bindItem to bindCategory, which sets title, image and colours
 * from the item's getType. A row tap reports its adapter position to the AdapterClickListener
 * supplied at construction.
 */
package com.melvivex.mcommerce.opal.framework.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import coil.Coil;
import coil.ImageLoader;
import coil.request.ImageRequest;

import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.po.MenuCategory;
import com.melvivex.mcommerce.opal.common.util.FontUtils;
import com.melvivex.mcommerce.opal.framework.listener.AdapterClickListener;

import java.util.ArrayList;

public class NavigationDrawerAdapter extends RecyclerView.Adapter {
    /**
     * Holds only the items kept by buildCategories, in input order; positions passed to
     * getItemViewType and bindItem index into this list.
     */
    ArrayList categories;
    private final Context context;
    private final AdapterClickListener clickListener;
    LayoutInflater inflater;
    /**
     * Read once from a dimension resource as pixels and applied as the minimum height of every
     * inflated row.
     */
    private int itemHeight = 0;
    /**
     * Loaded once and reused by every non-2002 branch of bindCategory.
     */
    private final Typeface typeface;

    public NavigationDrawerAdapter(Context context, ArrayList shopCategoryMenus,
                                   AdapterClickListener listener) {
        this.context = context;
        clickListener = listener;
        categories = buildCategories(context, shopCategoryMenus);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        itemHeight = (int) context.getResources().getDimension(R.dimen.navigation_drawer_listitem_height);
        typeface = FontUtils.getTypeface(context, FontUtils.DEFAULT_FONT);
    }

    /**
     * Calls setters on the very objects of the input list, so the caller's MenuCategory instances
     * are changed as well as copied by reference into the result. For example, the input [A, null,
     * B with a null name] yields [A].
     */
    private ArrayList buildCategories(Context mContext, ArrayList shopCategoryMenus) {

        ArrayList list = new ArrayList<>();
        for (int i = 0; i < shopCategoryMenus.size(); i++) {
            MenuCategory item = (MenuCategory) shopCategoryMenus.get(i);
            if (item != null && item.getName() != null) {
                String title = item.getName();
                // Title matching ignores case. A home-titled item that has a parent fails the
                // first test and falls through to the menu test.
                if (title.equalsIgnoreCase(mContext.getString(R.string.sidebar_home)) && !item.isHasParent())
                    item.setItemCategory(1);
                else if (title.equalsIgnoreCase(mContext.getString(R.string.sidebar_menu)))
                    item.setItemCategory(2);
                else
                    item.setItemCategory(0);

                // The catCode 1001 override runs after the home test, so such an item is bold even
                // when it has a parent.
                item.setBoldText(title.equalsIgnoreCase(mContext.getString(R.string.sidebar_home)) && !item.isHasParent());
                if (item.getCatCode() == 1001)
                    item.setBoldText(true);
                // Copied so getItemViewType can return it, but createItemHolder inflates one
                // layout whatever type arrives.
                item.setItemViewType(item.getViewType());
                list.add(item);
            }
        }

        return list;
    }

    /**
     * Non-static so the click handler can reach the adapter's clickListener.
     */
    class CategoryViewHolder extends BaseViewHolder {
        Context context;
        View itemBackground;
        TextView titleText;
        ImageView chevronView;
        ImageView imageView;
        ImageView hamburgerIcon;
        ProgressBar progressBar;

        CategoryViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            itemBackground = itemView.findViewById(R.id.parent_bg);
            hamburgerIcon = itemView.findViewById(R.id.id_navigationDrawer_hamburger);
            titleText = itemView.findViewById(R.id.id_navigationDrawer_menuItemTxt);
            imageView = itemView.findViewById(R.id.id_navigationDrawer_imageView1);
            progressBar = itemView.findViewById(R.id.id_navigationDrawer_progress);
            chevronView = itemView.findViewById(R.id.id_navigationDrawer_chevronView);
            // The position is read when the tap happens rather than at bind time, so it follows
            // later moves. While a removal is pending it can be RecyclerView.NO_POSITION.
            itemView.findViewById(R.id.parent_rr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onParentItemClickListner(v, getAdapterPosition());
                }
            });
        }
    }

    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Sets title and image first, then applies the colour, background and chevron styling chosen
     * by getType.
     */
    private void bindCategory(MenuCategory item, CategoryViewHolder viewHolder) {
        viewHolder.titleText.setText(item.getName());
        // The image is shown only when a non-empty dark URL exists; otherwise the image view is
        // GONE.
        if (item.getImageUrl() != null && item.getImageUrl() != null && item.getImageUrl().getDarkURL() != null && !item.getImageUrl().getDarkURL().isEmpty()) {
            // Cuts the title up to and including the first '|', so "Shoes|Sale" becomes "Shoes|".
            if (item.getName().contains("|"))
                viewHolder.titleText.setText(item.getName().substring(0, item.getName().indexOf('|') + 1));
            // Names containing either fixed substring are centred; all others are aligned to the
            // start.
            if (item.getName().contains("SEPHORA") || item.getName().contains("Baby"))
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            else
                viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_START);
            viewHolder.imageView.setVisibility(View.VISIBLE);
            // Coil loads the image asynchronously into the target view after enqueue returns.
            ImageLoader imageLoader = Coil.imageLoader(this.context);

            ImageRequest request = new ImageRequest.Builder(this.context)
                    .data(item.getImageUrl().getDarkURL())
                    .target(viewHolder.imageView)
                    .build();
            imageLoader.enqueue(request);
        } else
            viewHolder.imageView.setVisibility(View.GONE);
        // The progress bar is hidden on every bind, and the title gets 30 px of padding to any
        // compound drawable.
        viewHolder.progressBar.setVisibility(View.GONE);
        viewHolder.titleText.setCompoundDrawablePadding(30);
        switch (item.getType()) {
            case 2002:
                applyHamburgerStyle(item, viewHolder, R.color.white);
                viewHolder.titleText.setTextColor(Color.WHITE);
                // Type 2002 enqueues the white URL into the same view even after a dark load. It
                // does not change visibility, so the view stays GONE if no dark URL was present.
                if (item.getImageUrl() != null && item.getImageUrl().getWhiteURL() != null) {
                    if (item.getName().contains("SEPHORA") || item.getName().contains("Baby"))
                        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    else
                        viewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_START);
                    ImageLoader imageLoader = Coil.imageLoader(this.context);

                    ImageRequest request = new ImageRequest.Builder(this.context)
                            .data(item.getImageUrl().getWhiteURL())
                            .target(viewHolder.imageView)
                            .build();
                    imageLoader.enqueue(request);
                }
                viewHolder.itemBackground.setBackgroundResource(R.drawable.selected_background);
                // Within type 2002, the chevron shows only for catCode 999.
                if (viewHolder.chevronView != null) {
                    if (item.getCatCode() == 999)
                        viewHolder.chevronView.setVisibility(View.VISIBLE);
                    else
                        viewHolder.chevronView.setVisibility(View.GONE);
                }
                break;
            case 2001:
                applyHamburgerStyle(item, viewHolder, R.color.black);
                viewHolder.titleText.setTypeface(typeface);
                viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.dark_black));
                viewHolder.itemBackground.setBackgroundResource(R.drawable.nonselected_background);
                viewHolder.chevronView.setVisibility(View.GONE);
                break;
            case 2004:
                applyHamburgerStyle(item, viewHolder, R.color.black);
                viewHolder.titleText.setTypeface(typeface);
                viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.dark_black));
                viewHolder.itemBackground.setBackgroundResource(R.drawable.nonselected_background);
                // Type 2004 puts back_icon at the start of the title.
                viewHolder.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.back_icon, 0, 0, 0);
                break;
            default:
                applyHamburgerStyle(item, viewHolder, R.color.black);
                viewHolder.titleText.setTypeface(typeface);
                viewHolder.titleText.setTextColor(context.getResources().getColor(R.color.dark_black));
                viewHolder.itemBackground.setBackgroundResource(R.drawable.nonselected_background);
                break;
        }
    }

    /**
     * Hides the hamburger icon in both branches; only the name "Shop By Category" also gets the
     * colour filter.
     */
    private void applyHamburgerStyle(MenuCategory item, CategoryViewHolder viewHolder, int color) {
        if (item.getName().equalsIgnoreCase("Shop By Category")) {
            viewHolder.hamburgerIcon.setColorFilter(context.getResources().getColor(color));
            viewHolder.hamburgerIcon.setVisibility(View.GONE);
        } else
            viewHolder.hamburgerIcon.setVisibility(View.GONE);
    }

    /**
     * positionType is not consulted. Inflating with a null parent means layout_* attributes on the
     * layout root are not applied, so the minimum height is set in code.
     */
    private RecyclerView.ViewHolder createItemHolder(int positionType) {
        int layout;
        layout = R.layout.drawer_without_image_list_item_default;
        View v = inflater.inflate(layout, null);
        v.setMinimumHeight(itemHeight);
        return new CategoryViewHolder(v);
    }

    private void bindItem(RecyclerView.ViewHolder viewHolder, int position) {
        bindCategory((MenuCategory) categories.get(position), (CategoryViewHolder) viewHolder);
    }


    public ArrayList getCategories() {
        return categories;
    }

    public void setCategories(ArrayList categories) {
        this.categories = buildCategories(context, categories);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return categories != null ? categories.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the value stamped by buildCategories.
        MenuCategory menuCategory = (MenuCategory) categories.get(position);
        int type = menuCategory.getItemViewType();
        return type;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = createItemHolder(viewType);
        return vh;
    }

}
