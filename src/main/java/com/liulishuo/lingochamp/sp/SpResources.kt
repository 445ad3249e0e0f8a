package com.liulishuo.lingochamp.sp

/** The study plan module's resource ids under the names its views use. */
object SpIds {
    val v_seek_start get() = R.id.v_seek_start
    val level_view_ll get() = R.id.level_view_ll
    val level_seek_bar get() = R.id.level_seek_bar
    val shadow_layout get() = R.id.shadow_layout
    val tv_level get() = R.id.tv_level
}

object SpLayouts {
    val sp_view_level_choose get() = R.layout.sp_view_level_choose
    val sp_view_level_choose_item get() = R.layout.sp_view_level_choose_item
}

object SpDrawables {
    val bg_grey_4_radius_8 get() = R.drawable.bg_grey_4_radius_8
    val sp_bg_level_seekbar get() = R.drawable.sp_bg_level_seekbar
    val sp_bg_seekbar_disable get() = R.drawable.sp_bg_seekbar_disable
    val ic_sp_plan_current get() = R.drawable.ic_sp_plan_current
    val shape_green_gradient_rect_90_radius_8 get() = R.drawable.shape_green_gradient_rect_90_radius_8
}

object SpColors {
    val lc_grey_40 get() = R.color.lc_grey_40
    val white get() = R.color.white
}
