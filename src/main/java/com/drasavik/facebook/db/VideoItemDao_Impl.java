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

import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class VideoItemDao_Impl implements VideoDao {
    final EntityDeletionOrUpdateAdapter deletionAdapterOfVideoItem;
    final RoomDatabase database;
    final EntityInsertionAdapter insertionAdapterOfVideoItem;
    private final EntityDeletionOrUpdateAdapter updateAdapterOfVideoItem;
    private final SharedSQLiteStatement deleteAllStatement;

    public VideoItemDao_Impl(RoomDatabase db) {
        this.database = db;
        // Parameter order 1 to 7 must match the column list in createQuery.
        this.insertionAdapterOfVideoItem = new EntityInsertionAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                VideoItem videoItem = (VideoItem) item;
                // An id of 0 becomes NULL through nullif in the query, so SQLite assigns a new
                // AUTOINCREMENT id; any other id replaces the row with that id.
                statement.bindLong(1, videoItem.id);
                statement.bindLong(2, videoItem.taskId);
                statement.bindLong(3, videoItem.createdAt);
                if (videoItem.title == null) {
                    // The columns are NOT NULL, so binding NULL here makes the insert fail with a
                    // constraint error.
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, videoItem.title);
                }
                if (videoItem.filePath == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, videoItem.filePath);
                }
                if (videoItem.videoUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, videoItem.videoUrl);
                }
                if (videoItem.imageUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, videoItem.imageUrl);
                }
            }

            @Override
            public final String createQuery() {
                // INSERT OR REPLACE means a nonzero id that already exists overwrites the stored
                // row instead of failing.
                return "INSERT OR REPLACE INTO `VideoItem`(`id`,`task_id`,`created_at`,`title`,`file_path`,`video_url`,`image_url`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            }
        };
        this.deletionAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                // Only id is bound, so rows match by primary key alone and other fields are
                // ignored.
                statement.bindLong(1, ((VideoItem) item).id);
            }

            @Override
            public final String createQuery() {
                return "DELETE FROM `VideoItem` WHERE `id` = ?";
            }
        };
        this.updateAdapterOfVideoItem = new EntityDeletionOrUpdateAdapter(db) {
            @Override
            public final void bind(SupportSQLiteStatement statement, Object item) {
                VideoItem videoItem = (VideoItem) item;
                statement.bindLong(1, videoItem.id);
                statement.bindLong(2, videoItem.taskId);
                statement.bindLong(3, videoItem.createdAt);
                if (videoItem.title == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, videoItem.title);
                }
                if (videoItem.filePath == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, videoItem.filePath);
                }
                if (videoItem.videoUrl == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, videoItem.videoUrl);
                }
                if (videoItem.imageUrl == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, videoItem.imageUrl);
                }
                // Parameter 8 is the WHERE id, bound after the seven SET values; a changed id in
                // the object updates only the row with that same id.
                statement.bindLong(8, videoItem.id);
            }

            @Override
            public final String createQuery() {
                // OR ABORT makes a constraint violation undo only this statement and raise an
                // error.
                return "UPDATE OR ABORT `VideoItem` SET `id` = ?,`task_id` = ?,`created_at` = ?,`title` = ?,`file_path` = ?,`video_url` = ?,`image_url` = ? WHERE `id` = ?";
            }
        };
        this.deleteAllStatement = new SharedSQLiteStatement(db) {
            @Override
            public final String createQuery() {
                return "DELETE from VideoItem";
            }
        };
    }

    @Override
    public final Object insert(final VideoItem videoItem, Continuation<? super Long> continuation) {
        // CoroutinesRoom.execute runs the callable off the calling thread for suspend callers.
        return CoroutinesRoom.execute(this.database, new Callable() {
            @Override
            public final Object call() throws Exception {
                return insertItem();
            }

            private Long insertItem() throws Exception {
                VideoItemDao_Impl.this.database.beginTransaction();
                try {
                    // Returns the SQLite row id of the written row, which equals id when a nonzero
                    // id was supplied.
                    long rowId = VideoItemDao_Impl.this.insertionAdapterOfVideoItem.insertAndReturnId(videoItem);
                    // Without this call, endTransaction rolls the write back.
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
        return CoroutinesRoom.execute(this.database, new Callable() {
            @Override
            public final Object call() throws Exception {
                return deleteItem();
            }

            private Unit deleteItem() throws Exception {
                VideoItemDao_Impl.this.database.beginTransaction();
                try {
                    VideoItemDao_Impl.this.deletionAdapterOfVideoItem.handle(videoItem);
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
        // LIMIT 1 returns at most one row even if several share the same file path.
        RoomSQLiteQuery query = RoomSQLiteQuery.a("SELECT * from VideoItem WHERE file_path = ? LIMIT 1");
        // Argument indexes start at 1, as in SQLite binding.
        if (filePath == null) {
            // 1 marks the argument as NULL
            query.mBindingTypes[1] = 1;
        } else {
            query.bindString(1, filePath);
        }
        // Throws if called inside a suspending transaction, because this blocking read runs on the
        // caller's thread.
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = this.database.query(query);
        try {
            // Column indexes are resolved by name so the mapping does not depend on SELECT *
            // column order; a missing column throws.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int taskIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "task_id");
            int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int filePathIndex = CursorUtil.getColumnIndexOrThrow(cursor, "file_path");
            int videoUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "video_url");
            int imageUrlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            VideoItem videoItem = null;
            // No matching row returns null.
            if (cursor.moveToFirst()) {
                VideoItem found = new VideoItem();
                found.id = cursor.getLong(idIndex);
                found.taskId = cursor.getInt(taskIdIndex);
                found.createdAt = cursor.getLong(createdAtIndex);
                String title = cursor.getString(titleIndex);
                // Each NOT NULL text column is checked before assignment, so a null read from the
                // cursor throws here instead of storing null.
                Intrinsics.checkParameterIsNotNull(title, "<set-?>");
                found.title = title;
                String path = cursor.getString(filePathIndex);
                Intrinsics.checkParameterIsNotNull(path, "<set-?>");
                found.filePath = path;
                String videoUrl = cursor.getString(videoUrlIndex);
                Intrinsics.checkParameterIsNotNull(videoUrl, "<set-?>");
                found.videoUrl = videoUrl;
                String imageUrl = cursor.getString(imageUrlIndex);
                Intrinsics.checkParameterIsNotNull(imageUrl, "<set-?>");
                found.imageUrl = imageUrl;
                videoItem = found;
            }
            return videoItem;
        } finally {
            // The cursor is closed and the query released even if mapping throws, returning the
            // query to its shared pool.
            cursor.close();
            query.release();
        }
    }
}
