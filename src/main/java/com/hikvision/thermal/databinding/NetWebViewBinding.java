/*
 * Holds direct references to the web view screen's views, so callers need no findViewById.
 * mapBindings fills a six-slot array with the root in slot 0 and the five id'd views in slots 1 to
 * 5, as sViewsWithIds numbers them, and the private constructor casts each slot into a final
 * field. With no variable or observable, a rebind pass only clears the dirty flag. Instances come
 * from inflate, or from the public constructor given an already inflated root.
 */
package com.hikvision.thermal.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.hikvision.thermal.R;

/**
 * Binding with no variables for the fragment_net_webview layout, used by the web view screen and
 * the online support activity: the page, its network error cover, the title and two buttons.
 */
public class NetWebViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backButton, 1);
        sViewsWithIds.put(R.id.exitButton, 2);
        sViewsWithIds.put(R.id.titleText, 3);
        sViewsWithIds.put(R.id.webView, 4);
        sViewsWithIds.put(R.id.netErrBackground, 5);
    }

    public final ImageButton backButton;
    public final ImageButton exitButton;
    public final TextView titleText;
    public final WebView webView;
    public final View netErrBackground;
    private final FrameLayout rootView;
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to bit 1.
     */
    private long mDirtyFlags = -1L;

    public NetWebViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private NetWebViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.backButton = (ImageButton) bindings[1];
        this.exitButton = (ImageButton) bindings[2];
        this.titleText = (TextView) bindings[3];
        this.webView = (WebView) bindings[4];
        this.netErrBackground = (View) bindings[5];
        // Slot 0 is the layout root, and it must be a FrameLayout or construction fails with a
        // ClassCastException.
        this.rootView = (FrameLayout) bindings[0];
        // The root's binding tag is cleared once mapBindings has used it.
        this.rootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static NetWebViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Inflation goes through DataBindingUtil, whose mapper decides the binding class for
        // fragment_net_webview. The result is returned as this type, so the mapper must produce a
        // NetWebViewBinding for that layout.
        return inflateInternal(inflater, R.layout.fragment_net_webview, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist, so every id is reported unused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
