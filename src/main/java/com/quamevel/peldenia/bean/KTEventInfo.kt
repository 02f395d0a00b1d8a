package com.quamevel.peldenia.bean

/** One event of the app's event bus: its code, an optional message and an optional payload. */
data class KTEventInfo(val code: Int, val msg: String? = null, val obj: Any? = null)
