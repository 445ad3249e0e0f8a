/*
 * Callbacks a page receives when it is shown, hidden, or refreshed.
 */
package com.liulishuo.lingochamp.learn.fragment;

public interface PageActionCallback {
    public abstract void onPageShown();

    public abstract void onPageHidden();

    public abstract void onPageRefresh();
}
