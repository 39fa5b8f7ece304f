package com.baijiayun.liveuibase.utils

import java.text.DecimalFormat

/** A money amount with no trailing zeros: 100.0 gives "100", 99.5 gives "99.5". */
fun formatString(value: Double): String = DecimalFormat("0.##").format(value)
