/*
 * Declares the typed view references for the fragment_privacy_content layout: two image buttons,
 * two text views, a ConstraintLayout and a WebView. The static inflate methods delegate to
 * ViewDataBinding.inflateInternal, and the mapper then builds FragmentPrivacyContentBindingImpl.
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

public abstract class FragmentPrivacyContentBinding extends ViewDataBinding {
    public final ImageButton closeButton;
    public final ImageButton backButton;
    public final TextView titleText;
    public final TextView subtitleText;
    public final ConstraintLayout rootLayout;
    public final WebView webView;

    /**
     * Four arguments are stored crosswise: the backButton argument lands in closeButton,
     * closeButton in backButton, subtitleText in titleText, and titleText in subtitleText.
     * rootLayout and webView keep their names. Anyone changing the order of parameters or
     * assignments must change the subclass's super call to match.
     */
    protected FragmentPrivacyContentBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton backButton, ImageButton closeButton, TextView subtitleText, TextView titleText, ConstraintLayout rootLayout, WebView webView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.closeButton = backButton;
        this.backButton = closeButton;
        this.titleText = subtitleText;
        this.subtitleText = titleText;
        this.rootLayout = rootLayout;
        this.webView = webView;
    }

    public static FragmentPrivacyContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Supplies the default DataBindingComponent from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentPrivacyContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // The cast depends on the mapper resolving LayoutIds.fragmentPrivacyContent, tagged
        // "layout/fragment_privacy_content_0", to FragmentPrivacyContentBindingImpl.
        return (FragmentPrivacyContentBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.fragmentPrivacyContent, root, attachToRoot, bindingComponent);
    }
}
