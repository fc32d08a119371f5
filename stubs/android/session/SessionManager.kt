// Stand-in: the Firebase session component that MainActivity's Firebase branch wires (its store and
// token auto-refresh); no registry serves it.
package session

import common.FirebaseCommon
import sessionkey.SessionStoreKey

class SessionManager(val app: FirebaseCommon) {
    class Refresher {
        var autoRefresh = false
    }

    var store: SessionStoreKey? = null
    val refresher = Refresher()
}
