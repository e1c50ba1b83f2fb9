// Stand-in for io.realm.DynamicRealm (Realm's native library is built for Android only): the realm a migration
// gets; it carries the schema version being migrated to.
package io.realm;

public class DynamicRealm {
    private final long version;

    DynamicRealm(long version) {
        this.version = version;
    }

    public long getVersion() {
        return version;
    }
}
