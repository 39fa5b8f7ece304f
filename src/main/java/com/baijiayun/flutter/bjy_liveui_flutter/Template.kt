/*
 * Names the four layout templates and maps each one to the lowercase string that Dart sends as the
 * template argument.
 */
package com.baijiayun.flutter.bjy_liveui_flutter

enum class Template {
    Triple,
    Enterprise,
    Sell,
    Professional;


    fun getName(): String =
        when (this) {
            Triple -> "triple"
            Enterprise -> "enterprise"
            Sell -> "sell"
            Professional -> "professional"
        }
}
