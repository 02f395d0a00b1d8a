package com.quamevel.ktad

import com.quamevel.ktad.platforms.admob.KTAdmobView
import com.quamevel.ktad.platforms.base.KTBaseView

/** Makes a KTAdView's platform views, one per ad network. */
class AdViewsFactory(private val view: KTAdView) : () -> Array<KTBaseView> {
    override fun invoke(): Array<KTBaseView> = arrayOf(KTAdmobView(view.context))
}
