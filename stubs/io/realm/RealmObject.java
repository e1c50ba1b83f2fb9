// Stand-in for io.realm.RealmObject (Realm's native library is built for Android only): the base of the
// stored classes; a stored object is kept as it is and written to the realm's file with Java serialization.
package io.realm;

import java.io.Serializable;

public abstract class RealmObject implements Serializable {
    private static final long serialVersionUID = 1L;

    public RealmObject() {
    }
}
