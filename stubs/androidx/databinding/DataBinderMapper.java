// Stand-in for androidx.databinding.DataBinderMapper of the data-binding runtime
// (androidx.databinding:databinding-runtime), which the Maven registry does not serve.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

/**
 * Turns an inflated layout into its generated binding. Each module has one mapper that knows its
 * own layouts and names the mappers of the modules it depends on.
 */
public abstract class DataBinderMapper {

    /** The binding for a layout with one root view, or null if this mapper does not know the layout. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    /** The binding for a layout with several root views, or null if this mapper does not know it. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId);

    /**
     * The layout id for a root tag such as "layout/name_0", or 0. A mapper without a tag table
     * knows no tag.
     */
    public int getLayoutId(String tag) {
        // Fixed at 0 here; the library declares this method abstract.
        return 0;
    }

    /** The name of a BR id, or null. A mapper without a BR table knows no name. */
    public String convertBrIdToString(int id) {
        // Fixed at null here, where the library leaves this method abstract.
        return null;
    }

    /** The mappers of the modules this one depends on. */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
