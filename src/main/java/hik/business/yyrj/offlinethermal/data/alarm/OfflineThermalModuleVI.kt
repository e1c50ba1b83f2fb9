package hik.business.yyrj.offlinethermal.data.alarm

import io.realm.annotations.RealmModule

/** Realm module holding the offline-thermal alarm records, added to the app's Realm configuration. */
@RealmModule(classes = [AlarmInfoRealm::class])
class OfflineThermalModuleVI
