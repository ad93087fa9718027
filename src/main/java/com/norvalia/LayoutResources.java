package com.norvalia;

import com.qualato.R;

/**
 * Holds com.qualato.R values under the names com.norvalia reads, as static final fields. R's
 * fields are constants, so these are compile-time constants too, like those of ResourceIds.
 */
public final class LayoutResources {

    public static final int drawer_listview_item = R.layout.drawer_listview_item;
    public static final int progress_dialog = R.layout.progress_dialog;
    public static final int basexml = R.layout.basexml;
    public static final int nav_header = R.layout.nav_header;
}
