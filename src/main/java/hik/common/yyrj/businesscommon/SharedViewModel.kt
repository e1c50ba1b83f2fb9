package hik.common.yyrj.businesscommon

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import hik.common.yyrj.businesscommon.entry.ThermometryDevice
import hik.common.yyrj.businesscommon.migration.MigrationManager
import hik.common.yyrj.businesscommon.utils.SingleLiveEvent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 共享 ViewModel
 */
class SharedViewModel : ViewModel() {
    
    /**
     * 报警管理是否开启
     */
    var alarmEnabled = false
    
    /**
     * 当前选中的设备
     */
    var thermometryDevice: ThermometryDevice = ThermometryDevice()
    
    /**
     * 刷新触发器 - 当需要刷新数据时发送信号
     */
    private val _refreshTrigger = SingleLiveEvent<Unit>()
    val refreshTrigger: LiveData<Unit> = _refreshTrigger
    
    /**
     * 数据迁移状态数据
     * 0: 迁移完成
     * 1: 迁移中
     * 99: 无需迁移，相关参数已经存在
     * -1: 初始值
     */
    private val _migrationStateData = MutableLiveData<Int>(-1)
    val migrationState: LiveData<Int> = _migrationStateData
    
    /**
     * 数据迁移是否正在初始化
     */
    var isMigrating = false
    
    /**
     * 是否手动刷新过数据
     */
    var isDataLoaded = false

    /**
     * 是否自动刷新数据
     */
    var isAutoRefresh = false

    /** Set by a screen that wants the album's selection mode cleared when the album shows again. */
    var selectResetRequired = false

    /** Set by a screen that changed the album's pictures: the opened picture list refreshes, or re-reads its current item. */
    var needsRefresh = false
    var needsSelect = false

    /** The not-yet-known state (-1) is resolved by running the migration check. */
    fun clearMigrationState() = doMigration()

    /**
     * 开关事件
     */
    private val _toggle = SingleLiveEvent<Boolean>()
    val toggle: LiveData<Boolean> = _toggle

    val usbConnectedLive = MutableLiveData<Boolean>()

    private val _confirm = MutableLiveData<Boolean>()
    val confirm: LiveData<Boolean> = _confirm
    
    /**
     * 触发刷新
     */
    fun refresh() {
        // Setting value directly must happen on the main thread; SingleLiveEvent delivers each
        // trigger once.
        _refreshTrigger.value = Unit
    }

    fun setToggle(toggle: Boolean) {
        // postValue may be called from any thread; posts made before delivery collapse into the
        // last one.
        _toggle.postValue(toggle)
    }

    fun setConfirm(confirm: Boolean) {
        _confirm.postValue(confirm)
    }

    /** Set by a screen closed with its back button (the PDF preview). */
    val backPressed = MutableLiveData<Boolean>()

    fun setBackPressed(pressed: Boolean) = backPressed.postValue(pressed)
    
    /**
     * 启动迁移
     */
    fun doMigration() {
        // While the state is 1 a migration is already running, so repeated calls do nothing until
        // it ends.
        if (_migrationStateData.value != 1) {
            val fileManager = MigrationManager.Companion
            if (fileManager.getInstance().needsMigration()) {
                // Migration is needed but there is no legacy data to move, so the state becomes 99
                // and no work is launched.
                if (!fileManager.getInstance().hasLegacyData()) {
                    _migrationStateData.value = 99
                    return
                }
                _migrationStateData.value = 1
                viewModelScope.launch(Dispatchers.IO) {
                    val fileManager = MigrationManager.Companion
                    fileManager.getInstance().migrate()

                    // migrate() may return before the work ends, so this polls isRunning() every
                    // 50 ms on the IO dispatcher.
                    while (fileManager.getInstance().isRunning()) {
                        delay(50)
                    }

                    // 如果迁移未失败，则进入迁移完成状态
                    if (!fileManager.getInstance().needsMigration()) {
                        // postValue is required here because this runs off the main thread; the
                        // other branches run on the caller's thread and set value directly.
                        _migrationStateData.postValue(0)
                    } else {
                        // A failed migration ends as 99, which the album reports as a failure; -1
                        // would start the migration again at once.
                        _migrationStateData.postValue(99)
                    }
                }
            } else {
                // 无需迁移
                _migrationStateData.value = 0
            }
        }
    }

    companion object
}
