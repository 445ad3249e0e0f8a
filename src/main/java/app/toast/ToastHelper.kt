package app.toast

/** The same toast helper under the name some callers import. */
typealias ToastHelper = toast.ToastHelper
