package com.hikvision.thermal.presentation.setting.resource

import android.app.Application
import androidx.lifecycle.AndroidViewModel

/**
 * Registered in the view-model map of ThermalAppComponent; no screen asks for it yet.
 */
class SettingResourceViewModel(application: Application) : AndroidViewModel(application)
