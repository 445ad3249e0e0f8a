/*
 * Base binding for the web view screen. It exposes the views of fragment_webview and holds the
 * view model and click listener that a subclass's setters store and bind. The static bind methods
 * attach a binding to a view that is already inflated, through the data binding library.
 */
package web.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.liulishuo.lingochamp.web.R;
import com.liulishuo.lingochamp.web.data.WebViewViewModel;
import com.liulishuo.ui.widget.NavigationView;

public abstract class WebViewBinding extends ViewDataBinding {

  /**
   * Written only by the subclass's setViewModel and read back by getViewModel.
   */
  protected WebViewViewModel mViewModel;

  @NonNull
  public final ImageButton leftButton;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout loadingView;

  /**
   * Written by the subclass's setClickListener, which applies it to both the left button and the
   * navigation bar.
   */
  protected View.OnClickListener mClickListener;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final FrameLayout webviewContainer;

  protected WebViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton leftButton, ConstraintLayout rootLayout, FrameLayout loadingView,
      NavigationView navigationView, FrameLayout webviewContainer) {
    // The local field count tells the base class how many observable slots the subclass will
    // register.
    super(_bindingComponent, _root, _localFieldCount);
    this.leftButton = leftButton;
    this.rootLayout = rootLayout;
    this.loadingView = loadingView;
    this.navigationView = navigationView;
    this.webviewContainer = webviewContainer;
  }

  public abstract void setViewModel(@Nullable WebViewViewModel viewModel);

  @Nullable
  public WebViewViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static WebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static WebViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The fragment_webview layout id selects the binding class, and the cast expects the view to
    // have been inflated from that layout.
    return (WebViewBinding)bind(component, view, R.layout.fragment_webview);
  }
}
