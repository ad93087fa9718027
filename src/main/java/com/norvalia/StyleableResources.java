package com.norvalia;

import com.qualato.R;

/**
 * Holds com.qualato.R's styleable arrays under the names com.norvalia reads. Unlike the other
 * holders these are arrays, so they are not compile-time constants.
 */
public final class StyleableResources {

    public static final int[] CustomEditText = R.styleable.CustomEditText;
}
