// Stand-in for androidx.databinding.ObservableInt of the data-binding runtime
// (androidx.databinding:databinding-runtime), which the Maven registry does not serve.
package androidx.databinding;

/**
 * An observable int value: {@link #set} notifies the property-changed callbacks when the value
 * differs from the current one.
 */
public class ObservableInt extends BaseObservable {
    private int mValue;

    public ObservableInt() {
    }

    public ObservableInt(int value) {
        mValue = value;
    }

    public int get() {
        return mValue;
    }

    public void set(int value) {
        if (value != mValue) {
            mValue = value;
            notifyChange();
        }
    }
}
