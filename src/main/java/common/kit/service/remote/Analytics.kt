package common.kit.service.remote

import app.App

/** The app's usage events. No analytics service is in this build: once [start] has run, events go to the app's log. */
object Analytics {
    private var started = false

    @JvmStatic
    fun start() {
        started = true
    }

    @JvmStatic
    fun logEvent(name: String) {
        if (started) App.log("event: $name")
    }

    @JvmStatic
    fun track(name: String) = logEvent(name)

    @JvmStatic
    fun log(name: String) = logEvent(name)
}
