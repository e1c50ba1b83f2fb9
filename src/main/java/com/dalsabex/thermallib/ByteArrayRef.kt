/*
 * Its array starts empty, so reading before any write gives zero bytes.
 */
package com.dalsabex.thermallib

/**
 * An out-parameter for native calls: the library stores the bytes it produces in byteArray.
 */
class ByteArrayRef {
    var byteArray: ByteArray = ByteArray(0)
}
