/*
 * Fixed dp dimensions for a bottom-sheet layout, read through getters on a single shared instance.
 * Every value is built once at class load, mostly with DpKt.getDp. One of them is turned into a
 * PaddingValues at density 1. calculateHeight adds up several of these values into a total sheet
 * height, using flags for the optional sections.
 */
package com.melvivex.mcommerce.opal.pdp_bottomsheet.ui;

import androidx.compose.foundation.layout.WindowInsetsKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.unit.DensityKt;
import androidx.compose.ui.unit.DpKt;

final class BottomSheetDimens {

    /**
     * The constructor is private, so every getter is reached through this one instance.
     */
    public static final BottomSheetDimens INSTANCE = new BottomSheetDimens();

    private BottomSheetDimens() {
    }

    private static final float spacingSmall = DpKt.getDp(8);

    private static final float iconSpacing = DpKt.getDp(8);
    private static final float defaultPadding = DpKt.getDp(16);


    /**
     * Only expandedHeight takes part in calculateHeight; collapsedHeight is exposed for callers
     * alone.
     */
    private static final float collapsedHeight = DpKt.getDp(130);
    private static final float expandedHeight = DpKt.getDp(220);

    private static final float itemSpacing = DpKt.getDp(8);
    private static final float thumbnailHeight = DpKt.getDp(120);

    private static final float sectionSpacing = DpKt.getDp(8);
    private static final float paddingUnit = DpKt.getDp(8);
    /**
     * Window insets take int pixels, so the 8dp float is cast to 8. Density 1 then converts those
     * 8 pixels back to 8dp. The result is padding of 8 on top, right and bottom and none on the
     * left.
     */
    private static final PaddingValues contentPadding = WindowInsetsKt.asPaddingValues(WindowInsetsKt.WindowInsets(0, (int) paddingUnit, (int) paddingUnit, (int) paddingUnit), DensityKt.Density(1f, 1f));
    private static final float imageSize = DpKt.getDp(100);
    private static final float cornerRadius = DpKt.getDp(8);

    private static final float smallGap = DpKt.getDp(12);
    private static final float tinySpacing = DpKt.getDp(4);
    private static final float optionRowInset = DpKt.getDp(24);
    private static final float checkboxInset = DpKt.getDp(24);
    private static final float buttonHeight = DpKt.getDp(72);
    private static final float strokeWidth = DpKt.getDp(2);
    private static final float iconSize = DpKt.getDp(8);

    /**
     * Zero-sized values kept so callers can name an explicit absence of padding or margin.
     */
    private static final float noPadding = DpKt.getDp(0);
    private static final float noMargin = DpKt.getDp(0);
    private static final float gapTiny = DpKt.getDp(4);
    private static final float hairline = DpKt.getDp(1);

    private static final float dividerSpacing = DpKt.getDp(6);
    /**
     * Unlike its neighbours, this is a plain int and is not passed through getDp.
     */
    private static final int labelTextSize = 14;
    private static final float borderWidth = DpKt.getDp(1);

    public final PaddingValues getContentPadding() {
        return contentPadding;
    }

    public final float getExpandedHeight() {
        return expandedHeight;
    }

    public final float getItemSpacing() {
        return itemSpacing;
    }

    public final float getCollapsedHeight() {
        return collapsedHeight;
    }

    public final float getBorderWidth() {
        return borderWidth;
    }

    public final float getSectionSpacing() {
        return sectionSpacing;
    }

    public final float getThumbnailHeight() {
        return thumbnailHeight;
    }

    public final float getStrokeWidth() {
        return strokeWidth;
    }

    public final float getButtonHeight() {
        return buttonHeight;
    }

    public final float getGapTiny() {
        return gapTiny;
    }

    public final float getCornerRadius() {
        return cornerRadius;
    }

    public final float getIconSize() {
        return iconSize;
    }

    public final float getImageSize() {
        return imageSize;
    }

    public final float getOptionRowInset() {
        return optionRowInset;
    }

    public final float getCheckboxInset() {
        return checkboxInset;
    }

    public final float getDividerSpacing() {
        return dividerSpacing;
    }

    public final int getLabelTextSize() {
        return labelTextSize;
    }

    public final float getHairline() {
        return hairline;
    }

    public final float getTinySpacing() {
        return tinySpacing;
    }

    public final float getSmallGap() {
        return smallGap;
    }

    public final float getNoMargin() {
        return noMargin;
    }

    public final float getNoPadding() {
        return noPadding;
    }

    public final float getDefaultPadding() {
        return defaultPadding;
    }

    public final float getSpacingSmall() {
        return spacingSmall;
    }

    public final float getIconSpacing() {
        return iconSpacing;
    }

    // Total sheet height: base section plus each enabled optional section
    public final float calculateHeight(boolean hasOption, boolean hasCheckboxSection, boolean hasUpsell, float upsellHeight) {
        // The base section is 220 + 1 + 12 = 233. The option and checkbox sections each add 24 + 1
        // + 12 = 37. For example, hasOption plus an upsell of 50 gives 233 + 37 + 51 = 321.
        float height = expandedHeight + hairline + smallGap;
        if (hasOption) {
            height += optionRowInset + hairline + smallGap;
        }
        if (hasCheckboxSection) {
            height += checkboxInset + hairline + smallGap;
        }
        // The upsell adds its caller-given height and one hairline but no smallGap, unlike the
        // other sections. upsellHeight is ignored when hasUpsell is false.
        if (hasUpsell) {
            return height + (upsellHeight + hairline);
        }
        return height;
    }


}
