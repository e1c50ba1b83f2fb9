/*
 * Holds the variable id that ItemHistoryVersionBindingImpl.setVariable compares against to accept
 * a view model.
 */
package hik.common.yyrj.businesscommon;

public class BindingVariables {
    public static final int viewModelId = 11;
}
