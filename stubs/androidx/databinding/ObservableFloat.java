// Stand-in for androidx.databinding.ObservableFloat of the data-binding runtime
// (androidx.databinding:databinding-runtime), which the Maven registry does not serve.
package androidx.databinding;

/**
 * An observable float value: {@link #set} notifies the property-changed callbacks when the value
 * differs from the current one.
 */
public class ObservableFloat extends BaseObservable {
    private float mValue;

    public ObservableFloat() {
    }

    public ObservableFloat(float value) {
        mValue = value;
    }

    public float get() {
        return mValue;
    }

    public void set(float value) {
        // Unlike the library's plain != test, a repeated NaN stays silent and 0 to -0 notifies.
        if (Float.compare(value, mValue) != 0) {
            mValue = value;
            notifyChange();
        }
    }
}
