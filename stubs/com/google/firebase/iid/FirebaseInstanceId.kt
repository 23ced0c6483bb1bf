// Stand-in for Firebase Instance ID (Google's push-token service), which can't be reached here:
// gives a device token at once, a random UUID made once per process.
package com.google.firebase.iid

import java.util.UUID

class FirebaseInstanceId private constructor() {

    val token: String? = UUID.randomUUID().toString()

    /** The token as the asynchronous call hands it on; here it is ready at once. */
    val instanceId: InstanceIdTask
        get() = InstanceIdTask(InstanceIdResult(token!!))

    class InstanceIdResult(val token: String)

    class InstanceIdTask(private val result: InstanceIdResult) {
        fun addOnSuccessListener(listener: (InstanceIdResult) -> Unit): InstanceIdTask {
            listener(result)
            return this
        }
    }

    companion object {
        private val shared = FirebaseInstanceId()

        fun getInstance(): FirebaseInstanceId = shared
    }
}
