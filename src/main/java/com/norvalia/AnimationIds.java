/*
 * Maps animation names to fixed int values that other code reads as AnimationIds.name. Most values
 * are constants written in place. Two are left blank and set once, when the class loads, in the
 * static initializer.
 */
package com.norvalia;

/**
 * The class is final and has only static fields, so it is used through its name and never
 * extended. Nothing here changes after class initialization.
 */
public final class AnimationIds {
    /**
     * Values rise by one in declaration order from 0x7f010000 but skip some numbers. For example,
     * alpha is 0x7f01000c and blink is 0x7f01000f, so an id can't be worked out by counting
     * entries.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    public static final int alpha = 0x7f01000c;
    public static final int blink = 0x7f01000f;
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010010;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010011;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010012;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010014;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010015;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010016;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010017;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f010018;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010019;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001a;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001b;
    public static final int check_animation = 0x7f01001c;
    public static final int design_bottom_sheet_slide_in = 0x7f01001d;
    public static final int design_bottom_sheet_slide_out = 0x7f01001e;
    public static final int design_snackbar_in = 0x7f01001f;
    public static final int design_snackbar_out = 0x7f010020;
    public static final int grow_from_bottom = 0x7f010021;
    public static final int grow_from_top = 0x7f010022;
    public static final int logonzoom = 0x7f010023;
    public static final int mtrl_bottom_sheet_slide_in = 0x7f010024;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f010025;
    public static final int mtrl_card_lowers_interpolator = 0x7f010026;
    /**
     * This is another gap: 0x7f010026 above is followed by 0x7f010028 here, and 0x7f01002f (scal)
     * is followed by 0x7f010032 (slide_out_down).
     */
    public static final int pop_win_content_fade_in = 0x7f010028;
    public static final int pop_win_content_fade_out = 0x7f010029;
    /**
     * A blank final with no initializer, so its value comes from the static block below, as does
     * push_out_right's. Because of that it is not a compile-time constant. It can't serve as a
     * switch case label, and it is read at run time rather than copied into calling classes.
     */
    public static final int pull_in_left;
    public static final int pull_in_right = 0x7f01002b;
    public static final int push_out_left = 0x7f01002c;
    public static final int push_out_right;
    public static final int rubber_band = 0x7f01002e;
    public static final int scal = 0x7f01002f;
    public static final int slide_out_down = 0x7f010032;
    public static final int slide_up_dialog = 0x7f010033;
    public static final int textanimation = 0x7f010034;
    public static final int translate = 0x7f010035;
    public static final int ucrop_loader_circle_path = 0x7f010036;
    public static final int ucrop_loader_circle_scale = 0x7f010037;

    static {
        // Each blank final must be assigned exactly once here or the class won't compile. The two
        // values fill the slots 0x7f01002a and 0x7f01002d between their neighbours in the
        // sequence.
        pull_in_left = 0x7f01002a;
        push_out_right = 0x7f01002d;
    }
}
