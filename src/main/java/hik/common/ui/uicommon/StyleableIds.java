/*
 * Re-exports the AgcControllerView attribute array and the index of each of its attributes from
 * the generated R, for reading a TypedArray.
 */
package hik.common.ui.uicommon;

/**
 * Resource ids (styleable attributes) used by this module, pointing at the generated R.
 */
public final class StyleableIds {
    /**
     * The index constants below are positions in this array, so they only apply to a TypedArray
     * obtained with it.
     */
    public static final int[] AgcControllerView = R.styleable.AgcControllerView;
    public static final int AgcControllerView_maxEnvTemp = R.styleable.AgcControllerView_maxEnvTemp;
    public static final int AgcControllerView_minEnvTemp = R.styleable.AgcControllerView_minEnvTemp;
    public static final int AgcControllerView_minGap = R.styleable.AgcControllerView_minGap;

    private StyleableIds() {
    }
}
