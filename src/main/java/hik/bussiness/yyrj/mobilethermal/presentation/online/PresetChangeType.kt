/*
 * The kinds of preset change carried by PresetChangeRequest: add, modify or delete.
 */
package hik.bussiness.yyrj.mobilethermal.presentation.online

enum class PresetChangeType {
    ADD,
    MODIFY,
    DELETE
}
