package com.liulishuo.lingochamp.mine.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import app.util3.setDebouncedClickListener
import com.liulishuo.lingochamp.mine.R
import com.liulishuo.model.user.UserInfoModel
import com.liulishuo.ui.fragment.BaseFragment

/**
 * Nickname editor of EditUserInfoActivity ("name"): the current nick is prefilled; saving hands
 * the new nick back to the activity as RESULT_OK with "user_info", which sends it to the server.
 */
class NickNameFragment : BaseFragment() {

    companion object {
        private const val KEY_NICK = "nick"

        fun newInstance(nick: String?) = NickNameFragment().apply {
            arguments = Bundle().apply { putString(KEY_NICK, nick) }
        }
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_nick_name

    override fun onLazyInit() {
        super.onLazyInit()
        val input = findViewByIdTyped<EditText>(R.id.et_nick_name)
        input.setText(arguments?.getString(KEY_NICK).orEmpty())
        input.setSelection(input.text.length)
        findViewByIdTyped<TextView>(R.id.tv_save_nick_name).setDebouncedClickListener {
            val nick = input.text.toString().trim()
            // An empty nick is not sent.
            if (nick.isEmpty()) return@setDebouncedClickListener
            getHostActivity().setActivityResult(
                Activity.RESULT_OK,
                Intent().putExtra("user_info", UserInfoModel(nick = nick))
            )
        }
    }
}
