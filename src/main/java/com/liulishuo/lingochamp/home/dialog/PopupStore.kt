package com.liulishuo.lingochamp.home.dialog

import app.prefs.AbstractPrefs

/**
 * Stored pop-up settings and each pop-up's display record; the keys already carry the user.
 */
object PopupStore : AbstractPrefs("home.popup")
