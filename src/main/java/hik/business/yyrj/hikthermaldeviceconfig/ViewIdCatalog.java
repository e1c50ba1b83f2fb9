/*
 * Holds view ids copied from this module's R under fixed names. Each value is read from R when the
 * class initialises, so it always equals the generated id, and removing an id from the layouts
 * breaks compilation here.
 */
package hik.business.yyrj.hikthermaldeviceconfig;

/**
 * View ids used by this module's bindings, pointing at the generated R.
 */
public final class ViewIdCatalog {
    public static final int BACK_BUTTON = R.id.BACK_BUTTON;
    public static final int CONTENT_FRAME = R.id.CONTENT_FRAME;
    public static final int headerImageLead = R.id.headerImageLead;
    public static final int idContainer = R.id.idContainer;
    public static final int idItemFirst = R.id.idItemFirst;
    public static final int idItemTitleLayout = R.id.idItemTitleLayout;
    public static final int itemFrameFirst = R.id.itemFrameFirst;
    public static final int itemFrameSecond = R.id.itemFrameSecond;
    public static final int itemFrameThird = R.id.itemFrameThird;
    public static final int itemRelativeLayoutId = R.id.itemRelativeLayoutId;
    public static final int itemRelativeframeLayout = R.id.itemRelativeframeLayout;
    public static final int itemSecond = R.id.itemSecond;
    public static final int itemSecondSwitch = R.id.itemSecondSwitch;
    public static final int itemSecondSwitchFrame = R.id.itemSecondSwitchFrame;
    public static final int unbindSubAccessDevice = R.id.unbindSubAccessDevice;
}
