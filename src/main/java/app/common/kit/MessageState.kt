package app.common.kit

/** The settings key under which the messaging service records that a push message has arrived. */
object MessageState {
    const val RECEIVED = "_message_received"
}
