/*
 * Observable state for the web view screen. It holds a title that starts empty, the left
 * navigation button's drawable starting as ic_nav_back_black, and navigation bar visibility
 * starting true. Each getter returns the same MutableLiveData instance, so observers and writers
 * share one value per field.
 */
package com.liulishuo.lingochamp.web.data;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.liulishuo.lingochamp.web.R;

import org.jetbrains.annotations.NotNull;

public final class WebViewViewModel extends ViewModel {
    @NotNull
    private final MutableLiveData<String> title = new MutableLiveData<>("");
    @NotNull
    private final MutableLiveData<Integer> leftBtnResId;
    @NotNull
    private final MutableLiveData<Boolean> navBarVisible;

    @NotNull
    public final MutableLiveData<String> getTitle() {
        return this.title;
    }

    @NotNull
    public final MutableLiveData<Integer> getLeftBtnResId() {
        return this.leftBtnResId;
    }

    @NotNull
    public final MutableLiveData<Boolean> getNavBarVisible() {
        return this.navBarVisible;
    }

    public WebViewViewModel() {
        this.leftBtnResId = new MutableLiveData<>(R.drawable.ic_nav_back_black);
        this.navBarVisible = new MutableLiveData<>(true);
    }
}
