package com.liulishuo.login.store

import app.prefs.AbstractPrefs

/** Preferences of the login screens (last account and its type). */
object LoginStore : AbstractPrefs("login")
