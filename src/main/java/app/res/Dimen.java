/*
 * Holds int identifiers for dimension resources as public static final fields, one per name, for
 * other code to pass wherever a dimension resource id is expected. Most fields get their value in
 * the declaration, which makes them compile-time constants. The rest are blank finals that the
 * static block at the end of the class assigns when the class is initialized. Read in declaration
 * order, the values rise by one within each run of names and jump between runs, and the static
 * block fills exactly the gaps that the blank finals leave.
 */
package app.res;

/**
 * Has no methods and no mutable state; every field is final, so a value read from it stays the
 * same once class initialization has finished.
 */
public final class Dimen {
    /**
     * An initializer that is a constant expression makes this a constant variable, so other
     * classes that read it get the number copied into their own code when they are compiled;
     * changing it here alone does not change what already-compiled callers use.
     */
    public static final int abc_action_bar_content_inset_material = 2131165844;
    public static final int abc_action_bar_content_inset_with_nav = 2131165845;
    public static final int abc_action_bar_default_height_material = 2131165846;
    public static final int abc_action_bar_default_padding_end_material = 2131165847;
    public static final int abc_action_bar_default_padding_start_material = 2131165848;
    public static final int abc_action_bar_elevation_material = 2131165849;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165850;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165851;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165852;
    /**
     * Blank final with no initializer, so it is not a compile-time constant: readers load it at
     * run time, which triggers initialization of this class, and it cannot serve as a switch case
     * label. The static block gives it 2131165853, the value between 2131165852 above and
     * 2131165855 below.
     */
    public static final int abc_action_bar_stacked_max_height;
    public static final int abc_action_bar_stacked_tab_max_width;
    /**
     * The inline run resumes at 2131165855, one past the two values the static block supplies for
     * the stacked fields just above.
     */
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165855;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165856;
    public static final int abc_action_button_min_height_material = 2131165857;
    public static final int abc_action_button_min_width_material = 2131165858;
    public static final int abc_action_button_min_width_overflow_material = 2131165859;
    public static final int abc_alert_dialog_button_bar_height = 2131165860;
    public static final int abc_alert_dialog_button_dimen = 2131165861;
    public static final int abc_button_inset_horizontal_material = 2131165862;
    public static final int abc_button_inset_vertical_material = 2131165863;
    public static final int abc_button_padding_horizontal_material = 2131165864;
    public static final int abc_button_padding_vertical_material = 2131165865;
    /**
     * Another pair of blank finals, assigned 2131165866 and 2131165867 in the static block, which
     * sit between the inline 2131165865 and 2131165868.
     */
    public static final int abc_cascading_menus_min_smallest_width;
    public static final int abc_config_prefDialogWidth;
    public static final int abc_control_corner_material = 2131165868;
    public static final int abc_control_inset_material = 2131165869;
    public static final int abc_control_padding_material = 2131165870;
    public static final int abc_dialog_corner_radius_material = 2131165871;
    public static final int abc_dialog_fixed_height_major = 2131165872;
    public static final int abc_dialog_fixed_height_minor = 2131165873;
    public static final int abc_dialog_fixed_width_major = 2131165874;
    public static final int abc_dialog_fixed_width_minor = 2131165875;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165876;
    public static final int abc_dialog_list_padding_top_no_title = 2131165877;
    public static final int abc_dialog_min_width_major = 2131165878;
    public static final int abc_dialog_min_width_minor = 2131165879;
    public static final int abc_dialog_padding_material = 2131165880;
    public static final int abc_dialog_padding_top_material = 2131165881;
    public static final int abc_dialog_title_divider_material = 2131165882;
    public static final int abc_disabled_alpha_material_dark = 2131165883;
    public static final int abc_disabled_alpha_material_light = 2131165884;
    /**
     * Only these two dropdownitem fields are blank finals; the right padding after them is inline
     * at 2131165887, one past the left padding's 2131165886 from the static block.
     */
    public static final int abc_dropdownitem_icon_width;
    public static final int abc_dropdownitem_text_padding_left;
    public static final int abc_dropdownitem_text_padding_right = 2131165887;
    public static final int abc_edit_text_inset_bottom_material = 2131165888;
    public static final int abc_edit_text_inset_horizontal_material = 2131165889;
    public static final int abc_edit_text_inset_top_material = 2131165890;
    public static final int abc_floating_window_z = 2131165891;
    public static final int abc_list_item_height_large_material = 2131165892;
    public static final int abc_list_item_height_material = 2131165893;
    public static final int abc_list_item_height_small_material = 2131165894;
    public static final int abc_list_item_padding_horizontal_material = 2131165895;
    public static final int abc_panel_menu_list_width = 2131165896;
    public static final int abc_progress_bar_height_material = 2131165897;
    /**
     * Both search view sizes come from the static block, as 2131165898 and 2131165899, bridging
     * the inline 2131165897 and 2131165900.
     */
    public static final int abc_search_view_preferred_height;
    public static final int abc_search_view_preferred_width;
    public static final int abc_seekbar_track_background_height_material = 2131165900;
    public static final int abc_seekbar_track_progress_height_material = 2131165901;
    public static final int abc_select_dialog_padding_start_material = 2131165902;
    public static final int abc_switch_padding = 2131165903;
    public static final int abc_text_size_body_1_material = 2131165904;
    public static final int abc_text_size_body_2_material = 2131165905;
    public static final int abc_text_size_button_material = 2131165906;
    public static final int abc_text_size_caption_material = 2131165907;
    public static final int abc_text_size_display_1_material = 2131165908;
    public static final int abc_text_size_display_2_material = 2131165909;
    public static final int abc_text_size_display_3_material = 2131165910;
    public static final int abc_text_size_display_4_material = 2131165911;
    public static final int abc_text_size_headline_material = 2131165912;
    public static final int abc_text_size_large_material = 2131165913;
    public static final int abc_text_size_medium_material = 2131165914;
    public static final int abc_text_size_menu_header_material = 2131165915;
    public static final int abc_text_size_menu_material = 2131165916;
    public static final int abc_text_size_small_material = 2131165917;
    public static final int abc_text_size_subhead_material = 2131165918;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165919;
    public static final int abc_text_size_title_material = 2131165920;
    public static final int abc_text_size_title_material_toolbar = 2131165921;
    /**
     * The sequence jumps here from 2131165921 to 2131165963, so values are ordered but not
     * contiguous across groups of names; no code in this class depends on neighbouring fields
     * having adjacent values.
     */
    public static final int compat_button_inset_horizontal_material = 2131165963;
    public static final int compat_button_inset_vertical_material = 2131165964;
    public static final int compat_button_padding_horizontal_material = 2131165965;
    public static final int compat_button_padding_vertical_material = 2131165966;
    public static final int compat_control_corner_material = 2131165967;
    public static final int compat_notification_large_icon_max_height = 2131165968;
    public static final int compat_notification_large_icon_max_width = 2131165969;
    /**
     * Another jump, from 2131165969 to 2131166019, with a further one to 2131166033 two fields
     * below.
     */
    public static final int disabled_alpha_material_dark = 2131166019;
    public static final int disabled_alpha_material_light = 2131166020;
    public static final int highlight_alpha_material_colored = 2131166033;
    public static final int highlight_alpha_material_dark = 2131166034;
    public static final int highlight_alpha_material_light = 2131166035;
    public static final int hint_alpha_material_dark = 2131166036;
    public static final int hint_alpha_material_light = 2131166037;
    public static final int hint_pressed_alpha_material_dark = 2131166038;
    public static final int hint_pressed_alpha_material_light = 2131166039;
    /**
     * The notification run covers 2131166298 through 2131166312 without gaps, all assigned inline.
     */
    public static final int notification_action_icon_size = 2131166298;
    public static final int notification_action_text_size = 2131166299;
    public static final int notification_big_circle_margin = 2131166300;
    public static final int notification_content_margin_start = 2131166301;
    public static final int notification_large_icon_height = 2131166302;
    public static final int notification_large_icon_width = 2131166303;
    public static final int notification_main_column_padding_top = 2131166304;
    public static final int notification_media_narrow_margin = 2131166305;
    public static final int notification_right_icon_size = 2131166306;
    public static final int notification_right_side_padding_top = 2131166307;
    public static final int notification_small_icon_background_padding = 2131166308;
    public static final int notification_small_icon_size_as_large = 2131166309;
    public static final int notification_subtext_size = 2131166310;
    public static final int notification_top_pad = 2131166311;
    public static final int notification_top_pad_large_text = 2131166312;
    public static final int tooltip_corner_radius = 2131166405;
    public static final int tooltip_horizontal_padding = 2131166406;
    public static final int tooltip_margin = 2131166407;
    /**
     * Tooltip values 2131166405 to 2131166412 are contiguous but split between inline initializers
     * and the static block: these two and the last two fields are blank finals.
     */
    public static final int tooltip_precise_anchor_extra_offset;
    public static final int tooltip_precise_anchor_threshold;
    public static final int tooltip_vertical_padding = 2131166410;
    public static final int tooltip_y_offset_non_touch;
    public static final int tooltip_y_offset_touch;

    static {
        abc_action_bar_stacked_max_height = 2131165853;
        abc_action_bar_stacked_tab_max_width = 2131165854;
        abc_cascading_menus_min_smallest_width = 2131165866;
        abc_config_prefDialogWidth = 2131165867;
        abc_dropdownitem_icon_width = 2131165885;
        abc_dropdownitem_text_padding_left = 2131165886;
        abc_search_view_preferred_height = 2131165898;
        abc_search_view_preferred_width = 2131165899;
        tooltip_precise_anchor_extra_offset = 2131166408;
        tooltip_precise_anchor_threshold = 2131166409;
        tooltip_y_offset_non_touch = 2131166411;
        // Last assignment in the block: the touch offset gets 2131166412, the highest value in the
        // class.
        tooltip_y_offset_touch = 2131166412;
    }
}
