/*
 * Ties a progress dialog to an RxJava subscription: onStart shows the dialog, and onCompleted or
 * onError dismisses it and drops the reference. Without a context no dialog is built, so showing
 * is skipped. onNext ignores items, leaving results to subclasses.
 */
package app.modal;

import android.app.Dialog;
import android.content.Context;

import app.build.AppContextHolder;

import com.liulishuo.sdk.helper.RetrofitErrorHelper;
import com.liulishuo.ui.dialog.progress.ProgressDialog;

import app.util4.ActivityChecker;

import app.logging.CenterLog;

import app.log.UiLog;

import toast.ToastHelper;

import rx.Subscriber;

/**
 * Subscriber that shows a progress dialog while it runs and hides it on completion or error.
 */
public class ModalSubscriber<T> extends Subscriber<T> {
    private Dialog dialog = null;
    private boolean showError = false;

    public ModalSubscriber(Context context) {
        this(context, true);
    }

    /**
     * A null context leaves dialog null; cancelable decides whether the user can dismiss the
     * progress dialog.
     */
    public ModalSubscriber(Context context, boolean cancelable) {
        if (context != null) {
            this.dialog = ProgressDialog.create(context);
            this.dialog.setCancelable(cancelable);
        }
    }

    private void hideDialog() {

        // Dismisses only while the dialog's context is alive; either way the reference is cleared,
        // so a second call logs a fatal entry instead of dismissing again.
        if (dialog != null
                && ActivityChecker.INSTANCE.isContextAlive(dialog.getContext())) {
            dialog.dismiss();
            dialog = null;
        } else {
            dialog = null;
            CenterLog.logFatal("ModalSubscriber", "hide Process but process is null");
        }
    }

    private void showDialog() {
        if (dialog == null) {
            return;
        }
        dialog.show();
    }

    @Override
    public void onCompleted() {
        hideDialog();
    }

    @Override
    public void onError(Throwable e) {
        UiLog.error("ModalSubscriber", e, "onError");
        hideDialog();
        if (showError) {
            RetrofitErrorHelper.RestErrorModel restError = RetrofitErrorHelper.INSTANCE.toRestErrorModel(e);
            ToastHelper.INSTANCE.showToast(AppContextHolder.getContext(), restError.getError());
            onRestError(restError);
        }
    }

    @Override
    public void onNext(T t) {

    }

    @Override
    public void onStart() {
        super.onStart();
        showDialog();
    }

    /**
     * Hook for subclasses, called after the error toast with the converted error model.
     */
    protected void onRestError(RetrofitErrorHelper.RestErrorModel model) {
    }
}
