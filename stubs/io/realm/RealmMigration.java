// Stand-in for io.realm.RealmMigration (Realm's native library is built for Android only): run by Realm.getInstance
// when the realm's file holds an older schema version than the configuration.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
