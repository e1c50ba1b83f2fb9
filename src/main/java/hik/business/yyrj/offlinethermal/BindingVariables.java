/*
 * Ints naming layout binding variables. _all, which is 0, stands for every property at once when
 * changes are notified.
 */
package hik.business.yyrj.offlinethermal;

/**
 * Ids of the data-binding variables of this module's layouts (the class the data-binding compiler
 * generates), as the bindings' setVariable matches them.
 */
public class BindingVariables {
    public static final int _all = 0;
    public static final int text = 1;
    public static final int title = 2;
    public static final int viewModel = 3;
}
