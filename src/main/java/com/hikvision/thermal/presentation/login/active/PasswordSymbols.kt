package com.hikvision.thermal.presentation.login.active

/**
 * 激活密码规则
 */
fun isSpecialChar(symbol: Char): Boolean {
    // ASCII 可打印标点符号的四个区间
    return symbol in '!'..'/' || symbol in ':'..'@' || symbol in '['..'`' || symbol in '{'..'~'
}
