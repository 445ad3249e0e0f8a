package com.liulishuo.center.plugin.iml;

import android.content.Context;

import plugin.ThanosApiListener;

public interface IWordPlugin extends ThanosApiListener {
    public void openWordDetail(Context context, String wordName);

    /**
     * entry, source and extra are positional Strings; keep their order.
     */
    public void launchWordPractice(Context context, String wordName, String entry, String source, String extra);
}
