/*
 * Shows a unit heading in a catalog list: initViews caches the single title view, and bind writes
 * the model's title into it.
 */
package com.liulishuo.lingochamp.pc.viewholder

import android.view.View
import android.widget.TextView
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.model.PcUnitTitleModel
import multiholder.MultiViewHolder

class UnitTitleViewHolder : MultiViewHolder<PcUnitTitleModel>() {

    private lateinit var titleView: TextView

    override fun getLayoutId(): Int = R.layout.pc_item_catalog_unit_title

    override fun initViews(root: View) {
        titleView = root.findViewById(R.id.pc_unit_title_tv)
    }

    override fun bind(model: PcUnitTitleModel?, position: Int) {
        // A null model or a null title clears the text, so a recycled row never keeps a stale
        // heading.
        titleView.text = model?.title ?: ""
    }

    override fun release() {
    }

}
