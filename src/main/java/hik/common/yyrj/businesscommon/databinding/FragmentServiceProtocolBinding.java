/*
 * Declares the typed view references for the fragment_service_protocol layout, with the same six
 * views as the privacy content binding. The static inflate methods delegate to
 * ViewDataBinding.inflateInternal, and the mapper then builds FragmentServiceProtocolBindingImpl.
 * That subclass sets these final fields in its constructor.
 */
package hik.common.yyrj.businesscommon.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.common.yyrj.businesscommon.LayoutIds;

public abstract class FragmentServiceProtocolBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageButton backButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout rootLayout;
    public final WebView webView;

    /**
     * Arguments are stored crosswise: backButton goes to closeButton, closeButton to backButton,
     * subtitleText to titleText, and titleText to subtitleText. Only rootLayout and webView keep
     * their names, so the subclass's argument order must be read together with this body.
     */
    protected FragmentServiceProtocolBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, ImageButton closeButton, TextView subtitleText, TextView titleText, ConstraintLayout rootLayout, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = backButton;
        this.backButton = closeButton;
        this.titleText = subtitleText;
        this.subtitleText = titleText;
        this.rootLayout = rootLayout;
        this.webView = webView;
    }

    public static FragmentServiceProtocolBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentServiceProtocolBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast holds because the mapper returns FragmentServiceProtocolBindingImpl for this
        // layout id when the root is tagged "layout/fragment_service_protocol_0".
        return (FragmentServiceProtocolBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragmentServiceProtocol, root, attachToRoot, bindingComponent);
    }
}
