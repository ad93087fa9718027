package com.norvalia;

import com.qualato.R;

/**
 * Holds com.qualato.R values under the names com.norvalia reads, as static final fields. R's
 * fields are constants, so these are compile-time constants too, like those of ResourceIds.
 */
public final class DimenResources {

    public static final int _8sdp = R.dimen._8sdp;
    public static final int _10sdp = R.dimen._10sdp;
    public static final int _14sdp = R.dimen._14sdp;
}
