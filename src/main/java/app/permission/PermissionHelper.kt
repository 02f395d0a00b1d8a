/*
 * Runs runtime permission requests and sends their outcomes to PermissionsResultAction callbacks.
 * It keeps the permission names declared in Manifest.permission, the actions still waiting for
 * results, and the names asked of the platform. requestPermissions registers an action, answers
 * unknown and already-granted names at once, and asks the platform for the rest. Results fed to
 * onRequestPermissionsResult reach every waiting action, and finished actions are dropped. The
 * object's methods are synchronized, so its three collections are used by one thread at a time.
 */
package app.permission

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import app.App
import app.screen.Logger
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.download.StoragePermissionAction
import unnamed.PendingResultRunnable
import unnamed.PermissionCallbackRunnable

object PermissionHelper {
    /**
     * Names counted as known. A name outside this set is reported as NOT_FOUND and counts as
     * granted in hasSelfPermission.
     */
    private val manifestPermissions: HashSet<String> = HashSet(1)
    private val pendingActions: ArrayList<PermissionsResultAction> = ArrayList(1)
    /**
     * Names asked of the platform and not yet answered. Added before the request and removed when
     * a result for that name arrives.
     */
    private val pendingRequests: HashSet<String> = HashSet(1)

    /**
     * Runs on first use of the object, so the known names are loaded before any check.
     */
    init {
        loadManifestPermissions()
    }

    /**
     * Can be called again safely, because the set ignores names it already holds.
     */
    @Synchronized
    fun loadManifestPermissions() {
        val fields = Manifest.permission::class.java.fields
        for (field in fields) {
            try {
                manifestPermissions.add(field.get("") as String)
            } catch (ex: Exception) {
                // IllegalAccessException, or IllegalArgumentException for an instance field such
                // as the one Robolectric's instrumentation adds to the class.
                Logger.logException("KTPermission", ex)
            }
        }
    }

    /**
     * A null action is ignored. The names are added to the action before the action is listed, so
     * its missing set counts every requested name.
     */
    @Synchronized
    private fun registerAction(permissions: Array<String>, action: PermissionsResultAction?) {
        if (action == null) {
            return
        }
        action.addPendingPermissions(permissions)
        pendingActions.add(action)
    }

    /**
     * Matches by identity, so an equal but distinct action stays listed. Every copy of the same
     * instance is removed.
     */
    @Synchronized
    fun removePendingAction(pendingAction: PermissionsResultAction?) {
        val iterator = pendingActions.iterator()
        while (iterator.hasNext()) {
            val listed = iterator.next()
            if (listed === pendingAction) {
                iterator.remove()
            }
        }
    }

    // Permissions unknown to Manifest.permission count as granted
    @Synchronized
    fun hasSelfPermission(context: Context?, permission: String): Boolean {
        // A null context gives false even for an unknown name.
        return context != null &&
                (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED ||
                        !manifestPermissions.contains(permission))
    }

    /**
     * Every name is checked, since `and` does not short-circuit. An empty array gives true, and a
     * null context gives false.
     */
    @Synchronized
    fun hasPermissions(context: Context?, permissions: Array<String>): Boolean {
        if (context == null) {
            return false
        }

        var hasAllPermissions = true

        for (i in permissions.indices) {
            hasAllPermissions = hasAllPermissions and hasSelfPermission(context, permissions[i])
        }

        return hasAllPermissions
    }


