package binding;

/** Ids of the bound variables, as the data-binding compiler generates them; 0 stands for all. */
public class BR {
    public static final int _all = 0;

    public static final int viewModel = 1;

    public static final int title = 2;

    public static final int listener = 3;
}
