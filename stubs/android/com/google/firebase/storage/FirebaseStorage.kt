/*
 * Stand-in for Cloud Storage for Firebase (not served here): keeps the uploaded bytes in memory by
 * path and hands back a download URL for each stored path.
 */
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.io.File

class StorageException(message: String) : Exception(message)

class FirebaseStorage private constructor() {
    internal val files = linkedMapOf<String, ByteArray>()
    val reference: StorageReference get() = StorageReference(this, "")

    companion object {
        private val shared by lazy { FirebaseStorage() }
        @JvmStatic fun getInstance(): FirebaseStorage = shared
    }
}

class StorageReference internal constructor(val storage: FirebaseStorage, val path: String) {
    fun child(pathString: String) = StorageReference(storage, (path + "/" + pathString).trim('/'))

    fun putFile(uri: Uri): Task<UploadTask.TaskSnapshot> {
        val bytes = when (uri.scheme) {
            "file" -> File(uri.path!!).readBytes()
            else -> FirebaseApp.getInstance().applicationContext.contentResolver.openInputStream(uri)?.use { it.readBytes() }
                ?: return Tasks.forException(StorageException("Cannot read $uri"))
        }
        synchronized(storage) { storage.files[path] = bytes }
        return Tasks.forResult(UploadTask.TaskSnapshot())
    }

    val downloadUrl: Task<Uri>
        get() = if (synchronized(storage) { storage.files.containsKey(path) }) {
            // The URL is made from the path alone, with no access token as Cloud Storage adds.
            Tasks.forResult(Uri.parse("https://storage.stand-in.local/o/" + Uri.encode(path)))
        } else {
            Tasks.forException(StorageException("Object does not exist at location: $path"))
        }
}

object UploadTask {
    class TaskSnapshot internal constructor()
}
