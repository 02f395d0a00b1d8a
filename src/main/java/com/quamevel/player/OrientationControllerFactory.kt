package com.quamevel.player

import app.screen.OrientationController
import com.quamevel.videoplayer.KTVideoActivity

/** Makes the player's orientation controller when it is first used. */
class OrientationControllerFactory(private val activity: KTVideoActivity) : () -> OrientationController {
    override fun invoke() = OrientationController(activity)
}
