/*
 * Builds and drives one bottom-sheet dialog for picking either a size from a vertical list or a
 * color from a five-column grid. A caller must first run prepareSizeSheet or prepareColorSheet,
 * which inflate the shared layout, attach the given adapter to its single RecyclerView and record
 * which kind of sheet is active. Only after that are setTitle, the update methods and showOptions
 * usable, because they touch views created there. Clicks on the size-guide text come back to this
 * helper, which opens the stored chart URL.
 */
package com.melvivex.mcommerce.opal.framework.view.fragment.productdetails;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.melvivex.mcommerce.opal.R;
import com.melvivex.mcommerce.opal.common.util.UtilityMethods;
import com.melvivex.mcommerce.opal.framework.view.adapter.ColorSelectorAdapter;
import com.melvivex.mcommerce.opal.framework.view.adapter.SizeSelectorAdapter;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBoldTextView;
import com.melvivex.mcommerce.opal.framework.view.component.views.GothamBookTextView;
import com.melvivex.mcommerce.opal.framework.vo.ProductDetailVO;
import com.melvivex.mcommerce.opal.framework.vo.ServerMessagesVO;

public class ColorSizeOptionViewHelper implements View.OnClickListener {

    private BottomSheetDialog mBottomSheetDialog;

    /**
     * Set by the prepare methods; decides which adapter the delayed refresh in showOptions
     * notifies.
     */
    private boolean mIsSizeSheet;

    private Context mContext;
    private View mSheetView;
    private GothamBoldTextView mTextSheetTitle;
    private ColorSelectorAdapter mSwatchAdapter;
    private SizeSelectorAdapter mSizeAdapter;
    /**
     * Stays null until a style guide with chart text has been applied.
     */
    private String mSizeGuideUrl;
    private RecyclerView mSizeRecyclerView;
    private GothamBookTextView mTextSizeGuide;
    private AppCompatButton mButtonDone;

    public ColorSizeOptionViewHelper(Context ctx) {
        mContext = ctx;
        mBottomSheetDialog = new BottomSheetDialog(mContext, R.style.BottomSheetDialog);
    }

    /**
     * Needs a prepare method first, since the title view is only found during inflation.
     */
    public void setTitle(String title) {
        mTextSheetTitle.setText(title);
        mTextSheetTitle.setContentDescription("");
    }

    /**
     * Inflates a fresh layout on every call, so preparing again replaces all held views; the done
     * button gets the caller's listener, not this helper.
     */
    private void initCommonViews(View.OnClickListener fragment) {
        mSheetView = LayoutInflater.from(mContext).inflate(R.layout.layout_pdp_sheet_color_size, null);

        mButtonDone = mSheetView.findViewById(R.id.pdp_picker_sheet_btn_done);
        mButtonDone.setOnClickListener(fragment);

        mTextSheetTitle = mSheetView.findViewById(R.id.pdp_picker_sheet_tv_title);
        mTextSheetTitle.setContentDescription("");
        mSizeRecyclerView = mSheetView.findViewById(R.id.pdp_picker_sheet_rv_list);
    }

    /**
     * Only swaps the stored reference and notifies it; the RecyclerView keeps whatever adapter it
     * was given in prepareColorSheet.
     */
    public void updateColorSwatchSheetContent(ColorSelectorAdapter adapter) {
        mSwatchAdapter = adapter;
        mSwatchAdapter.notifyDataSetChanged();
    }

    /**
     * Requires prepareSizeSheet first, because the size-guide view it updates is looked up only
     * there.
     */
    public void updateSizeSelectorSheetContent(SizeSelectorAdapter adapter, ProductDetailVO.Payload.Product.StyleGuide styleGuide) {
        mSizeAdapter = adapter;
        prepareSizeGuideUrl(styleGuide);
        mSizeAdapter.notifyDataSetChanged();
    }

    public void refresh() {
        mSizeAdapter.notifyDataSetChanged();
    }

    public void closeOptions() {
        mBottomSheetDialog.dismiss();
    }

    private void prepareSizeGuideUrl(ProductDetailVO.Payload.Product.StyleGuide styleGuide) {
        // A null guide leaves the size-guide text exactly as it was.
        if (styleGuide == null) return;
        String sizeGuideUrl = styleGuide.getSizeChartURL();
        String sizeGuideDesc = styleGuide.getSizeChartText();

        // Only the chart text decides visibility; a null URL is still stored and opened on click.
        if (sizeGuideDesc != null) {
            String sizeGuideInfo = UtilityMethods.getMessageOrDefault(ServerMessagesVO.getProperties().getPdpSizeChartInfoTxt(), R.string.pdp_size_chart_info_txt, mContext);
            String sizeGuideTitle = sizeGuideInfo + " " + Html.fromHtml(sizeGuideDesc);
            SpannableString string = new SpannableString(sizeGuideTitle);
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // Underline only the size chart text after the info prefix
            string.setSpan(underlineSpan, sizeGuideInfo.length() + 1, string.length(), 0);
            mTextSizeGuide.setVisibility(View.VISIBLE);
            mTextSizeGuide.setText(string);
            mSizeGuideUrl = sizeGuideUrl;
            mTextSizeGuide.setOnClickListener(this);
        } else {
            mTextSizeGuide.setVisibility(View.GONE);
        }
    }

    public void prepareSizeSheet(SizeSelectorAdapter adapter, View.OnClickListener fragment) {
        mIsSizeSheet = true;

        mSizeAdapter = adapter;
        initCommonViews(fragment);

        mTextSizeGuide = mSheetView.findViewById(R.id.pdp_picker_sheet_size_guide_text);
        mSizeRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mSizeRecyclerView.setAdapter(mSizeAdapter);

        mBottomSheetDialog.setContentView(mSheetView);
        // The size sheet can be dismissed with back or an outside touch, unlike the color sheet,
        // which closes only through closeOptions.
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
    }

    public void prepareColorSheet(ColorSelectorAdapter adapter, View.OnClickListener fragment) {
        mIsSizeSheet = false;

        mSwatchAdapter = adapter;
        initCommonViews(fragment);

        mSizeRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 5));
        mSizeRecyclerView.setAdapter(mSwatchAdapter);

        mBottomSheetDialog.setContentView(mSheetView);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.setCancelable(false);
    }

    public void showOptions() {
        mBottomSheetDialog.show();

        // Refresh the visible list shortly after the sheet is shown
        mSheetView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mIsSizeSheet) {
                    mSizeAdapter.notifyDataSetChanged();
                } else {
                    mSwatchAdapter.notifyDataSetChanged();
                }
            }
        }, 300);
    }

    @Override
    public void onClick(View v) {
        // The size-guide case fires because prepareSizeGuideUrl registers this helper on that
        // text.
        switch (v.getId()) {
            case R.id.pdp_picker_sheet_btn_done: {
                closeOptions();
            }
            break;

            case R.id.pdp_picker_sheet_size_guide_text: {
                openSizeGuideInfo();
            }
            break;
        }
    }

    private void openSizeGuideInfo() {
        // The context must be a FragmentActivity, or the cast throws ClassCastException.
        UtilityMethods.openUrl((FragmentActivity) mContext, mSizeGuideUrl, "");
    }
}
