/*
 * Base for data bindings that show a list of PseudoBean entries; it adds only the shared items
 * field that subclasses fill and read.
 */
package com.dalsabex.viewer.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.dalsabex.viewercommon.result.display.PseudoBean;

import java.util.List;

public abstract class ListDataBinding extends ViewDataBinding {
    // variables
    protected List<PseudoBean> items;
    protected ListDataBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }
}
