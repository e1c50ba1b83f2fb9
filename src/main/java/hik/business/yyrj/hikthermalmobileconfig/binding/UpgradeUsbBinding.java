/*
 * Binds the USB upgrade dialog layout, which has no variables or observable fields. The
 * constructor maps the root ConstraintLayout, icon and title and hands the icon and title to the
 * base class. It then tags the root with this binding and marks the binding dirty; executeBindings
 * only clears that mark.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermalmobileconfig.ViewIds;

public class UpgradeUsbBinding extends AbstractUpgradeUsbBinding  {

    // Views with IDs only (no data bindings).
    private static final SparseIntArray viewsWithIds;

    private static final ViewDataBinding.IncludedLayouts includes;

    private long dirtyFlags = -1L;

    private final ConstraintLayout rootLayout;

    public UpgradeUsbBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 3 slots, matching viewsWithIds: 0 root, 1 icon, 2 title.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
    }

    static {
        includes = null;
        SparseIntArray viewsWithIds2 = new SparseIntArray();
        viewsWithIds = viewsWithIds2;
        viewsWithIds.put(ViewIds.UPGRADE_ICON, 1);
        viewsWithIds.put(ViewIds.UPGRADE_TITLE, 2);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough because no view depends on data. It only keeps hasPendingBindings
            // true until the next pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes a field count of 0, so nothing is registered and no change is
        // handled.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        }

    private UpgradeUsbBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
        );
        // Slot 0 is the root ConstraintLayout; clearing its tag and calling setRootTag attach this
        // binding to that view.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
