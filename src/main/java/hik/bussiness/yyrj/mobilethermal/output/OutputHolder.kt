/*
 * Keeps one OlmtOutput, created with each instance in a private var, and implements
 * ThermalOutputSource.
 */
package hik.bussiness.yyrj.mobilethermal.output

import com.dalsabex.thermallib.OlmtOutput

class OutputHolder : ThermalOutputSource {

    private var output = OlmtOutput()


    companion object
}
