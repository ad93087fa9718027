/*
 * Gives names to a fixed set of 336 int identifiers so that other code can refer to each one by
 * name instead of by its raw number. The class has no state and no methods. Every member is a
 * public static final int with a literal initializer, which makes each one a compile-time constant
 * that javac copies into any class that uses it. Changing a value here therefore reaches callers
 * only when they are recompiled. Names run in ASCII order, with the two capitalised names first.
 * Values rise strictly along with the names, leaving gaps between some neighbours, and no two
 * constants share a value.
 */
package com.norvalia;

/**
 * Declared final so it cannot be subclassed. With only static members there is nothing for an
 * instance to carry, and callers read the fields as ResourceIds.NAME. Because every value is a
 * constant expression, the fields can appear in switch case labels and annotation elements. Since
 * no two values are equal, two case labels taken from this class never clash at compile time.
 */
public final class ResourceIds {

    /**
     * Lowest value in the table, 2131755010. It and PANCard come before every lowercase name
     * because uppercase letters sort before lowercase ones in ASCII, and their values, 2131755010
     * and 2131755011, are also the two smallest. Every value, up to the highest at 2131755848,
     * stays below Integer.MAX_VALUE (2147483647), so no literal here overflows an int.
     */
    public static final int NoRecent = 2131755010;
    public static final int PANCard = 2131755011;
    /**
     * A run of 27 consecutive values starts here: 2131755025 through 2131755051 cover every abc_
     * name with no gap, since 2131755051 − 2131755025 + 1 = 27, matching the 27 declarations.
     * Before it sits a gap of 14 after PANCard (2131755025 − 2131755011), so the numbers in
     * between belong to no name in this class.
     */
    public static final int abc_action_bar_home_description = 2131755025;
    public static final int abc_action_bar_up_description = 2131755026;
    public static final int abc_action_menu_overflow_description = 2131755027;
    public static final int abc_action_mode_done = 2131755028;
    public static final int abc_activity_chooser_view_see_all = 2131755029;
    public static final int abc_activitychooserview_choose_application = 2131755030;
    public static final int abc_capital_off = 2131755031;
    public static final int abc_capital_on = 2131755032;
    public static final int abc_menu_alt_shortcut_label = 2131755033;
    public static final int abc_menu_ctrl_shortcut_label = 2131755034;
    public static final int abc_menu_delete_shortcut_label = 2131755035;
    public static final int abc_menu_enter_shortcut_label = 2131755036;
    public static final int abc_menu_function_shortcut_label = 2131755037;
    public static final int abc_menu_meta_shortcut_label = 2131755038;
    public static final int abc_menu_shift_shortcut_label = 2131755039;
    public static final int abc_menu_space_shortcut_label = 2131755040;
    public static final int abc_menu_sym_shortcut_label = 2131755041;
    public static final int abc_prepend_shortcut_label = 2131755042;
    public static final int abc_search_hint = 2131755043;
    public static final int abc_searchview_description_clear = 2131755044;
    public static final int abc_searchview_description_query = 2131755045;
    public static final int abc_searchview_description_search = 2131755046;
    public static final int abc_searchview_description_submit = 2131755047;
    public static final int abc_searchview_description_voice = 2131755048;
    public static final int abc_shareactionprovider_share_with = 2131755049;
    public static final int abc_shareactionprovider_share_with_application = 2131755050;
    public static final int abc_toolbar_collapse_description = 2131755051;
    /**
     * Values jump here from 2131755051 to 2131755053, skipping 2131755052. Gaps like this recur
     * throughout, so adding an offset to one constant does not in general give another, and
     * account + 1 names nothing here.
     */
    public static final int account = 2131755053;
    public static final int aeps = 2131755071;
    public static final int aeps_settelment = 2131755073;
    /**
     * allfild, amount, app_name and appbar_scrolling_view_behavior take 2131755082 to 2131755085
     * in sequence. app_name comes before appbar_ because '_' sorts before 'b' in ASCII, and the
     * values keep that order.
     */
    public static final int allfild = 2131755082;
    public static final int amount = 2131755083;
    public static final int app_name = 2131755084;
    public static final int appbar_scrolling_view_behavior = 2131755085;
    public static final int bal = 2131755088;
    public static final int balance_draw = 2131755090;
    public static final int bankdetails = 2131755096;
    public static final int billpayment = 2131755101;
    public static final int book_ticket = 2131755106;
    public static final int bottom_sheet_behavior = 2131755109;
    public static final int bottomsheet_action_expand_halfway = 2131755110;
    public static final int broadbandbill = 2131755112;
    public static final int btn_fetchbill = 2131755116;
    public static final int btn_logout = 2131755118;
    public static final int btn_roffer = 2131755120;
    public static final int btn_submit = 2131755123;
    public static final int btn_verify = 2131755124;
    public static final int bus_private = 2131755125;
    public static final int bus_st = 2131755127;
    public static final int c_drawer = 2131755131;
    public static final int cabletv = 2131755132;
    public static final int cancel = 2131755133;
    public static final int capture_fingerprint = 2131755136;
    public static final int cash_deposite = 2131755138;
    public static final int changemob = 2131755139;
    public static final int changepassword = 2131755141;
    public static final int changepin = 2131755142;
    /**
     * Nine names from here through chip_text hold the consecutive values 2131755144 to 2131755152.
     * The next constant, clear_text_end_icon_content_description, resumes at 2131755159 after a
     * gap of 7.
     */
    public static final int character_counter_content_description = 2131755144;
    public static final int character_counter_overflowed_content_description = 2131755145;
    public static final int character_counter_pattern = 2131755146;
    public static final int chat = 2131755147;
    public static final int checkinternet = 2131755148;
    public static final int chgdamt = 2131755149;
    public static final int chgdtype = 2131755150;
    public static final int chgtype = 2131755151;
    public static final int chip_text = 2131755152;
    public static final int clear_text_end_icon_content_description = 2131755159;
    public static final int com_crashlytics_android_build_id = 2131755163;
    public static final int comingsoon = 2131755164;
    /**
     * The 18 names from here through common_signin_button_text_long fill the unbroken range
     * 2131755166 to 2131755183 (2131755183 − 2131755166 + 1 = 18). comingsoon just above holds
     * 2131755164, so 2131755165 is left unassigned.
     */
    public static final int common_google_play_services_enable_button = 2131755166;
    public static final int common_google_play_services_enable_text = 2131755167;
    public static final int common_google_play_services_enable_title = 2131755168;
    public static final int common_google_play_services_install_button = 2131755169;
    public static final int common_google_play_services_install_text = 2131755170;
    public static final int common_google_play_services_install_title = 2131755171;
    public static final int common_google_play_services_notification_channel_name = 2131755172;
    public static final int common_google_play_services_notification_ticker = 2131755173;
    public static final int common_google_play_services_unknown_issue = 2131755174;
    public static final int common_google_play_services_unsupported_text = 2131755175;
    public static final int common_google_play_services_update_button = 2131755176;
    public static final int common_google_play_services_update_text = 2131755177;
    public static final int common_google_play_services_update_title = 2131755178;
    public static final int common_google_play_services_updating_text = 2131755179;
    public static final int common_google_play_services_wear_update_text = 2131755180;
    public static final int common_open_on_phone = 2131755181;
    public static final int common_signin_button_text = 2131755182;
    public static final int common_signin_button_text_long = 2131755183;
    public static final int connection_error = 2131755186;
    public static final int contactus = 2131755189;
    public static final int creditcard = 2131755191;
    public static final int ctc_tequest = 2131755192;
    public static final int custcare = 2131755196;
    public static final int date = 2131755203;
    /**
     * All 14 deviceLocationUtil_ names hold the consecutive values 2131755208 through 2131755221.
     * Their mixed-case parts still fall in ASCII order, for example deviceLocationUtil_default
     * before deviceLocationUtil_geocoder, and the values follow the same order.
     */
    public static final int deviceLocationUtil_default_rationale_request_messageBody = 2131755208;
    public static final int deviceLocationUtil_default_rationale_request_title = 2131755209;
    public static final int deviceLocationUtil_geocoder_address_not_found = 2131755210;
    public static final int deviceLocationUtil_geocoder_invalid_element = 2131755211;
    public static final int deviceLocationUtil_geocoder_invalid_latLong = 2131755212;
    public static final int deviceLocationUtil_geocoder_not_available = 2131755213;
    public static final int deviceLocationUtil_location_provided_by_lastLocation = 2131755214;
    public static final int deviceLocationUtil_location_provided_by_locationUpdates = 2131755215;
    public static final int deviceLocationUtil_location_settings_not_satisfied = 2131755216;
    public static final int deviceLocationUtil_location_settings_satisfied = 2131755217;
    public static final int deviceLocationUtil_location_updates_removed = 2131755218;
    public static final int deviceLocationUtil_location_updates_resumed = 2131755219;
    public static final int deviceLocationUtil_request_returned_null = 2131755220;
    public static final int deviceLocationUtil_requests_currently_active = 2131755221;
    /**
     * Six names from dialog_no_button to discount sit on the consecutive values 2131755223 to
     * 2131755228 even though they share no common prefix. A run of adjacent numbers therefore says
     * nothing about whether the names belong together.
     */
    public static final int dialog_no_button = 2131755223;
    public static final int dialog_ok_button = 2131755224;
    public static final int dialog_yes_button = 2131755225;
    public static final int direct_add_balance = 2131755226;
    public static final int disc = 2131755227;
    public static final int discount = 2131755228;
    /**
     * dmt1 to dmt4 are 2131755232 to 2131755235, so here the trailing digit and the value rise
     * together. This holds only for these four names and is not a rule the class enforces.
     */
    public static final int dmt1 = 2131755232;
    public static final int dmt2 = 2131755233;
    public static final int dmt3 = 2131755234;
    public static final int dmt4 = 2131755235;
    public static final int dth_activation = 2131755240;
    public static final int dthserviceid = 2131755241;
    public static final int ecommerce = 2131755242;
    public static final int editprofile = 2131755243;
    public static final int eductionfess = 2131755245;
    public static final int electricity = 2131755248;
    public static final int emi = 2131755251;
    public static final int enquiry = 2131755253;
    public static final int entertainment = 2131755260;
    public static final int error_icon_content_description = 2131755262;
    public static final int error_occured = 2131755263;
    public static final int exposed_dropdown_menu_content_description = 2131755264;
    public static final int fab_transformation_scrim_behavior = 2131755265;
    public static final int fab_transformation_sheet_behavior = 2131755266;
    public static final int fasttag = 2131755268;
    public static final int flightbooking = 2131755273;
    public static final int footer = 2131755274;
    public static final int gas = 2131755277;
    public static final int gem = 2131755280;
    public static final int hide_bottom_view_on_scroll_behavior = 2131755289;
    public static final int home = 2131755294;
    public static final int home_page = 2131755295;
    public static final int hospital = 2131755296;
    public static final int hotelbooking = 2131755297;
    public static final int housingsociety = 2131755298;
    public static final int icon_content_description = 2131755299;
    public static final int ifsc = 2131755301;
    public static final int inconvinience = 2131755305;
    public static final int insurance = 2131755306;
    public static final int insurancepayment = 2131755307;
    public static final int internet = 2131755309;
    public static final int irctc_booking = 2131755311;
    public static final int item_view_role_description = 2131755314;
    public static final int kyc_type = 2131755315;
    public static final int kyc_upload = 2131755316;
    public static final int lbl_dth = 2131755328;
    public static final int lbl_ele = 2131755330;
    public static final int lbl_email = 2131755331;
    public static final int lbl_express = 2131755332;
    public static final int lbl_fromdate = 2131755337;
    public static final int lbl_landline = 2131755339;
    public static final int lbl_memberlst = 2131755347;
    public static final int lbl_mobile = 2131755349;
    public static final int lbl_name = 2131755351;
    public static final int lbl_operator = 2131755354;
    public static final int lbl_postpaid = 2131755357;
    public static final int lbl_prepaid = 2131755359;
    public static final int lbl_todate = 2131755367;
    public static final int lbl_waterbill = 2131755370;
    /**
     * Ten names from live_electricity through loanrepayment take the consecutive values 2131755381
     * to 2131755390, after a gap of 11 following lbl_waterbill at 2131755370.
     */
    public static final int live_electricity = 2131755381;
    public static final int live_fastag = 2131755382;
    public static final int live_gas_bill = 2131755383;
    public static final int live_insurance = 2131755384;
    public static final int live_landline = 2131755385;
    public static final int live_loan = 2131755386;
    public static final int live_service = 2131755387;
    public static final int live_water = 2131755388;
    public static final int loan = 2131755389;
    public static final int loanrepayment = 2131755390;
    public static final int location_permission_dialog_message = 2131755392;
    public static final int location_permission_dialog_title = 2131755393;
    public static final int location_services_off = 2131755394;
    /**
     * From here through maxamt, 22 names fill 2131755398 to 2131755419 without a gap (2131755419 −
     * 2131755398 + 1 = 22). minamt then resumes at 2131755422.
     */
    public static final int material_clock_display_divider = 2131755398;
    public static final int material_clock_toggle_content_description = 2131755399;
    public static final int material_hour_selection = 2131755400;
    public static final int material_hour_suffix = 2131755401;
    public static final int material_minute_selection = 2131755402;
    public static final int material_minute_suffix = 2131755403;
    public static final int material_motion_easing_accelerated = 2131755404;
    public static final int material_motion_easing_decelerated = 2131755405;
    public static final int material_motion_easing_emphasized = 2131755406;
    public static final int material_motion_easing_linear = 2131755407;
    public static final int material_motion_easing_standard = 2131755408;
    public static final int material_slider_range_end = 2131755409;
    public static final int material_slider_range_start = 2131755410;
    public static final int material_timepicker_am = 2131755411;
    public static final int material_timepicker_clock_mode_description = 2131755412;
    public static final int material_timepicker_hour = 2131755413;
    public static final int material_timepicker_minute = 2131755414;
    public static final int material_timepicker_pm = 2131755415;
    public static final int material_timepicker_select_time = 2131755416;
    public static final int material_timepicker_text_input_mode_description = 2131755417;
    public static final int matm = 2131755418;
    public static final int maxamt = 2131755419;
    public static final int minamt = 2131755422;
    public static final int ministatement = 2131755424;
    public static final int mobilelength = 2131755428;
    public static final int movie_booking = 2131755432;
    /**
     * mtransfer, mtransfer2, mtransfer3 and mtregistation open the longest unbroken run in the
     * table: 39 values from 2131755434 to 2131755472 (472 − 434 + 1 = 39), ending with
     * mtrl_picker_toggle_to_year_selection.
     */
    public static final int mtransfer = 2131755434;
    public static final int mtransfer2 = 2131755435;
    public static final int mtransfer3 = 2131755436;
    public static final int mtregistation = 2131755437;
    public static final int mtrl_badge_numberless_content_description = 2131755438;
    public static final int mtrl_chip_close_icon_content_description = 2131755439;
    public static final int mtrl_exceed_max_badge_number_content_description = 2131755440;
    public static final int mtrl_exceed_max_badge_number_suffix = 2131755441;
    public static final int mtrl_picker_a11y_next_month = 2131755442;
    public static final int mtrl_picker_a11y_prev_month = 2131755443;
    public static final int mtrl_picker_announce_current_selection = 2131755444;
    public static final int mtrl_picker_cancel = 2131755445;
    public static final int mtrl_picker_confirm = 2131755446;
    public static final int mtrl_picker_date_header_selected = 2131755447;
    public static final int mtrl_picker_date_header_title = 2131755448;
    public static final int mtrl_picker_date_header_unselected = 2131755449;
    public static final int mtrl_picker_day_of_week_column_header = 2131755450;
    public static final int mtrl_picker_invalid_format = 2131755451;
    public static final int mtrl_picker_invalid_format_example = 2131755452;
    public static final int mtrl_picker_invalid_format_use = 2131755453;
    public static final int mtrl_picker_invalid_range = 2131755454;
    public static final int mtrl_picker_navigate_to_year_description = 2131755455;
    public static final int mtrl_picker_out_of_range = 2131755456;
    public static final int mtrl_picker_range_header_only_end_selected = 2131755457;
    public static final int mtrl_picker_range_header_only_start_selected = 2131755458;
    public static final int mtrl_picker_range_header_selected = 2131755459;
    public static final int mtrl_picker_range_header_title = 2131755460;
    public static final int mtrl_picker_range_header_unselected = 2131755461;
    public static final int mtrl_picker_save = 2131755462;
    public static final int mtrl_picker_text_input_date_hint = 2131755463;
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131755464;
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131755465;
    public static final int mtrl_picker_text_input_day_abbr = 2131755466;
    public static final int mtrl_picker_text_input_month_abbr = 2131755467;
    public static final int mtrl_picker_text_input_year_abbr = 2131755468;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131755469;
    public static final int mtrl_picker_toggle_to_day_selection = 2131755470;
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131755471;
    public static final int mtrl_picker_toggle_to_year_selection = 2131755472;
    public static final int municipalservices = 2131755475;
    public static final int municipaltaxes = 2131755476;
    public static final int mydetails = 2131755477;
    public static final int networkAuth = 2131755483;
    public static final int networkError = 2131755484;
    public static final int nothing = 2131755493;
    public static final int notification_txt = 2131755494;
    /**
     * The widest gap in the table falls just above. notification_txt is 2131755494 and
     * numberformaterror is 2131755571, a difference of 77, so the 76 values between them belong to
     * no constant here.
     */
    public static final int numberformaterror = 2131755571;
    public static final int o_drawer = 2131755572;
    public static final int offlineservices = 2131755573;
    public static final int ok = 2131755574;
    public static final int open_location_settings = 2131755576;
    public static final int os = 2131755580;
    public static final int otherutility = 2131755582;
    /**
     * password_toggle_content_description through paybill hold six consecutive values, 2131755590
     * to 2131755595. The password_ name sorts ahead of the four path_password_ names because 's'
     * comes before 't'.
     */
    public static final int password_toggle_content_description = 2131755590;
    public static final int path_password_eye = 2131755591;
    public static final int path_password_eye_mask_strike_through = 2131755592;
    public static final int path_password_eye_mask_visible = 2131755593;
    public static final int path_password_strike_through = 2131755594;
    public static final int paybill = 2131755595;
    public static final int pick_image_intent_text = 2131755600;
    public static final int pin_pwd = 2131755601;
    public static final int pinentercorrect = 2131755603;
    public static final int plsdigitsmspin = 2131755606;
    public static final int plsenteramnt = 2131755610;
    public static final int plsentercity = 2131755613;
    public static final int plsentercrectamnt = 2131755615;
    public static final int plsenterdate = 2131755619;
    public static final int plsenterdigitmobno = 2131755621;
    public static final int plsenteremail = 2131755624;
    public static final int plsenteremailformat = 2131755626;
    public static final int plsenteridno = 2131755630;
    /**
     * plsentermobileno (2131755632) and plsentermobno (2131755633) are separate constants with
     * adjacent but different values. An int compared against one of them does not match the other.
     */
    public static final int plsentermobileno = 2131755632;
    public static final int plsentermobno = 2131755633;
    public static final int plsentername = 2131755634;
    public static final int plsentersmspin = 2131755643;
    public static final int plsselectbank = 2131755650;
    public static final int plsselectpaymethod = 2131755653;
    public static final int plsselid = 2131755657;
    public static final int postpaidserviceid = 2131755661;
    public static final int prepaidserviceid = 2131755662;
    public static final int prod_ord_status = 2131755663;
    public static final int product_order = 2131755664;
    public static final int profile = 2131755665;
    public static final int prrof_value = 2131755667;
    /**
     * A gap of 32 comes before rateus: prrof_value is 2131755667 and rateus is 2131755699. This is
     * the second widest break in the table, after the one before numberformaterror.
     */
    public static final int rateus = 2131755699;
    public static final int rdservicestatus = 2131755700;
    public static final int rdservicestatusother = 2131755701;
    public static final int reception_mo_number = 2131755703;
    public static final int recharge = 2131755704;
    public static final int redeem = 2131755708;
    public static final int refresh = 2131755713;
    public static final int search_menu_title = 2131755730;
    public static final int selectedservies = 2131755738;
    public static final int selfbamk = 2131755740;
    public static final int serverError = 2131755741;
    public static final int service_option = 2131755742;
    public static final int setting = 2131755743;
    public static final int shareapp = 2131755746;
    public static final int smspin = 2131755749;
    public static final int status = 2131755753;
    public static final int status_bar_notification_info_overflow = 2131755754;
    public static final int subscriptionservices = 2131755757;
    public static final int subtype = 2131755758;
    public static final int syncuser = 2131755761;
    public static final int timeout = 2131755771;
    public static final int tollfree = 2131755775;
    public static final int topuplist = 2131755781;
    public static final int topuprcv = 2131755782;
    public static final int topuprequest = 2131755783;
    public static final int topuprequestlist = 2131755784;
    public static final int trn_no = 2131755788;
    public static final int trnstatus = 2131755792;
    public static final int tryAgain = 2131755793;
    public static final int txt_Registration = 2131755794;
    public static final int txt_complaint = 2131755801;
    public static final int txt_complaint_status = 2131755802;
    public static final int txt_mdebit = 2131755809;
    public static final int txt_reports = 2131755817;
    public static final int txt_topup = 2131755818;
    public static final int txt_voucher = 2131755820;
    public static final int txt_vouchersummary = 2131755821;
    /**
     * type_your_message at 2131755822 and the five ucrop_ names after it form the consecutive run
     * 2131755822 to 2131755827.
     */
    public static final int type_your_message = 2131755822;
    public static final int ucrop_error_input_data_is_absent = 2131755823;
    public static final int ucrop_label_edit_photo = 2131755824;
    public static final int ucrop_label_original = 2131755825;
    public static final int ucrop_menu_crop = 2131755826;
    public static final int ucrop_mutate_exception_hint = 2131755827;
    /**
     * After ucrop_mutate_exception_hint at 2131755827, the values skip 17 numbers to reach
     * 2131755845 here (845 − 827 − 1 = 17).
     */
    public static final int waitMsg = 2131755845;
    /**
     * Highest value and last name in the table. An entry added after it keeps both the name order
     * and the value order only if its name sorts after wallet_transfer and its value is above
     * 2131755848.
     */
    public static final int wallet_transfer = 2131755848;
}
