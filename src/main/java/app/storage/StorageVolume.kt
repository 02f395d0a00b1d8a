package app.storage

/** A place downloads can go: a storage volume (sdCard for a removable one), or a folder in one. */
class StorageVolume(val name: String, val path: String, val sdCard: Boolean)
