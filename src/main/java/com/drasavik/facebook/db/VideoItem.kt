/*
 * Room entity for one row of the videos table, storing a download's task id, source URLs, local
 * file path, okdownload status and byte progress.
 */
package com.drasavik.facebook.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.liulishuo.okdownload.StatusUtil

/**
 * With id left at 0, Room assigns the primary key on insert; the mime type is stored in the column
 * mine_type.
 */
@Entity(tableName = "videos")
data class VideoItem(
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0,
    @ColumnInfo(name = "task_id") var taskId: Int = -1,
    @ColumnInfo(name = "created_at") var createdAt: Long = -1,
    @ColumnInfo(name = "title") var title: String ="",
    @ColumnInfo(name = "file_path") var filePath: String = "",
    @ColumnInfo(name = "video_url") var videoUrl: String ="",
    @ColumnInfo(name = "image_url") var imageUrl: String ="",
    @ColumnInfo(name = "status") var status: StatusUtil.Status = StatusUtil.Status.COMPLETED,
    @ColumnInfo(name = "total_offset")
    var totalOffset:Long = 0,
    @ColumnInfo(name = "total_length")
    var totalLength:Long = 0,
    @ColumnInfo(name = "mine_type") var mimeType: String = "",
)
