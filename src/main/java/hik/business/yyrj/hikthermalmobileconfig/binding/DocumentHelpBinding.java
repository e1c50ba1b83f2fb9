/*
 * Binds the document help layout, which has no variables or observable fields. The constructor
 * locates the root frame, container, back button and web view, tags the root with this binding and
 * marks it dirty. executeBindings only clears that mark, so a rebind writes nothing to the views.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermalmobileconfig.ViewIds;

public class DocumentHelpBinding extends AbstractDocumentHelpBinding  {

    // Views with IDs only (no data bindings).
    private static final SparseIntArray viewsWithIds;

    private static final ViewDataBinding.IncludedLayouts includes;

    private long dirtyFlags = -1L;

    private final FrameLayout rootLayout;

    public DocumentHelpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings fills 4 slots, matching viewsWithIds: 0 root frame, 1 container, 2 back
        // button, 3 web view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }

    static {
        includes = null;
        SparseIntArray viewsWithIds2 = new SparseIntArray();
        viewsWithIds = viewsWithIds2;
        viewsWithIds.put(ViewIds.CONTAINER, 1);
        viewsWithIds.put(ViewIds.BACK_BUTTON, 2);
        viewsWithIds.put(ViewIds.WEB_VIEW, 3);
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
            // One bit is enough because no view depends on data. The bit only keeps
            // hasPendingBindings true until the next pass.
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, since the constructor passes a field count of 0, so no
        // change is handled here.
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

    private DocumentHelpBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (ImageButton) bindings[2]
                , (WebView) bindings[3]
                , (FrameLayout) bindings[1]
        );
        // Slot 0 is the root frame; its tag is cleared once the reference is held.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
