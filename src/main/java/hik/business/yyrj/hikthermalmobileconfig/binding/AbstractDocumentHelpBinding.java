/*
 * Base binding for the document help layout, holding its back button, container frame and web view
 * as final references. A subclass constructor supplies these references once from its mapped
 * views. The static inflate methods inflate the FRAGMENT_DOCUMENT_HELP layout through the data
 * binding library and cast the result to this type. The three-argument form passes the default
 * binding component to the four-argument form.
 */
package hik.business.yyrj.hikthermalmobileconfig.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import hik.business.yyrj.hikthermalmobileconfig.LayoutIds2;

public abstract class AbstractDocumentHelpBinding extends ViewDataBinding {
        public final ImageButton backButton;
        public final FrameLayout container;
        public final WebView webView;
    protected AbstractDocumentHelpBinding(Object bindingComponent, View root, int localFieldCount, ImageButton backButton, WebView webView, FrameLayout container) {
        super(bindingComponent, root, localFieldCount);
                this.backButton = backButton;
                this.webView = webView;
                this.container = container;
    }
        public static AbstractDocumentHelpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
            return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
        }
       @Deprecated
        public static AbstractDocumentHelpBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
            // The cast holds because DataBinderMapperImpl returns a DocumentHelpBinding, a
            // subclass of this type, for this layout ID.
            return (AbstractDocumentHelpBinding)inflateInternal(inflater, LayoutIds2.FRAGMENT_DOCUMENT_HELP, root, attachToRoot, bindingComponent);
    }
}
