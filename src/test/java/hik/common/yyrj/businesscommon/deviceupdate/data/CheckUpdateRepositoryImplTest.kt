package hik.common.yyrj.businesscommon.deviceupdate.data

import android.os.Looper
import hik.common.yyrj.businesscommon.DataResource
import hik.common.yyrj.businesscommon.Event
import hik.common.yyrj.businesscommon.ResultStatus
import androidx.lifecycle.LiveData
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executor

@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class CheckUpdateRepositoryImplTest {

    companion object {
        private lateinit var server: UpdateServerStandIn

        @BeforeClass
        @JvmStatic
        fun startServer() {
            val dir = Files.createTempDirectory("packages").toFile()
            File(dir, "CODE1.json").writeText(
                """{"meta":{"code":200,"message":"ok","moreInfo":{}},"packageInfo":{"desc":"fix",""" +
                    """"devType":"DS-2TD","firmwareCode":"","gmtCreate":1,"gray":false,"isGray":false,""" +
                    """"language":"en","md5":"00","packageSize":10,"packageUrl":"file:///digicap.dav",""" +
                    """"platform":"p","title":"t","type":1,"version":"V5.5.0"}}"""
            )
            server = UpdateServerStandIn(dir)
            server.start()
            System.setProperty("deviceupdate.url.china", server.baseUrl())
            System.setProperty("deviceupdate.url.international", server.baseUrl())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    private fun <T> await(live: LiveData<Event<DataResource<T>>>): DataResource<T> {
        var result: DataResource<T>? = null
        live.observeForever { result = it.peekContent() }
        val end = System.currentTimeMillis() + 5000
        while (result == null && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return result!!
    }

    @Test
    fun a_listReadsThePackagesOfTheServer() {
        val repository = CheckUpdateRepositoryImpl(Executor { it.run() })
        val result = await(repository.checkUpdateList(listOf(UpdateRequestModel("CODE1", false, "SN1"))))
        assertEquals(ResultStatus.SUCCESS, result.state)
        assertEquals(listOf("V5.5.0"), result.data!!.map { it.version })
    }

    @Test
    fun b_serverStoppedGivesError() {
        server.stop()
        val repository = CheckUpdateRepositoryImpl(Executor { it.run() })
        val result = await(repository.checkCurrentDeviceUpdateInfo(UpdateRequestModel("CODE1", true, "SN1")))
        assertEquals(ResultStatus.ERROR, result.state)
    }
}
