/*
 * Turns word requests into WordHomeActivity launches; launchWordPractice packs its arguments into
 * a popup detail route and passes it through openWordDetail.
 */
package com.liulishuo.lingochamp.word

import android.content.Context
import com.liulishuo.center.plugin.iml.IWordPlugin
import com.liulishuo.lingochamp.word.activity.WordHomeActivity

class WordPlugin: IWordPlugin {
    override fun openWordDetail(
        context: Context?,
        pageRoute: String
    ) {
        // With a null context nothing is launched and no error is raised.
        context?.run {
            WordHomeActivity.launch(this, pageRoute)
        }
    }

    override fun launchWordPractice(
        context: Context?,
        word: String?,
        source: String?,
        lessonId: String?,
        position: String?
    ) {
        openWordDetail(
            context = context,
            pageRoute = "/word/detail?style=popup&word=$word&source=$source&lessonId=$lessonId&position=$position"
        )
    }
}
