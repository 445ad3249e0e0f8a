/*
 * Chooses the resource file to load: the downloaded copy at files/ds3assets/using if its hash,
 * stored in the "ds3assets" preferences, still matches, else a copy of the bundled asset at
 * files/ds3assets/bundled. On a mismatch validatedAsset clears the stored hash and version before
 * falling back to BundledAssetLoader; either path yields a HashedFile.
 */
@file:JvmName("DS3AssetManager")

package com.liulishuo.asset.delite

import android.content.Context
import android.content.SharedPreferences
import hashing.FileHasher
import io.reactivex.disposables.CompositeDisposable
import java.io.File
import java.util.concurrent.ConcurrentHashMap

// each value is stored in the preferences under the property's name
var SharedPreferences.usingHash by SharedPrefStringDelegate
var SharedPreferences.usingVersion by SharedPrefStringDelegate

var SharedPreferences.failedEngineVersion by SharedPrefStringDelegate

var SharedPreferences.failedResourceHash by SharedPrefStringDelegate


private val fetchMap = ConcurrentHashMap<String, CompositeDisposable>()

// copies the asset unchanged into out and returns the number of bytes written
fun Context.unzipXZAsset(name: String, out: File): Long {
    // use closes both streams even when copying throws, and copyTo's byte count becomes the
    // result.
    assets.open(name).use { ins ->
        return out.outputStream().use {
            ins.copyTo(it)
        }
    }
}

/**
 * True only if the file exists and FileHasher's digest equals hash; a mismatching file is deleted,
 * so later checks find it missing.
 */
fun verifyFileHash(file: File, hash: String): Boolean {
    if (!file.exists()) {
        return false
    }
    val md5 = FileHasher.hash(file)
    if (md5 != hash) {
        file.deleteRecursively()
        return false
    }
    return true
}


@JvmOverloads
fun Context.validatedAsset(logInfo: Boolean = true): HashedFile? {
    // The lock keeps the check, the clearing of stale keys and the bundled copy from interleaving
    // across threads.
    synchronized(AssetLock) {
        val preferences = getSharedPreferences("ds3assets", Context.MODE_PRIVATE)
        val usingHash = preferences.usingHash
        if (usingHash != null) {
            val context = requireContext(this)
            val extractedFile = File(context.filesDir, "ds3assets")
            val extractedPath = File(extractedFile, "using")
            if (verifyFileHash(extractedPath, usingHash)) {
                if (logInfo) {
                    DS3Assets.logger("Initializing with resource ${getSharedPreferences("ds3assets", Context.MODE_PRIVATE).usingVersion} hash $usingHash")
                }
                return HashedFile(extractedPath, usingHash)
            } else {
                if (logInfo) {
                    DS3Assets.logger("md5 mismatch, fallback to bundled resource")
                }
                // Clearing both keys sends later calls straight to the bundled resource; apply()
                // updates the in-memory values at once.
                getSharedPreferences("ds3assets", Context.MODE_PRIVATE).usingHash = null
                getSharedPreferences("ds3assets", Context.MODE_PRIVATE).usingVersion = null
            }
        }
        return BundledAssetLoader.load(context = this)
    }
}

// Serialises validatedAsset between threads.
private object AssetLock

/**
 * The resource bundled in the app's assets under "ds3assets": copied once into
 * files/ds3assets/bundled; null when the app carries none.
 */
private object BundledAssetLoader {
    fun load(context: Context): HashedFile? {
        val file = File(File(context.filesDir, "ds3assets"), "bundled")
        // An existing bundled file is reused without copying, but its hash is recomputed on every
        // call.
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            try {
                context.unzipXZAsset("ds3assets", file)
            } catch (e: java.io.IOException) {
                // Removes any partial copy so the next call retries it.
                file.delete()
                DS3Assets.logger("No bundled resource: ${e.message}")
                return null
            }
        }
        return HashedFile(file, FileHasher.hash(file))
    }
}
