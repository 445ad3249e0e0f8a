// Stand-in for the LingoWeb library's back button style (the library is not in the tree), written
// from its caller BardUrlBridge: the value of a page url's `backButtonStyle` parameter, named like
// BardContainerMethods.StatusBarStyle.
package com.liulishuo.lingoweb

enum class BackButtonStyle {
    light,
    dark
}
