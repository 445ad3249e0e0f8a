package com.liulishuo.center.utils

internal object ByteSizeFormatter {
    fun formatSize(byteSize: Int): String {
        if (byteSize == 0) {
            return "0KB"
        }
        val size = byteSize.toFloat()
        return if (size < 1024) {
            // show 1 KB when it's less than 1 KB
            "1KB"
        } else if (size < 1024.0f * 1024) {
            // KB with one decimal below 1 MB
            String.format("%.1f", size / 1024) + "KB"
        } else if (size < 1024.0f * 1024 * 1024) {
            // MB with two decimals below 1 GB
            String.format("%.2f", size / (1024 * 1024)) + "MB"
        } else {
            String.format("%.2f", size / (1024 * 1024 * 1024.toFloat())) + "GB"
        }
    }
}
