// Stand-in for Firebase Instance ID (Google's push-token service), which can't be reached here:
// gives a device token at once, a random UUID made once per process (null: not made yet).
package com.google.firebase.iid

import java.util.UUID

class FirebaseInstanceId private constructor() {

    var token: String? = UUID.randomUUID().toString()

    /** The token as the asynchronous call hands it on; here it is ready at once, or never comes. */
    val instanceId: InstanceIdTask
        get() = InstanceIdTask(token?.let { InstanceIdResult(it) })

    class InstanceIdResult(val token: String)

    class InstanceIdTask(private val result: InstanceIdResult?) {
        fun addOnSuccessListener(listener: (InstanceIdResult) -> Unit): InstanceIdTask {
            result?.let(listener)
            return this
        }
    }

    companion object {
        private val shared = FirebaseInstanceId()

        fun getInstance(): FirebaseInstanceId = shared
    }
}
