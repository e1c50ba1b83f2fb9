// Stand-in for androidx.databinding.DataBindingComponent of the data-binding runtime
// (androidx.databinding:databinding-runtime), which the Maven registry does not serve.
package androidx.databinding;

/**
 * The component handed to bindings for instance binding adapters. The bindings of this app use
 * only static adapters, so the interface declares no getters.
 */
public interface DataBindingComponent {
}
