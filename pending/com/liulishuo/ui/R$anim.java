/*
 * Holds integer identifiers for animation resources, one public static final int per named
 * resource, for passing to Android APIs that load an animation by ID. Every field is a
 * compile-time constant, so code compiled against this class copies the number in rather than
 * reading it here; changing a value leaves already-compiled callers holding the old number.
 */
package com.liulishuo.ui;

public final class R$anim {
    /**
     * Each value here is distinct, and the values rise with the alphabetical order of the names,
     * from abc_fade_in up to slide_bottom_out; two fields sharing a value would make one name
     * resolve to the other's resource.
     */
    public static final int abc_fade_in = 2130771968;

    public static final int abc_fade_out = 2130771969;

    public static final int abc_grow_fade_in_from_bottom = 2130771970;

    public static final int abc_popup_enter = 2130771971;

    public static final int abc_popup_exit = 2130771972;

    public static final int abc_shrink_fade_out_from_bottom = 2130771973;

    public static final int abc_slide_in_bottom = 2130771974;

    public static final int abc_slide_in_top = 2130771975;

    public static final int abc_slide_out_bottom = 2130771976;

    public static final int abc_slide_out_top = 2130771977;

    public static final int abc_tooltip_enter = 2130771978;

    public static final int abc_tooltip_exit = 2130771979;

    /**
     * The numbering jumps by four from abc_tooltip_exit to here rather than by one, so callers
     * should refer to each field by name and never assume neighbouring names hold neighbouring
     * numbers.
     */
    public static final int bottom_in = 2130771983;

    public static final int bottom_out = 2130771984;

    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 2130771985;

    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 2130771986;

    public static final int btn_checkbox_to_checked_icon_null_animation = 2130771987;

    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771988;

    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771989;

    public static final int btn_checkbox_to_unchecked_icon_null_animation = 2130771990;

    public static final int btn_radio_to_off_mtrl_dot_group_animation = 2130771991;

    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 2130771992;

    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771993;

    public static final int btn_radio_to_on_mtrl_dot_group_animation = 2130771994;

    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 2130771995;

    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130771996;

    public static final int cc_fragment_enter = 2130771997;

    public static final int cc_fragment_exit = 2130771998;

    public static final int design_bottom_sheet_slide_in = 2130772003;

    public static final int design_bottom_sheet_slide_out = 2130772004;

    public static final int design_snackbar_in = 2130772005;

    public static final int design_snackbar_out = 2130772006;

    public static final int effect_fade_in = 2130772007;

    public static final int effect_fade_out = 2130772008;

    public static final int fragment_fast_out_extra_slow_in = 2130772009;

    public static final int in_from_left = 2130772010;

    public static final int in_from_right = 2130772011;

    public static final int mtrl_bottom_sheet_slide_in = 2130772012;

    public static final int mtrl_bottom_sheet_slide_out = 2130772013;

    public static final int mtrl_card_lowers_interpolator = 2130772014;

    /**
     * Despite its name, none holds a nonzero value like every other field here, so it names a real
     * resource and is not the same as passing zero.
     */
    public static final int none = 2130772015;

    public static final int out_from_left = 2130772016;

    public static final int out_from_right = 2130772017;

    public static final int page_enter_slide_bottom = 2130772018;

    public static final int page_enter_slide_right = 2130772019;

    public static final int page_exit_slide_bottom = 2130772020;

    public static final int page_exit_slide_right = 2130772021;

    public static final int page_reenter_slide_bottom = 2130772022;

    public static final int page_reenter_slide_right = 2130772023;

    public static final int page_return_slide_bottom = 2130772024;

    public static final int page_return_slide_right = 2130772025;

    public static final int slide_bottom_in = 2130772029;

    public static final int slide_bottom_out = 2130772030;

    /**
     * The private constructor stops the class from being instantiated, so it serves only as a
     * namespace for the constants.
     */
    private R$anim() {
    }
}
