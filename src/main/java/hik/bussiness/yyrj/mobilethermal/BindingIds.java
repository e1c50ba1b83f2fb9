/*
 * Variable id constants; FragmentFuseConfigureBinding.setVariable accepts only VIEW_MODEL_ID (11).
 */
package hik.bussiness.yyrj.mobilethermal;

public class BindingIds {
  public static final int DEFAULT_ID = 0;

  public static final int VIEW_MODEL_ID = 11;
}
