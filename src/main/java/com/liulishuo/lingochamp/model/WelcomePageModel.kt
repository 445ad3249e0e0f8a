package com.liulishuo.lingochamp.model

/**
 * 欢迎页每页展示的数据
 */
data class WelcomePageModel(val contentResId: Int = 0,
                            val imgResId: Int = 0)
