/*
 * Provides a single process-wide Room database, "videos.db", that holds VideoItem rows and hands
 * out VideoDao.
 */
package com.drasavik.facebook.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [VideoItem::class], version = 1, exportSchema = false)
abstract class VideoDatabase : RoomDatabase() {

    abstract fun videoDao(): VideoDao

    companion object {

        @Volatile
        private var INSTANCE: VideoDatabase? = null

        /**
         * Double-checked locking: the volatile read skips the lock once the database is built, and
         * the second check inside synchronized stops two threads from each building one.
         */
        fun getDatabase(context: Context): VideoDatabase {
            val tempInstance =
                INSTANCE
            if (tempInstance != null) {
                return tempInstance
            }
            synchronized(this) {
                INSTANCE?.let { return it }
                // Uses the application context so the database does not hold on to an Activity.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    VideoDatabase::class.java, "videos.db"
                )
                    .build()

                INSTANCE = instance
                return instance
            }
        }
    }
}