    @Synchronized
    fun requestPermissions(activity: Activity?, permissions: Array<String>,
                           action: PermissionsResultAction) {
        if (activity == null) {
            return
        }

        // Registration comes first because handlePermissionResult finishes an action once its
        // missing set is empty. If the set were not filled yet, the first grant would fire
        // completion early.
        registerAction(permissions, action)

        // Below M, permissions are granted at install, so each known name's current state is final
        // and is reported at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            for (permission in permissions) {
                if (!manifestPermissions.contains(permission)) {
                    action.handlePermissionResult(permission, Permissions.NOT_FOUND)
                } else {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        action.handlePermissionResult(permission, Permissions.DENIED)
                    } else {
                        action.handlePermissionResult(permission, Permissions.GRANTED)
                    }
                }
            }
            // Every result is in, so nothing keeps the action.
            removePendingAction(action)
        } else {
            // Only known, not-yet-granted names go to the platform. For example, from [A, B, x]
            // with A granted and x unknown, only B is requested.
            val permList = ArrayList<String>(permissions.size)
            for (permission in permissions) {
                if (!manifestPermissions.contains(permission)) {
                    action.handlePermissionResult(permission, Permissions.NOT_FOUND)
                } else {
                    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                        permList.add(permission)
                    } else {
                        action.handlePermissionResult(permission, Permissions.GRANTED)
                    }
                }
            }

            // Every name was answered locally, so the action is dropped now.
            if (permList.isEmpty()) {
                removePendingAction(action)
            } else {
                val requestPermissions = permList.toTypedArray()
                pendingRequests.addAll(permList)
                // A fixed code. Results are matched to actions by permission name, not by code.
                val requestCode = 1

                // A delegate may handle the request. The platform call is used only when it is null
                // or returns false.
                if (ActivityCompat.getPermissionCompatDelegate() == null || !ActivityCompat.getPermissionCompatDelegate()!!
                                .requestPermissions(activity, requestPermissions, requestCode)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (activity is ActivityCompat.RequestPermissionsRequestCodeValidator) {
                            activity.
                                    validateRequestPermissionsRequestCode(requestCode)
                        }
                        activity.requestPermissions(requestPermissions, requestCode)
                    } else if (activity is ActivityCompat.OnRequestPermissionsResultCallback) {
                        android.os.Handler(Looper.getMainLooper())
                                .post {
                                    val grants = IntArray(requestPermissions.size) {
                                        activity.packageManager.checkPermission(requestPermissions[it], activity.packageName)
                                    }
                                    activity
                                            .onRequestPermissionsResult(requestCode, requestPermissions, grants)
                                }
                    }
                }
            }
        }
    }


    /** Runs onGranted once every permission is granted; on a denial shows the way to the app's settings and runs onDenied. */
    fun requestPermissions(activity: Activity, permissions: Array<String>, onGranted: () -> Unit, onDenied: (() -> Unit)? = null) =
        requestPermissions(activity, permissions, StoragePermissionAction(activity, onDenied, onGranted))

    /**
     * Only min(permissions.size, grantResults.size) pairs are read, so arrays of different length
     * stay in range. Each action gets the pairs in order and is removed at the first pair it
     * reports as finished. For example, an action missing {A, B} with results A granted and B
     * denied: after A, {B} is left and the result is false; B's denial posts a callback, returns
     * true and removes the action.
     */
    @Synchronized
    fun onRequestPermissionsResult(permissions: Array<String>, grantResults: IntArray) {
        var iterator = pendingActions.iterator()
        val count = if (permissions.size > grantResults.size) grantResults.size else
            permissions.size

        while (iterator.hasNext()) {
            val action = iterator.next()
            for (n in 0 until count) {
                if (action.onPermissionResult(permissions[n], grantResults[n])) {
                    iterator.remove()
                    break
                }
            }
        }

        for (n in 0 until count) {
            pendingRequests.remove(permissions[n])
        }

    }

    enum class Permissions {
        GRANTED, DENIED, NOT_FOUND
    }

    abstract class PermissionsResultAction {

        private val missingPermissions = HashSet<String>(1)

        abstract fun onPermissionDenied(permission: String)

        /**
         * Any value other than PERMISSION_GRANTED counts as DENIED.
         */
        @Synchronized
        fun onPermissionResult(permission: String, result: Int): Boolean {
            return if (result == PackageManager.PERMISSION_GRANTED) {
                handlePermissionResult(permission, Permissions.GRANTED)
            } else {
                handlePermissionResult(permission, Permissions.DENIED)
            }
        }

        @Synchronized
        fun logPermissionNotFound(permission: String): Boolean {
            Log.d(TAG, "Permission not found: $permission")
            // Always true. handlePermissionResult ignores this value.
            return true
        }

        /**
         * Returns true when the action is finished. GRANTED completes only when no names remain,
         * posting PendingResultRunnable with 0. DENIED posts a callback naming the permission at
         * once, so the first denial finishes the action. NOT_FOUND counts the name as answered,
         * and when none remain it posts PendingResultRunnable with 1. For example, missing {A} and
         * NOT_FOUND for A leaves an empty set, so the result is true.
         */
        @Synchronized
        fun handlePermissionResult(permission: String, result: Permissions): Boolean {
            missingPermissions.remove(permission)

            if (result == Permissions.GRANTED) {
                if (missingPermissions.isEmpty()) {
                    App.mainHandler().post(PendingResultRunnable(0, this))
                    return true
                }
            } else if (result == Permissions.DENIED) {
                App.mainHandler().post(PermissionCallbackRunnable(0, this, permission))
                return true
            } else if (result == Permissions.NOT_FOUND) {
                logPermissionNotFound(permission)
                if (missingPermissions.isEmpty()) {
                    App.mainHandler().post(PendingResultRunnable(1, this))
                    return true
                }
            }
            return false
        }

        /**
         * Duplicate names collapse into one entry.
         */
        @Synchronized
        fun addPendingPermissions(permissions: Array<String>) {
            missingPermissions.addAll(permissions.toList())
        }

        companion object {
            /**
             * The simple name of this abstract class, not of any subclass.
             */
            internal val TAG = PermissionsResultAction::class.java.simpleName
        }

    }
}
