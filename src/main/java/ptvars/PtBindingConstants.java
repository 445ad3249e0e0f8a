package ptvars;

/** Ids of the variables bound in the placement-test layouts (the module's BR); 0 stands for all. */
public class PtBindingConstants {
    public static final int ALL = 0;
    public static final int BACK_CLICK_LISTENER = 1;
    public static final int EMPTY = 2;
    public static final int FALLBACK_CLICK_LISTENER = 3;
    public static final int IMAGE_CLICK_LISTENER = 4;
    public static final int RESULT_MODEL = 5;
    public static final int START_CLICK_LISTENER = 6;
    public static final int TIMES_CLICK_LISTENER = 7;
    public static final int VIEW_MODEL = 8;
}
