package com.norvalia;

import com.qualato.R;

/**
 * Holds com.qualato.R values under the names com.norvalia reads, as static final fields. R's
 * fields are constants, so these are compile-time constants too, like those of ResourceIds.
 */
public final class IdResources {

    public static final int drawer_list = R.id.drawer_list;
    public static final int maintitle = R.id.maintitle;
    public static final int toolbar = R.id.toolbar;
    public static final int more = R.id.more;
    public static final int back = R.id.back;
    public static final int notification = R.id.notification;
    public static final int navigationView = R.id.navigationView;
    public static final int header_userName = R.id.header_userName;
    public static final int userBal = R.id.userBal;
    public static final int userDisc = R.id.userDisc;
    public static final int userOutstanding = R.id.userOutstanding;
    public static final int footer = R.id.footer;
    public static final int ic_logout = R.id.ic_logout;
    public static final int srl_main = R.id.srl_main;
    public static final int title = R.id.title;
    public static final int activity_content = R.id.activity_content;
    public static final int drawer_icon = R.id.drawer_icon;
}
