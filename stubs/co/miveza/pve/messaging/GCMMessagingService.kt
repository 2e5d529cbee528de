// Stand-in for the app's push messaging: no push service can be had here, so subscribing to and
// leaving the user's notification topics does nothing.
package co.miveza.pve.messaging

class GCMMessagingService {
    companion object {
        suspend fun subscribe() {}

        suspend fun unsubscribe() {}
    }
}
