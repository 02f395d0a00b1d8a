package com.quamevel.ktad

/** The sizes of a KTAdView's banner (its adSize attribute: 0, 1, other). */
enum class AdSize { BANNER, LARGE_BANNER, RECTANGLE }
