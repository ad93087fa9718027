/*
 * Holds a flat table of named int constants, one per drawable, so other code can write a name such
 * as DrawableIds.ic_success instead of a raw number. Nothing here runs or changes: callers only
 * read the fields, and every field is static final, so the only thing shared is fixed data. The
 * table has two parts. The first is in alphabetical name order, with values that rise along with
 * the names. The second, at the end, is unordered, and its values fall into gaps left in the
 * first. Every literal in the class is distinct, so each value picks out exactly one entry.
 */
package com.norvalia;

/**
 * Because the class is final it cannot be extended, and because every member is static, callers
 * need no instance. Each field is a constant variable, so the Java compiler copies its value into
 * any class that reads it. If a number here changes, every class that uses it must be recompiled,
 * or it keeps the old value. The same property lets these fields serve as case labels in a switch.
 * That works only because no two values in this class are equal.
 */
public final class DrawableIds {
    /**
     * The sorted block starts at 2131230727, and neighbours usually differ by one, as with
     * 2131230727 and 2131230728 here. The block also has gaps, so code must not derive one id by
     * adding to another.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230727;
    public static final int abc_action_bar_item_background_material = 2131230728;
    public static final int abc_btn_borderless_material = 2131230729;
    public static final int abc_btn_check_material = 2131230730;
    public static final int abc_btn_check_material_anim = 2131230731;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230732;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230733;
    public static final int abc_btn_colored_material = 2131230734;
    public static final int abc_btn_default_mtrl_shape = 2131230735;
    public static final int abc_btn_radio_material = 2131230736;
    public static final int abc_btn_radio_material_anim = 2131230737;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230738;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230739;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230740;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230741;
    public static final int abc_cab_background_internal_bg = 2131230742;
    public static final int abc_cab_background_top_material = 2131230743;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230744;
    public static final int abc_control_background_material = 2131230745;
    public static final int abc_dialog_material_background = 2131230746;
    public static final int abc_edit_text_material = 2131230747;
    public static final int abc_ic_ab_back_material = 2131230748;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230749;
    public static final int abc_ic_clear_material = 2131230750;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230751;
    public static final int abc_ic_go_search_api_material = 2131230752;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230753;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230754;
    public static final int abc_ic_menu_overflow_material = 2131230755;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230756;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230757;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230758;
    public static final int abc_ic_search_api_material = 2131230759;
    public static final int abc_ic_star_black_16dp = 2131230760;
    public static final int abc_ic_star_black_36dp = 2131230761;
    public static final int abc_ic_star_black_48dp = 2131230762;
    public static final int abc_ic_star_half_black_16dp = 2131230763;
    public static final int abc_ic_star_half_black_36dp = 2131230764;
    public static final int abc_ic_star_half_black_48dp = 2131230765;
    public static final int abc_ic_voice_search_api_material = 2131230766;
    public static final int abc_item_background_holo_dark = 2131230767;
    public static final int abc_item_background_holo_light = 2131230768;
    public static final int abc_list_divider_material = 2131230769;
    public static final int abc_list_divider_mtrl_alpha = 2131230770;
    public static final int abc_list_focused_holo = 2131230771;
    public static final int abc_list_longpressed_holo = 2131230772;
    public static final int abc_list_pressed_holo_dark = 2131230773;
    public static final int abc_list_pressed_holo_light = 2131230774;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230775;
    public static final int abc_list_selector_background_transition_holo_light = 2131230776;
    public static final int abc_list_selector_disabled_holo_dark = 2131230777;
    public static final int abc_list_selector_disabled_holo_light = 2131230778;
    public static final int abc_list_selector_holo_dark = 2131230779;
    public static final int abc_list_selector_holo_light = 2131230780;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230781;
    public static final int abc_popup_background_mtrl_mult = 2131230782;
    public static final int abc_ratingbar_indicator_material = 2131230783;
    public static final int abc_ratingbar_material = 2131230784;
    public static final int abc_ratingbar_small_material = 2131230785;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230786;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230787;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230788;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230789;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230790;
    public static final int abc_seekbar_thumb_material = 2131230791;
    public static final int abc_seekbar_tick_mark_material = 2131230792;
    public static final int abc_seekbar_track_material = 2131230793;
    public static final int abc_spinner_mtrl_am_alpha = 2131230794;
    public static final int abc_spinner_textfield_background_material = 2131230795;
    public static final int abc_switch_thumb_material = 2131230796;
    public static final int abc_switch_track_mtrl_alpha = 2131230797;
    public static final int abc_tab_indicator_material = 2131230798;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230799;
    public static final int abc_text_cursor_material = 2131230800;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230801;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230802;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230803;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230804;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230805;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230806;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230807;
    public static final int abc_textfield_default_mtrl_alpha = 2131230808;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230809;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230810;
    public static final int abc_textfield_search_material = 2131230811;
    public static final int abc_vector_test = 2131230812;
    /**
     * This is the first jump in the sorted values: abc_vector_test is 2131230812 and
     * avd_hide_password is 2131230815. No field in this class holds 2131230813 or 2131230814.
     */
    public static final int avd_hide_password = 2131230815;
    public static final int avd_show_password = 2131230816;
    /**
     * The btn_checkbox_ and btn_radio_ entries come as on, off and animated transition variants,
     * each a field of its own. The step from 2131230831 to 2131230835 is another gap, so
     * btn_radio_off_mtrl is not btn_checkbox_unchecked_to_checked_mtrl_animation plus one.
     */
    public static final int btn_background = 2131230827;
    public static final int btn_checkbox_checked_mtrl = 2131230828;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230829;
    public static final int btn_checkbox_unchecked_mtrl = 2131230830;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230831;
    public static final int btn_radio_off_mtrl = 2131230835;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230836;
    public static final int btn_radio_on_mtrl = 2131230837;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230838;
    /**
     * Single-word entries such as bus and calendar are mixed alphabetically with the prefixed
     * groups. bus (2131230839) has no numeric tie to theme1_bus_rtlr, theme2_bus_rtlr or
     * theme3_bus_rtlr. All of these are plain ints, so passing one where another is meant still
     * compiles but selects a different entry.
     */
    public static final int bus = 2131230839;
    public static final int buttonshape = 2131230840;
    public static final int buttonshape2 = 2131230841;
    public static final int calendar = 2131230842;
    public static final int chat_divider = 2131230851;
    public static final int circle_background = 2131230855;
    /**
     * The common_google_signin_btn_ entries form an icon family and a text family. Each has dark,
     * light, focused, normal, normal_background and disabled variants, nine per family. All
     * eighteen run without a gap from 2131230859 to 2131230876.
     */
    public static final int common_full_open_on_phone = 2131230858;
    public static final int common_google_signin_btn_icon_dark = 2131230859;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230860;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230861;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230862;
    public static final int common_google_signin_btn_icon_disabled = 2131230863;
    public static final int common_google_signin_btn_icon_light = 2131230864;
    public static final int common_google_signin_btn_icon_light_focused = 2131230865;
    public static final int common_google_signin_btn_icon_light_normal = 2131230866;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230867;
    public static final int common_google_signin_btn_text_dark = 2131230868;
    public static final int common_google_signin_btn_text_dark_focused = 2131230869;
    public static final int common_google_signin_btn_text_dark_normal = 2131230870;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230871;
    public static final int common_google_signin_btn_text_disabled = 2131230872;
    public static final int common_google_signin_btn_text_light = 2131230873;
    public static final int common_google_signin_btn_text_light_focused = 2131230874;
    public static final int common_google_signin_btn_text_light_normal = 2131230875;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230876;
    public static final int complaint_registration = 2131230877;
    public static final int complaint_status = 2131230878;
    public static final int design_fab_background = 2131230887;
    public static final int design_ic_visibility = 2131230888;
    public static final int design_ic_visibility_off = 2131230889;
    public static final int design_password_eye = 2131230890;
    public static final int design_snackbar_background = 2131230891;
    public static final int dialog_btn_rounded = 2131230892;
    public static final int dialog_circle = 2131230893;
    public static final int dialog_round = 2131230894;
    /**
     * drawer_signout is the only drawer_ field in the sorted block. The other drawer_ ids,
     * declared at the end, take the values on either side of its 2131230902.
     */
    public static final int drawer_signout = 2131230902;
    public static final int dth = 2131230906;
    public static final int dth_activation = 2131230908;
    public static final int ecommerce = 2131230910;
    /**
     * Several entries end in _selected: electricity, gas, insurance, internet, landline and water.
     * Only water also has an _unselected field, declared at the end of the sorted block.
     */
    public static final int electricity_selected = 2131230913;
    public static final int enquiry = 2131230914;
    public static final int flight = 2131230918;
    public static final int gas_selected = 2131230921;
    public static final int googleg_disabled_color_18 = 2131230922;
    public static final int googleg_standard_color_18 = 2131230923;
    public static final int hotel = 2131230928;
    /**
     * The ic_ entries here are only part of that prefix. More ic_ constants, such as ic_gas and
     * ic_wallet, sit in the unordered block at the end, with values between these. For example,
     * ic_gas at 2131230962 falls between ic_filter at 2131230961 and ic_keyboard_black_24dp at
     * 2131230966.
     */
    public static final int ic_arrow = 2131230931;
    public static final int ic_bottom_round_bg = 2131230934;
    public static final int ic_circle_lar = 2131230940;
    public static final int ic_clock_black_24dp = 2131230942;
    public static final int ic_credit_card_black_24dp = 2131230947;
    public static final int ic_credit_card_red_24dp = 2131230948;
    public static final int ic_debitmoney = 2131230949;
    /**
     * ic_dialog_error, ic_dialog_info and ic_dialog_warning (2131230950 to 2131230952) are
     * different ids from the plain error, information and success fields near the end. For
     * example, error is 2131230915.
     */
    public static final int ic_dialog_error = 2131230950;
    public static final int ic_dialog_info = 2131230951;
    public static final int ic_dialog_warning = 2131230952;
    public static final int ic_drew = 2131230955;
    public static final int ic_filter = 2131230961;
    public static final int ic_keyboard_black_24dp = 2131230966;
    public static final int ic_light_bulb = 2131230974;
    public static final int ic_logout = 2131230979;
    public static final int ic_mtrl_checked_circle = 2131230981;
    public static final int ic_mtrl_chip_checked_black = 2131230982;
    public static final int ic_mtrl_chip_checked_circle = 2131230983;
    public static final int ic_mtrl_chip_close_circle = 2131230984;
    public static final int ic_notice = 2131230986;
    public static final int ic_notification = 2131230987;
    public static final int ic_rechargereport = 2131230995;
    public static final int ic_round_bg = 2131230998;
    public static final int ic_round_primary_bg_top = 2131230999;
    public static final int ic_success = 2131231018;
    public static final int ic_top_round_bg = 2131231022;
    public static final int ic_topuptransfer = 2131231025;
    public static final int ic_voucher = 2131231033;
    public static final int ic_wireless_internet = 2131231037;
    /**
     * This is the widest jump in the sorted order: icon is 2131231050 and insurance_selected is
     * 2131231468. The only fields in this class with values inside that range are
     * imagenotavailable (2131231051) and information (2131231467), both from the trailing block.
     */
    public static final int icon = 2131231050;
    public static final int insurance_selected = 2131231468;
    public static final int internal_circle_background = 2131231469;
    public static final int internet_selected = 2131231471;
    public static final int irctc = 2131231472;
    public static final int landline_selected = 2131231475;
    public static final int lower_arrow = 2131231476;
    /**
     * material_cursor_drawable and the nine material_ic_ icons after it take 2131231477 to
     * 2131231486 in a row. memberdebit in the trailing block takes the next value, 2131231487.
     */
    public static final int material_cursor_drawable = 2131231477;
    public static final int material_ic_calendar_black_24dp = 2131231478;
    public static final int material_ic_clear_black_24dp = 2131231479;
    public static final int material_ic_edit_black_24dp = 2131231480;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231481;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231482;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231483;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231484;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231485;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231486;
    public static final int mn = 2131231490;
    public static final int moneytransfer = 2131231491;
    public static final int movie_booking = 2131231493;
    /**
     * The mtrl_ entries run from 2131231494 through 2131231503 without a gap. The dark popup
     * background is its own field, not a value derived from mtrl_popupmenu_background.
     */
    public static final int mtrl_dialog_background = 2131231494;
    public static final int mtrl_dropdown_arrow = 2131231495;
    public static final int mtrl_ic_arrow_drop_down = 2131231496;
    public static final int mtrl_ic_arrow_drop_up = 2131231497;
    public static final int mtrl_ic_cancel = 2131231498;
    public static final int mtrl_ic_error = 2131231499;
    public static final int mtrl_navigation_bar_item_background = 2131231500;
    public static final int mtrl_popupmenu_background = 2131231501;
    public static final int mtrl_popupmenu_background_dark = 2131231502;
    public static final int mtrl_tabs_default_indicator = 2131231503;
    public static final int navigation_empty_icon = 2131231508;
    /**
     * The notification_ and notify_ entries fill 2131231510 to 2131231521 in a row. The background
     * entries have separate low, normal and pressed variants, each declared as its own field.
     */
    public static final int notification_action_background = 2131231510;
    public static final int notification_bg = 2131231511;
    public static final int notification_bg_low = 2131231512;
    public static final int notification_bg_low_normal = 2131231513;
    public static final int notification_bg_low_pressed = 2131231514;
    public static final int notification_bg_normal = 2131231515;
    public static final int notification_bg_normal_pressed = 2131231516;
    public static final int notification_icon_background = 2131231517;
    public static final int notification_template_icon_bg = 2131231518;
    public static final int notification_template_icon_low_bg = 2131231519;
    public static final int notification_tile_bg = 2131231520;
    public static final int notify_panel_notification_icon_bg = 2131231521;
    public static final int offlineservices = 2131231544;
    public static final int plus = 2131231550;
    /**
     * postpaid (2131231560) and prepaid (2131231576) are separate from ic_prepaid (2131230991) and
     * from every theme*_postpaid_rtlr and theme*_prepaid_rtlr field. The compiler sees only ints,
     * so a swap among them goes unnoticed.
     */
    public static final int postpaid = 2131231560;
    public static final int prepaid = 2131231576;
    public static final int refund = 2131231587;
    public static final int registration = 2131231588;
    public static final int reports = 2131231591;
    public static final int right_arrow = 2131231593;
    public static final int rounded_editbox = 2131231595;
    public static final int send_money = 2131231618;
    public static final int setting = 2131231619;
    public static final int shape_btn_rounded = 2131231623;
    /**
     * signout (2131231625), drawer_signout (2131230902) and ic_logout (2131230979) are three
     * distinct values, and code must name the one it wants.
     */
    public static final int signout = 2131231625;
    public static final int test_custom_background = 2131231633;
    /**
     * Three theme groups follow. Each has the same sixteen suffixes in the same order, and each
     * value is 16 above the same suffix in the previous theme. For example, theme1_dth_rtlr is
     * 2131231638, theme2_dth_rtlr is 2131231654 and theme3_dth_rtlr is 2131231670. That spacing is
     * only a property of these literals and nothing here enforces it, so code choosing a theme
     * should name the field rather than add offsets.
     */
    public static final int theme1_bus_rtlr = 2131231634;
    public static final int theme1_chat = 2131231635;
    public static final int theme1_complaint_entry_rtlr = 2131231636;
    public static final int theme1_complaint_status_rtlr = 2131231637;
    public static final int theme1_dth_rtlr = 2131231638;
    public static final int theme1_flight_rtlr = 2131231639;
    public static final int theme1_hotel_rtlr = 2131231640;
    public static final int theme1_moneytransfer_rtlr = 2131231641;
    public static final int theme1_offlineservices_rtlr = 2131231642;
    public static final int theme1_postpaid_rtlr = 2131231643;
    public static final int theme1_prepaid_rtlr = 2131231644;
    public static final int theme1_redeem = 2131231645;
    public static final int theme1_report_rtlr = 2131231646;
    public static final int theme1_setting_rtlr = 2131231647;
    public static final int theme1_topuprequest = 2131231648;
    public static final int theme1_trnstatus_rtlr = 2131231649;
    /**
     * theme2 uses the same suffix order as theme1, and each value is the theme1 value plus 16. For
     * example, theme2_bus_rtlr at 2131231650 matches theme1_bus_rtlr at 2131231634.
     */
    public static final int theme2_bus_rtlr = 2131231650;
    public static final int theme2_chat = 2131231651;
    public static final int theme2_complaint_entry_rtlr = 2131231652;
    public static final int theme2_complaint_status_rtlr = 2131231653;
    public static final int theme2_dth_rtlr = 2131231654;
    public static final int theme2_flight_rtlr = 2131231655;
    public static final int theme2_hotel_rtlr = 2131231656;
    public static final int theme2_moneytransfer_rtlr = 2131231657;
    public static final int theme2_offlineservices_rtlr = 2131231658;
    public static final int theme2_postpaid_rtlr = 2131231659;
    public static final int theme2_prepaid_rtlr = 2131231660;
    public static final int theme2_redeem = 2131231661;
    public static final int theme2_report_rtlr = 2131231662;
    public static final int theme2_setting_rtlr = 2131231663;
    public static final int theme2_topuprequest = 2131231664;
    public static final int theme2_trnstatus_rtlr = 2131231665;
    /**
     * theme3 continues the pattern at theme2 plus 16. Its last entry, theme3_trnstatus_rtlr at
     * 2131231681, is 1665 + 16 in the low digits and the highest value among the theme groups.
     */
    public static final int theme3_bus_rtlr = 2131231666;
    public static final int theme3_chat = 2131231667;
    public static final int theme3_complaint_entry_rtlr = 2131231668;
    public static final int theme3_complaint_status_rtlr = 2131231669;
    public static final int theme3_dth_rtlr = 2131231670;
    public static final int theme3_flight_rtlr = 2131231671;
    public static final int theme3_hotel_rtlr = 2131231672;
    public static final int theme3_moneytransfer_rtlr = 2131231673;
    public static final int theme3_offlineservices_rtlr = 2131231674;
    public static final int theme3_postpaid_rtlr = 2131231675;
    public static final int theme3_prepaid_rtlr = 2131231676;
    public static final int theme3_redeem = 2131231677;
    public static final int theme3_report_rtlr = 2131231678;
    public static final int theme3_setting_rtlr = 2131231679;
    public static final int theme3_topuprequest = 2131231680;
    public static final int theme3_trnstatus_rtlr = 2131231681;
    public static final int tooltip_frame_dark = 2131231685;
    public static final int tooltip_frame_light = 2131231686;
    public static final int topup = 2131231687;
    /**
     * trnstatus (2131231694), the three theme*_trnstatus_rtlr fields and drawer_trnstatus
     * (2131230904) are five separate ids.
     */
    public static final int trnstatus = 2131231694;
    /**
     * The ucrop_ entries take 2131231696 through 2131231707 with no gap. ucrop_vector_loader and
     * ucrop_vector_loader_animated are neighbours, one value apart, but still separate entries.
     */
    public static final int ucrop_ic_angle = 2131231696;
    public static final int ucrop_ic_crop = 2131231697;
    public static final int ucrop_ic_cross = 2131231698;
    public static final int ucrop_ic_done = 2131231699;
    public static final int ucrop_ic_next = 2131231700;
    public static final int ucrop_ic_reset = 2131231701;
    public static final int ucrop_ic_rotate = 2131231702;
    public static final int ucrop_ic_scale = 2131231703;
    public static final int ucrop_shadow_upside = 2131231704;
    public static final int ucrop_vector_ic_crop = 2131231705;
    public static final int ucrop_vector_loader = 2131231706;
    public static final int ucrop_vector_loader_animated = 2131231707;
    public static final int upload_kyc = 2131231708;
    /**
     * wallet (2131231716) differs from ic_wallet (2131231034), ic_wallet_trans (2131231035) and
     * drawer_wallet (2131230905), so there are four wallet-named ids in all.
     */
    public static final int wallet = 2131231716;
    /**
     * water_selected and water_unselected, at 2131231718 and 2131231719, are the only selected and
     * unselected pair in the class.
     */
    public static final int water_selected = 2131231718;
    public static final int water_unselected = 2131231719;
    public static final int welcome_intro_4 = 2131231720;
    /**
     * The sorted block ends at 2131231721, the highest value in the class. The distance to
     * Integer.MAX_VALUE is 2147483647 - 2131231721 = 16251926, so adding a larger offset to any id
     * here overflows to a negative int.
     */
    public static final int white_background_border = 2131231721;

