/*
 * Declares an empty album model type with no fields or behavior.
 */
package com.dalsabex.viewer.album.model;

public class AlbumItem {
}
