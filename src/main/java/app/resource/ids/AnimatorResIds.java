/*
 * Named int constants with no methods; callers read the fields directly, and class initialization
 * runs the static block that fills the four blank finals before any field can be read from
 * outside.
 */
package app.resource.ids;

public final class AnimatorResIds {

    public static final int design_appbar_state_list_animator = 2130837504;

    /**
     * Declared blank and set in the static block, so unlike the initialized fields it is not a
     * compile-time constant: callers load it at run time instead of inlining it, and it cannot be
     * a switch case label.
     */
    public static final int design_fab_hide_motion_spec;
    public static final int design_fab_show_motion_spec;

    public static final int linear_indeterminate_line1_head_interpolator = 2130837507;
    public static final int linear_indeterminate_line1_tail_interpolator = 2130837508;
    public static final int linear_indeterminate_line2_head_interpolator = 2130837509;
    public static final int linear_indeterminate_line2_tail_interpolator = 2130837510;

    public static final int mtrl_btn_state_list_anim = 2130837511;
    public static final int mtrl_btn_unelevated_state_list_anim = 2130837512;
    public static final int mtrl_card_state_list_anim = 2130837513;

    public static final int mtrl_chip_state_list_anim = 2130837514;

    public static final int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837515;
    public static final int mtrl_extended_fab_change_size_expand_motion_spec = 2130837516;
    public static final int mtrl_extended_fab_hide_motion_spec = 2130837517;
    public static final int mtrl_extended_fab_show_motion_spec = 2130837518;
    public static final int mtrl_extended_fab_state_list_animator = 2130837519;

    public static final int mtrl_fab_hide_motion_spec = 2130837520;
    public static final int mtrl_fab_show_motion_spec = 2130837521;
    public static final int mtrl_fab_transformation_sheet_collapse_spec;
    public static final int mtrl_fab_transformation_sheet_expand_spec;

    static {
        // Values keep the ascending order of declaration, e.g. 2130837505 falls between 2130837504
        // and 2130837507.
        design_fab_hide_motion_spec = 2130837505;
        design_fab_show_motion_spec = 2130837506;
        mtrl_fab_transformation_sheet_collapse_spec = 2130837522;
        mtrl_fab_transformation_sheet_expand_spec = 2130837523;
    }
}
