/*
 * Shows a bottom-sheet dialog with a four-column grid of the activities that can handle an intent,
 * each shown by its icon and label. Callers get the candidates from queryActivities, pass them to
 * setResolveInfos, and register a callback with setItemClickListener. Adapter clicks come back
 * through onItemClick, which passes the dialog, the tapped view and its ResolveInfo to the
 * callback. The adapter's click listener is attached only in setResolveInfos.
 */
package com.liulishuo.ui.widget

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.build.AppContextHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.liulishuo.ui.R
import com.liulishuo.ui.adapter.BaseRecyclerAdapter

internal open class ShareBottomSheet(context: Context) : BottomSheetDialog(context),
    BaseRecyclerAdapter.OnItemClickListener {

    private var recyclerView: RecyclerView
    private var adapter: ShareAdapter
    private var itemClickListener: ((dialog: Dialog, anchorView: View, target: ResolveInfo) -> Unit)? = null

    init {
        setContentView(R.layout.dialog_share_bottom_sheet)
        // The layout must contain this RecyclerView; the !! throws if it is missing.
        recyclerView = findViewById<RecyclerView>(R.id.rv_dialog_content)!!
        recyclerView.layoutManager = GridLayoutManager(getContext(), 4)
        adapter = ShareAdapter(getContext())
        recyclerView.adapter = adapter
    }

    /**
     * Nothing is forwarded when no listener is set, the view is null, or the position has no item.
     */
    override fun onItemClick(position: Int, view: View?) {
        itemClickListener?.apply {
            if (view != null && adapter.getItem(position) != null) {
                this(
                        this@ShareBottomSheet, view,
                        adapter.getItem(position)!!
                )
            }
        }
    }

    fun setItemClickListener(listener: ((dialog: Dialog, anchorView: View, target: ResolveInfo) -> Unit)) {
        itemClickListener = listener
    }

    fun setResolveInfos(infoList: List<ResolveInfo>) {
        with(adapter) {
            clear()
            addItems(infoList)
            // The dialog itself becomes the adapter's click listener, and this happens here rather
            // than in init.
            setClickListener(this@ShareBottomSheet)
        }
    }

    class ShareViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private var iconView: ImageView = itemView.findViewById(R.id.iv_icon)
        private var appNameView: TextView = itemView.findViewById(R.id.tv_app_name)

        fun bind(resolveInfo: ResolveInfo) {
            // Icons and labels are loaded through the package manager of the context from
            // AppContextHolder, not through the item view's context.
            val packageManager: PackageManager = AppContextHolder.get().packageManager
            iconView.setImageDrawable(resolveInfo.activityInfo.loadIcon(packageManager))
            appNameView.text = resolveInfo.activityInfo.loadLabel(packageManager)
        }

    }

    companion object {

        /**
         * Flags of 0 apply no filter such as MATCH_DEFAULT_ONLY; the list is empty when no
         * activity matches the intent.
         */
        fun queryActivities(intent: Intent): List<ResolveInfo> {
            return AppContextHolder.get().let {
                it.packageManager.queryIntentActivities(intent, 0)
            }
        }

    }

    class ShareAdapter(context: Context) : BaseRecyclerAdapter<ResolveInfo, ShareViewHolder>(context) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShareViewHolder {
            val view = getInflater().inflate(R.layout.item_share_bottom_sheet, parent, false)
            return ShareViewHolder(view)
        }

        override fun onBindViewHolder(holder: ShareViewHolder, position: Int) {
            // The base binding runs before the icon and label are set; a position with no item
            // keeps only the base binding.
            super.onBindViewHolder(holder, position)
            getItem(position)?.let {
                holder.bind(it)
            }
        }
    }

}
