package com.liulishuo.lingouploader

import androidx.room.RoomDatabase

/**
 * 通用uploader数据库
 */
abstract class AppDatabase : RoomDatabase()
