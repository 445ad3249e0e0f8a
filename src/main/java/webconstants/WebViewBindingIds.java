package webconstants;

/** Ids of fragment_webview's bound variables, as the data-binding compiler numbers them; 0 stands for all. */
public class WebViewBindingIds {
    public static final int __all = 0;

    public static final int clickListener = 1;

    public static final int viewModel = 2;
}
