/*
 * Manages on-device scorer model files per locale and loads one of them into ModelResourceIniter
 * at a time. downloadAssert fetches any non-internal resource whose file is missing or fails its
 * hash check. initialize requires the chosen locale's resource to be ready and unloads a model
 * loaded for another locale. It copies the internal model out of app assets on first use, then
 * loads it. The initialized flag and the current kind are shared state, so switching locales runs
 * the load again.
 */
package com.liulishuo.center.scorer

import android.content.Context
import com.liulishuo.algorithm.speech.SpeechScorerProto.ScorerLocale.Kind
import com.liulishuo.asset.delite.validatedAsset
import com.liulishuo.asset.delite.verifyFileHash
import com.liulishuo.lingoscorer.ModelResourceIniter
import hashing.FileHasher
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.Dispatchers
import app.logging.CenterLog

object LCDeliteAssetIniter {

    @Volatile
    private var initialized: Boolean = false

    private var kind: Kind = Kind.EN_US

    /**
     * Only EN_US is internal: its url is an asset name, and isResourceReady treats it as ready
     * even before the copy exists.
     */
    val resources: Map<Kind, DeliteResource> = mutableMapOf(
        Kind.JA_JP to DeliteResource(Kind.JA_JP, "https://assets.example/9fe803cb01dcda2587319cefe9e7369f"),
        Kind.DE_DE to DeliteResource(Kind.DE_DE, "https://assets.example/bd7761dabe941a5325216bd9e4de61c7"),
        Kind.FR_FR to DeliteResource(Kind.FR_FR, "https://assets.example/cf47f39d575491ac2fd527efe76ffca6"),
        Kind.KO_KR to DeliteResource(Kind.KO_KR, "https://assets.example/cd6f17f8c786878be02b47e2e2dcabac"),
        Kind.ES_MX to DeliteResource(Kind.ES_MX, "https://assets.example/64fa44990e4997093dbba28452560543"),
        Kind.EN_US to DeliteResource(Kind.EN_US, "490662ba0f9a00d23c5f206719ea0752", internal = true)
    )

    private fun copyAssetToFile(assetName: String, context: Context, dest: File): Boolean {
        dest.parentFile?.mkdirs()
        context.assets.open(assetName).use { input ->
            BufferedOutputStream(FileOutputStream(dest), 8192).use { output ->
                input.copyTo(output)
            }
        }

        // The copy is kept only when the destination file name equals the MD5 of its content;
        // otherwise the file is deleted and false is returned.
        val abPath = File(dest.absolutePath).name
        return if (abPath != FileHasher.md5(dest)) {
            dest.delete()
            false
        } else {
            true
        }
    }

    private fun loadModel(context: Context, modelFile: File): Boolean {
        val asset = context.validatedAsset() ?: return false

        if (!initialized) {
            CenterLog.logWarning("Scorer", "Initialize DS3 with ${asset.file.path}")
            // A load status of zero means success; a failed load leaves initialized false, so the
            // next call tries again.
            initialized = ModelResourceIniter.load(modelFile.path) == 0
            CenterLog.logWarning("Scorer", "the result of loading ds3 is $initialized.")
        }
        return initialized
    }

    fun downloadAssert() {
        runBlocking(Dispatchers.IO) {
            resources.values.filterNot { it.internal }
                .filter { !it.file.exists() || !verifyFileHash(it.file, it.file.name) }
                .let {
                    ResourceDownloader.downloadResources(it)
                }
        }
    }

    fun isResourceReady(kind: Kind): Boolean {
        return resources[kind]?.let {
            it.file.exists() || it.internal
        } ?: false
    }

    @Synchronized
    fun initialize(context: Context, kind: Kind): Boolean {
        if (!isResourceReady(kind)) {
            throw RuntimeException("Please download resource before using for $kind.")
        }

        // If the same locale is already loaded, the call returns early; a different locale
        // destroys the current model before the new one is loaded.
        if (initialized && this.kind == kind) {
            CenterLog.logFatal("Scorer", "Resource has been initialized.")
            return true
        }

        if (initialized && this.kind != kind) {
            ModelResourceIniter.destroy()
            initialized = false
        }

        val resource = resources[kind] ?: return false.also {
            CenterLog.logInfo("Scorer", "Unsupport language $kind.")
        }

        // Internal resources are copied from assets only on first use; an existing file is reused
        // without rehashing.
        if (!resource.file.exists() && resource.internal) {
            // Internal copy
            copyAssetToFile(resource.url, context, resource.file).also {
                if (!it) {
                    CenterLog.logInfo("Scorer", "Internal copy assert failed.")
                    return false
                }
            }
        }

        this.kind = kind
        return loadModel(context, resource.file)
    }
}
