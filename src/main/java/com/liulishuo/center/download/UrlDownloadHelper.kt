package com.liulishuo.center.download

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URL

class UrlDownloadHelper {

    /**
     * provide download util without any additional thread
     */
    companion object Downloader {
        @Throws(IOException::class)
        private fun URL.readAllBytes(): ByteArray {
            val output = ByteArrayOutputStream()
            this.openStream().use { input ->
                val ioBuffer = ByteArray(1024 * 4)
                var n: Int
                // read returns -1 at end of stream. Each pass copies up to 4 KiB.
                while (input.read(ioBuffer).also { n = it } > 0) {
                    output.write(ioBuffer, 0, n)
                }
            }
            return output.toByteArray()
        }

        /**
         * download remote file as a temp file (use #deleteOnExit to delete after exiting application)
         * @param url remote file location, it MUST be accessible url
         * @return the download complete File instance
         */
        fun downloadToTempFile(url: String): File {
            // URI.create throws IllegalArgumentException for a malformed url. The whole body is
            // held in memory before anything is written.
            val uri = URI.create(url)
            val bytes = uri.toURL().readAllBytes()
            return File.createTempFile("tmp_", "").apply {
                this.outputStream().use {
                    it.write(bytes)
                    // The file is only deleted when the JVM exits, so callers must delete it
                    // earlier to free space.
                    this.deleteOnExit()
                }
            }
        }
    }
}
