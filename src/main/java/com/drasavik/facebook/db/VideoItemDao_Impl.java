/*
 * Implements VideoDao for the videos table using statement adapters that the constructor builds
 * once: an insert-or-replace, a delete by id, a full-row update by id, and a shared delete-all.
 * insert and update run their adapter inside a transaction through CoroutinesRoom.execute, so the
 * caller suspends while the write happens. findByFilePath is a blocking query that maps the first
 * matching row back into a VideoItem. The insert and update adapters bind the same eleven columns
 * in the same order. The reader looks those columns up by name and turns status back into a
 * StatusUtil.Status with valueOf.
 */
package com.drasavik.facebook.db;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.liulishuo.okdownload.StatusUtil;

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class VideoItemDao_Impl implements VideoDao {
    final EntityDeletionOrUpdateAdapter deletionAdapterOfVideoItem;
    final RoomDatabase database;
    final EntityInsertionAdapter insertionAdapterOfVideoItem;
    private final EntityDeletionOrUpdateAdapter updateAdapterOfVideoItem;
    /**
     * A SharedSQLiteStatement is compiled once and reused across calls rather than prepared again
     * on each use.
     */
    private final SharedSQLiteStatement deleteAllStatement;

    public VideoItemDao_Impl(RoomDatabase db) {
        this.database = db;
        // Parameter order 1 to 11 must match the column list in createQuery.
        this.insertionAdapterOfVideoItem = new EntityInsertionAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                VideoItem videoItem = (VideoItem) item;
                // The id is bound unchanged, but the insert SQL wraps it in nullif(?, 0). An id of
                // 0 therefore becomes NULL and SQLite picks the next AUTOINCREMENT id. Any other
                // id, such as 5, replaces the existing row 5 or creates it.
                statement.bindLong(1, videoItem.getId());
                statement.bindLong(2, videoItem.getTaskId());
                statement.bindLong(3, videoItem.getCreatedAt());
                // Null strings are bound as SQL NULL instead of being skipped, so parameters 4 to
                // 11 always stay in their fixed positions.
                if (videoItem.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, videoItem.getTitle());
                }
                if (videoItem.getFilePath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, videoItem.getFilePath());
                }
                if (videoItem.getVideoUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, videoItem.getVideoUrl());
                }
                if (videoItem.getImageUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, videoItem.getImageUrl());
                }
                if (videoItem.getStatus() == null) {
                    statement.bindNull(8);
                } else {
                    // Status is stored as the enum constant's name, which findByFilePath turns
                    // back with valueOf; renaming a constant leaves older rows unreadable.
                    statement.bindString(8, videoItem.getStatus().name());
                }
                statement.bindLong(9, videoItem.getTotalOffset());
                statement.bindLong(10, videoItem.getTotalLength());
                if (videoItem.getMimeType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, videoItem.getMimeType());
                }
            }

            @Override
            public final String createQuery() {
                // OR REPLACE means that a row with the same id is deleted and inserted again
                // instead of causing a conflict error.
                return "INSERT OR REPLACE INTO `videos`(`id`,`task_id`,`created_at`,`title`,`file_path`,`video_url`,`image_url`,`status`,`total_offset`,`total_length`,`mine_type`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
            }
        };
        this.deletionAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                // Only the primary key is bound, so the row is matched by id alone and the item's
                // other fields play no part.
                statement.bindLong(1, ((VideoItem) item).getId());
            }

            @Override
            public final String createQuery() {
                return "DELETE FROM `videos` WHERE `id` = ?";
            }
        };
        this.updateAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                VideoItem videoItem = (VideoItem) item;
                // The id is bound here as the first SET value and bound again as parameter 12 for
                // the WHERE clause.
                statement.bindLong(1, videoItem.getId());
                statement.bindLong(2, videoItem.getTaskId());
                statement.bindLong(3, videoItem.getCreatedAt());
                if (videoItem.getTitle() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, videoItem.getTitle());
                }
                if (videoItem.getFilePath() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, videoItem.getFilePath());
                }
                if (videoItem.getVideoUrl() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, videoItem.getVideoUrl());
                }
                if (videoItem.getImageUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, videoItem.getImageUrl());
                }
                if (videoItem.getStatus() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, videoItem.getStatus().name());
                }
                statement.bindLong(9, videoItem.getTotalOffset());
                statement.bindLong(10, videoItem.getTotalLength());
                if (videoItem.getMimeType() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, videoItem.getMimeType());
                }
                // Parameter 12 is the WHERE id, bound after the eleven SET values; a changed id in
                // the object updates only the row with that same id.
                statement.bindLong(12, videoItem.getId());
            }

            @Override
            public final String createQuery() {
                // OR ABORT makes a constraint violation cancel this statement's changes; an id
                // with no matching row changes nothing and raises no error.
                return "UPDATE OR ABORT `videos` SET `id` = ?,`task_id` = ?,`created_at` = ?,`title` = ?,`file_path` = ?,`video_url` = ?,`image_url` = ?,`status` = ?,`total_offset` = ?,`total_length` = ?,`mine_type` = ? WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public final String createQuery() {
                // Deletes every row with no WHERE clause; the AUTOINCREMENT counter is not reset.
                return "DELETE from videos";
            }
        };
    }

    @Override
    public final Object insert(final VideoItem videoItem, Continuation<? super Long> continuation) {
        // The true flag tells CoroutinesRoom that the callable uses a transaction, so Room runs it
        // on its transaction executor and resumes the continuation with the result.
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                return insertItem();
            }

            private Long insertItem() throws Exception {
                // If insertAndReturnId throws, setTransactionSuccessful is skipped and
                // endTransaction in finally rolls the insert back.
                VideoItemDao_Impl.this.database.beginTransaction();
                try {
                    // Yields the rowid of the written row: a fresh id when nullif turned a 0 id
                    // into NULL, otherwise the supplied id.
                    long rowId = VideoItemDao_Impl.this.insertionAdapterOfVideoItem.insertAndReturnId(videoItem);
                    VideoItemDao_Impl.this.database.setTransactionSuccessful();
                    return rowId;
                } finally {
                    VideoItemDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final Object update(final VideoItem videoItem, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable() {
            @Override
            public final Object call() throws Exception {
                return updateItem();
            }

            private Unit updateItem() throws Exception {
                VideoItemDao_Impl.this.database.beginTransaction();
                try {
                    // handle returns the number of rows changed; that count is discarded, so the
                    // caller cannot tell whether a row was actually updated.
                    VideoItemDao_Impl.this.updateAdapterOfVideoItem.handle(videoItem);
                    VideoItemDao_Impl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    VideoItemDao_Impl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public final VideoItem findByFilePath(String filePath) {
        // Only the first row is read even if several share the same file path.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM videos WHERE file_path != '' AND file_path = ?", 1);
        // A null path binds NULL, and file_path = NULL is never true in SQL, so null returns no
        // item, just as the empty string does through the != '' clause.
        if (filePath == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, filePath);
        }
        // Room check that this blocking query is not issued from inside a suspending transaction
        // on another thread.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            // Columns are found by name, so the column order of SELECT * does not matter; a
            // missing column throws IllegalArgumentException here, before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int videoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int totalOffsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total_offset");
            int totalLengthIndex = CursorUtil.getColumnIndexOrThrow(cursor, "total_length");
            int mimeTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mine_type");
            VideoItem videoItem = null;
            // With no matching row moveToFirst is false and the method returns null; with several
            // matching rows only the first is mapped.
            if (cursor.moveToFirst()) {
                VideoItem found = new VideoItem();
                found.setId(cursor.getLong(idIndex));
                found.setTaskId(cursor.getInt(taskIdIndex));
                found.setCreatedAt(cursor.getLong(createdAtIndex));
                found.setTitle(cursor.getString(titleIndex));
                found.setFilePath(cursor.getString(filePathIndex));
                found.setVideoUrl(cursor.getString(videoUrlIndex));
                found.setImageUrl(cursor.getString(imageUrlIndex));
                // valueOf throws IllegalArgumentException if the stored text is not the name of a
                // Status constant.
                found.setStatus(StatusUtil.Status.valueOf(cursor.getString(statusIndex)));
                found.setTotalOffset(cursor.getLong(totalOffsetIndex));
                found.setTotalLength(cursor.getLong(totalLengthIndex));
                found.setMimeType(cursor.getString(mimeTypeIndex));
                videoItem = found;
            }
            return videoItem;
        } finally {
            // release returns the query object to Room's shared pool, so it must not be used after
            // this point, and the cursor is closed first.
            cursor.close();
            query.release();
        }
    }
}
