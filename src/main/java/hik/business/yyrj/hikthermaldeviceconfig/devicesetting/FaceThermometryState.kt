/*
 * Five singleton cases naming face thermometry options; because the class is sealed, a when over
 * them can be checked for exhaustiveness.
 */
package hik.business.yyrj.hikthermaldeviceconfig.devicesetting

sealed class FaceThermometryState {
    object EnabledState : FaceThermometryState()
    object SnapUploadState : FaceThermometryState()
    object RectShowState : FaceThermometryState()
    object MaxTemperatureCoordinatesState : FaceThermometryState()
    object TemperatureShowState : FaceThermometryState()
}
