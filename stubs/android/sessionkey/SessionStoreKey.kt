// Stand-in: the key of the Firebase session store component; no registry serves it.
package sessionkey

class SessionStoreKey
