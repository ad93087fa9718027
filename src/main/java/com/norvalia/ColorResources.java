package com.norvalia;

import com.qualato.R;

/**
 * Holds com.qualato.R values under the names com.norvalia reads, as static final fields. R's
 * fields are constants, so these are compile-time constants too, like those of ResourceIds.
 */
public final class ColorResources {

    public static final int black = R.color.black;
    public static final int gray_txt = R.color.gray_txt;
    public static final int colorAccent = R.color.colorAccent;
}
