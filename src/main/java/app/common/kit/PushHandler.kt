package app.common.kit

import app.push.PushNotifier

/** Handles an arrived push message: shows the update and push-item notifications that are due. */
object PushHandler {
    fun handle() = PushNotifier.run()
}