    /**
     * From here the order is neither alphabetical nor by value: ic_gas is 2131230962, then
     * ic_wallet 2131231034, then ic_utilities 2131231032. Each value here still differs from every
     * value in the sorted block, which a switch over these ids requires. Before adding a constant,
     * search both blocks. A repeated name fails to compile, but a repeated value compiles silently
     * and makes two names stand for one entry.
     */
    public static final int ic_gas = 2131230962;
    public static final int ic_wallet = 2131231034;
    public static final int ic_wallet_trans = 2131231035;
    public static final int ic_utilities = 2131231032;
    public static final int ic_landline = 2131230969;
    public static final int ic_electricity = 2131230958;
    public static final int ic_kyc = 2131230967;
    public static final int ic_water = 2131231036;
    public static final int ic_prepaid = 2131230991;
    public static final int ic_toll = 2131231021;
    public static final int ic_topup = 2131231023;
    /**
     * ic_regestration (2131230996) and registration (2131231588) are separate ids, so callers must
     * use the exact field name they mean.
     */
    public static final int ic_regestration = 2131230996;
    public static final int ic_emi = 2131230959;
    public static final int ic_ecommerce = 2131230957;
    public static final int ic_input_bg = 2131230964;
    public static final int ic_loan = 2131230976;
    public static final int ic_insurance = 2131230965;
    public static final int ic_dthactivation = 2131230956;
    /**
     * ic_topuptransfer_white (2131231026) is one above ic_topuptransfer (2131231025) in the sorted
     * block, yet it is a separate entry. Choosing between the two means naming the right field.
     */
    public static final int ic_topuptransfer_white = 2131231026;
    /**
     * success, error and information are separate from ic_success and the ic_dialog_ trio. For
     * example, success is 2131231629, while ic_success is 2131231018.
     */
    public static final int success = 2131231629;
    public static final int error = 2131230915;
    public static final int information = 2131231467;
    public static final int imagenotavailable = 2131231051;
    public static final int memberdebit = 2131231487;
    /**
     * voucher (2131231713) and voucher_summary (2131231715) are two apart, and neither equals
     * ic_voucher (2131231033).
     */
    public static final int voucher = 2131231713;
    public static final int voucher_summary = 2131231715;
    public static final int confirmation = 2131230879;
    public static final int ctc = 2131230880;
    /**
     * chat (2131230850) sits one below chat_divider (2131230851) in the sorted block. It differs
     * from drawer_chat and from the three theme*_chat fields.
     */
    public static final int chat = 2131230850;
    public static final int topuprequestlist = 2131231690;
    /**
     * Together with drawer_signout, these drawer_ fields cover 2131230897 to 2131230905 without a
     * gap: chat 897, contactus 898, homepage 899, ministatement 900, notification 901, signout
     * 902, synchronize 903, trnstatus 904, wallet 905. Their declaration order here differs from
     * that value order.
     */
    public static final int drawer_synchronize = 2131230903;
    public static final int drawer_contactus = 2131230898;
    public static final int drawer_chat = 2131230897;
    public static final int drawer_trnstatus = 2131230904;
    public static final int drawer_homepage = 2131230899;
    public static final int drawer_wallet = 2131230905;
    public static final int drawer_ministatement = 2131230900;
    public static final int drawer_notification = 2131230901;
}
