package com.liulishuo.lingochamp.notification;

public final class R {
    public static final class anim {
        private anim() {}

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

    }

    public static final class animator {
        private animator() {}

        public static final int design_appbar_state_list_animator = 2130837504;

        public static final int design_fab_hide_motion_spec = 2130837505;

        public static final int design_fab_show_motion_spec = 2130837506;

        public static final int fragment_close_enter = 2130837511;

        public static final int fragment_close_exit = 2130837512;

        public static final int fragment_fade_enter = 2130837513;

        public static final int fragment_fade_exit = 2130837514;

        public static final int fragment_open_enter = 2130837515;

        public static final int fragment_open_exit = 2130837516;

        public static final int mtrl_btn_state_list_anim = 2130837521;

        public static final int mtrl_btn_unelevated_state_list_anim = 2130837522;

        public static final int mtrl_card_state_list_anim = 2130837523;

        public static final int mtrl_chip_state_list_anim = 2130837524;

        public static final int mtrl_extended_fab_hide_motion_spec = 2130837527;

        public static final int mtrl_extended_fab_show_motion_spec = 2130837528;

        public static final int mtrl_extended_fab_state_list_animator = 2130837529;

        public static final int mtrl_fab_hide_motion_spec = 2130837530;

        public static final int mtrl_fab_show_motion_spec = 2130837531;

        public static final int mtrl_fab_transformation_sheet_collapse_spec = 2130837532;

        public static final int mtrl_fab_transformation_sheet_expand_spec = 2130837533;

    }

    public static final class array {
        private array() {}

        public static final int alix_report = 2130903040;

        public static final int everyday_sentence = 2130903041;

        public static final int exo_playback_speeds = 2130903042;

        public static final int exo_speed_multiplied_by_100 = 2130903043;

        public static final int learn_checkin_daily_goal_array = 2130903044;

        public static final int master_class_process = 2130903045;

        public static final int more_report_learn = 2130903046;

        public static final int more_report_vc = 2130903047;

        public static final int more_report_vc_process = 2130903048;

        public static final int more_report_vc_work = 2130903049;

        public static final int pt_exit_report = 2130903050;

        public static final int report_course_process = 2130903051;

        public static final int report_exercise_process = 2130903052;

        public static final int report_lesson = 2130903053;

        public static final int report_rate = 2130903054;

        public static final int report_vc_subtitle = 2130903055;

    }

    public static final class bool {
        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;

        public static final int abc_config_actionMenuItemAllCaps = 2131034113;

        public static final int enable_system_alarm_service_default = 2131034115;

        public static final int enable_system_foreground_service_default = 2131034116;

        public static final int enable_system_job_service_default = 2131034117;

        public static final int mtrl_btn_textappearance_all_caps = 2131034118;

        public static final int workmanager_test_configuration = 2131034119;

    }


}
