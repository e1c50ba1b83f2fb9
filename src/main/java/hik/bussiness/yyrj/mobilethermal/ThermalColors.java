/*
 * Names the colour resources used by the settings dialog, the measuring box label and the mobile
 * menu, each copied from the generated R class.
 */
package hik.bussiness.yyrj.mobilethermal;

/**
 * Colour resources of the settings dialog (SettingDialog): input text and confirm button, in the
 * normal and the error state.
 */
public final class ThermalColors {
  public static final int normalText = R.color.edit_dialog_input_text_changed_color;

  /**
   * The normal-state button reuses the colour resource named for the input hint, and the
   * error-state button the one named for the sure colour.
   */
  public static final int normalButton = R.color.edit_dialog_input_hint_color;

  public static final int errorText = R.color.edit_dialog_error_color;

  public static final int errorButton = R.color.edit_dialog_sure_color;

  /** Text of a measuring box's temperature label (MobileSonGoKuBoxContainer). */
  public static final int labelText = R.color.temperature_label_text;

  // Value and label text of the mobile menu bindings, connected (selected) and not.
  public static final int textSelected = R.color.textSelected;

  public static final int textNormal = R.color.textNormal;

  private ThermalColors() {
  }
}
