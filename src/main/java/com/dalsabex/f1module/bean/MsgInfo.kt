/*
 * Pairs an integer result code with its message text.
 */
package com.dalsabex.f1module.bean

data class MsgInfo(
    val code: Int,
    val msg: String
)
