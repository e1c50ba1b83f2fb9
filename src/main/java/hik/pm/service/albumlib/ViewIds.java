/*
 * Names a few view ids through R; albumRecycler, backButton and deleteIcon equal the like-named R2
 * constants, since both read the same R.id fields.
 */
package hik.pm.service.albumlib;

/**
 * Resource ids (view ids) used by this module, pointing at the generated R.
 */
public final class ViewIds {
    public static final int albumRecycler = R.id.albumRecycler;
    public static final int backButton = R.id.backButton;
    public static final int checkIcon = R.id.checkIcon;
    public static final int dateText = R.id.dateText;
    public static final int deleteIcon = R.id.deleteIcon;
    public static final int selectIcon = R.id.selectIcon;

    private ViewIds() {
    }
}
