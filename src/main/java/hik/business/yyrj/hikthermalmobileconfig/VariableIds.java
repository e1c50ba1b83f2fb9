/*
 * Integer IDs for binding variables: ALL is 0, and VIEW_MODEL is the id that
 * ThermalHelpBinding.setVariable accepts.
 */
package hik.business.yyrj.hikthermalmobileconfig;

public class VariableIds {

    public static final int ALL = 0;

    public static final int VIEW_MODEL = 27;

}
