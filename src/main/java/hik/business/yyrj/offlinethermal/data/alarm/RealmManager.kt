/*
 * Sets up and hands out the app's Realm database through a lazily created shared instance.
 * initData must run with a Context before getRealm, because getRealm reads the lateinit
 * configuration and throws if it is unset. The configuration sets the file name and schema version
 * 1, attaches an empty migration, and registers the default module together with
 * OfflineThermalModuleVI.
 */
package hik.business.yyrj.offlinethermal.data.alarm

import android.content.Context
import com.dalsabex.mobileutility.MobileUtility
import app.util.LocaleCodec
import io.realm.DynamicRealm
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import java.security.SecureRandom

class RealmManager() {
    companion object {
        /**
         * A change to the models needs this value raised and a matching step in MyMigration;
         * otherwise Realm refuses to open the file.
         */
        private const val VERSION = 1L

        @JvmStatic
        val instance: RealmManager by lazy { RealmManager() }
    }

    private val HIKTHERMAL_AESKEY_RANDOM = "SENTINELS_AESKEY_RANDOM"
    private val REALMUUID = "YOUR_REALM_UUID"

    private lateinit var realmConfiguration: RealmConfiguration

    private fun createKey(): ByteArray {
        val random: String = createRandom()
        val keyArray: String =
            MobileUtility.getInstance().AES_CBC_Encrypt(REALMUUID, random)
        return LocaleCodec.stringToBytes(keyArray, "UTF-8")
    }

    private fun createRandom(): String {
        val seed = ByteArray(64)
        val secureRandom = SecureRandom()
        secureRandom.nextBytes(seed)
        return String(seed)
    }

    private fun createRealmDatabase(context: Context) {
        // 初始化Realm
        Realm.init(context)
        realmConfiguration = RealmConfiguration.Builder()
            .name("HikThermal.realm") //数据库名称
            .schemaVersion(VERSION) // 版本号
            .migration(MyMigration()) // Realm升级迁移
            .modules(Realm.getDefaultModule(), OfflineThermalModuleVI()) //添加模块
            .build()
    }

    fun getRealm(): Realm {
        // Each call returns a reference-counted Realm bound to the calling thread, which the
        // caller has to close.
        return Realm.getInstance(realmConfiguration)
    }

    fun initData(context: Context) {
        // Realm配置
        createRealmDatabase(context)
    }

    /**
     * 升级Realm
     */
    class MyMigration : RealmMigration {
        /**
         * This makes no schema changes, so an older file opens only if its schema already matches.
         */
        override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        }
    }
}
