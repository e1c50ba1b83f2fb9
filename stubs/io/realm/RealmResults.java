// Stand-in for io.realm.RealmResults (Realm's native library is built for Android only): the stored objects a
// query found; deleting them removes them from the realm.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmResults<E> extends AbstractList<E> {
    private final Realm realm;
    private final List<E> items;

    RealmResults(Realm realm, List<E> items) {
        this.realm = realm;
        this.items = new ArrayList<>(items);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    /**
     * Needs no write transaction here, while Realm throws outside one.
     */
    public boolean deleteAllFromRealm() {
        if (items.isEmpty()) return false;
        realm.delete(items);
        items.clear();
        return true;
    }
}
