package hik.common.yyrj.businesscommon.thermometry

/**
 * What to do with box
 */
enum class EditAction {
    //  Add a box
    ADD,

    //  Modify a box
    MODIFY,

    //  Delete a box
    DELETE,
}
