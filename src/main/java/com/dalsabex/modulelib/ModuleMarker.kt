/*
 * An empty type: encodeMarker accepts any implementation of it.
 */
package com.dalsabex.modulelib

interface ModuleMarker
