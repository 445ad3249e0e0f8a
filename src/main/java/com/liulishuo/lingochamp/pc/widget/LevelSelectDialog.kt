/*
 * Shows a list of levels in a dialog fragment. newInstance stores the levels and the current index
 * in the arguments, and onCreate reads them back into fields. initViews then builds a
 * PcLevelSelectAdapter from those fields and attaches it to the recycler view. The close image
 * dismisses the dialog.
 */
package com.liulishuo.lingochamp.pc.widget

import android.os.Bundle
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.liulishuo.lingochamp.pc.R
import com.liulishuo.lingochamp.pc.adapter.PcLevelSelectAdapter
import com.liulishuo.lingochamp.pc.model.PCLevelModel
import com.liulishuo.ui.fragment.BaseDialogFragment
import com.liulishuo.ui.fragment.BaseFragment
import java.util.ArrayList

/**
 * des: 目录列表图标切换弹窗
 *
 **/
class LevelSelectDialog : BaseDialogFragment() {

    private var levelModels: ArrayList<PCLevelModel>? = null
    private var adapter: PcLevelSelectAdapter? = null
    /**
     * This stays null when there are no arguments; otherwise getInt gives 0 if the key is absent.
     */
    private var currentIndex: Int? = null


    companion object {
        fun newInstance(levelModels: ArrayList<PCLevelModel>, index: Int) =
            LevelSelectDialog().apply {
                // argument
                arguments = Bundle().apply {
                    putParcelableArrayList(
                        ARG_ACTIVIES, levelModels
                    )
                    putInt(ARG_CURRENT_INDEX, index)
                }
            }

        private const val ARG_ACTIVIES = "levelModels"
        private const val ARG_CURRENT_INDEX = "currentIndex"
    }

    override fun getLayoutId() = R.layout.pc_level_select_dialog

    override fun initViews() {
        super.initViews()

        adapter =
            PcLevelSelectAdapter(
                parentFragment as BaseFragment,
                this,
                currentIndex ?: 0
            )
        // A missing list leaves the adapter empty rather than failing.
        adapter!!.addItems(levelModels ?: arrayListOf())

        findView<RecyclerView>(R.id.rv_level_select_dialog).apply {
            // The labelled this is needed because inside apply a plain adapter means the
            // RecyclerView's own property.
            adapter = this@LevelSelectDialog.adapter
            layoutManager = LinearLayoutManager(this.context)
        }

        findView<ImageView>(R.id.bt_level_select_dialog)
            .setOnClickListener {
                dismiss()
            }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            getParcelableArrayList<PCLevelModel>(ARG_ACTIVIES)?.let {
                levelModels = it
            }
        }
        arguments?.apply {
            currentIndex = getInt(ARG_CURRENT_INDEX)
        }
    }

    override fun isDismissFade(): Boolean {
        return true
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
