// Stand-in for the StickyGridHeaders library's StickyGridHeadersSimpleAdapter (JitPack-era, not served by any registry here): an adapter that also names each item's header.
package com.tonicartos.widget.stickygridheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

public interface StickyGridHeadersSimpleAdapter extends ListAdapter {
    /** Items with the same header id share one header. */
    long getHeaderId(int position);

    View getHeaderView(int position, View convertView, ViewGroup parent);
}
