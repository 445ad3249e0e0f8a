package com.liulishuo.lingochamp.videocourse.fragment

import app.build.AppContextHolder
import plugin.PluginRegistry

/**
 * The Lingoclub card on the detail page opens home on the chat-hall (club) tab.
 */
object VideoClubClickAction : () -> Unit {

  override fun invoke() {
    PluginRegistry.getHome().openHome(AppContextHolder.getContext(), "page_chat_hall")
  }
}
