/*
 * Declares one hook through which a host accepts RxJava disposables, which may be null.
 */
package com.liulishuo.ui.fragment;

import io.reactivex.disposables.Disposable;

import org.jetbrains.annotations.Nullable;

public interface DisposableHost {

    void addDisposable(@Nullable Disposable disposable);

}
