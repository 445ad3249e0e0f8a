/*
 * Declares word actions: opening a word's detail page, and launching practice for a word with
 * entry, source and extra strings.
 */
package com.liulishuo.center.plugin.iml;

import android.content.Context;

import plugin.CenterPlugin;

public interface IWordPlugin extends CenterPlugin {
    public void openWordDetail(Context context, String wordName);

    public void launchWordPractice(Context context, String wordName, String entry, String source, String extra);
}
