/*
 * Room queries for the videos table: find a row by file path, insert with replace, and update.
 */
package com.drasavik.facebook.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface VideoDao {

    /**
     * An empty path matches no row, so it yields null.
     */
    @Query("SELECT * FROM videos WHERE file_path != '' AND file_path = :filePath")
    fun findByFilePath(filePath: String): VideoItem?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(video: VideoItem): Long

    @Update
    suspend fun update(video: VideoItem)
}
