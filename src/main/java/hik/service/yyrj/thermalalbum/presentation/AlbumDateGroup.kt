/*
 * Albums listed under one date string, with edit-mode and selection flags that default to false.
 */
package hik.service.yyrj.thermalalbum.presentation

data class AlbumDateGroup(val date: String,
                          val albums:List<Album>,
                          val isEditMode:Boolean = false,
                          val isSelected:Boolean = false)
