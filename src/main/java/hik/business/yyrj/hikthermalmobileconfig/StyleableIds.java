/*
 * Mirrors the module's styleable arrays and attribute indexes.
 */
package hik.business.yyrj.hikthermalmobileconfig;

/**
 * Resource ids (styleable attributes) used by this module, pointing at the generated R.
 */
public final class StyleableIds {
    /**
     * CustomItem is the attribute array passed to obtainStyledAttributes. The CustomItem_* ints
     * are indexes into the resulting TypedArray, not resource ids, so they only mean something
     * with that array. DecimalEditText follows the same pattern.
     */
    public static final int[] CustomItem = R.styleable.CustomItem;
    public static final int CustomItem_checked = R.styleable.CustomItem_checked;
    public static final int CustomItem_name = R.styleable.CustomItem_name;
    public static final int CustomItem_rightImage = R.styleable.CustomItem_rightImage;
    public static final int[] DecimalEditText = R.styleable.DecimalEditText;
    public static final int DecimalEditText_decimalEndNumber = R.styleable.DecimalEditText_decimalEndNumber;
    public static final int DecimalEditText_decimalStarNumber = R.styleable.DecimalEditText_decimalStarNumber;

    private StyleableIds() {
    }
}
