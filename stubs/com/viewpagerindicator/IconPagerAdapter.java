// Stand-in for the ViewPagerIndicator library's IconPagerAdapter (JitPack-era, not served by any registry here).
package com.viewpagerindicator;

public interface IconPagerAdapter {
    /** Drawable resource of the indicator icon for the page. */
    int getIconResId(int index);

    int getCount();
}
