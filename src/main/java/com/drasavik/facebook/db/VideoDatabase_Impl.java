/*
 * Sets up the Room database that holds one table, videos, at schema version 1. createOpenHelper
 * wraps a RoomOpenHelper delegate in the configured SQLite open-helper factory, and the delegate
 * creates, drops, validates and prepares that table. Each open stores the database handle and then
 * starts the invalidation tracker. videoDao builds one VideoItemDao_Impl the first time it is
 * asked and returns that same instance on every later call.
 */
package com.drasavik.facebook.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class VideoDatabase_Impl extends VideoDatabase {
    /**
     * Set by videoDao the first time it is needed; volatile so that a thread which reads a
     * non-null value also sees a fully built DAO.
     */
    private volatile VideoDao videoItemDao;

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The delegate is given version 1, and the same hash is passed as both the identity hash
        // and the legacy hash; RoomOpenHelper compares these with the hash stored in
        // room_master_table when it opens the database.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public final void createAllTables(SupportSQLiteDatabase db) {
                // AUTOINCREMENT makes SQLite take new ids from a counter that does not reuse ids
                // of deleted rows, so the delete-all paths leave the numbering where it was.
                db.execSQL("CREATE TABLE IF NOT EXISTS `videos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `task_id` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `title` TEXT NOT NULL, `file_path` TEXT NOT NULL, `video_url` TEXT NOT NULL, `image_url` TEXT NOT NULL, `status` TEXT NOT NULL, `total_offset` INTEGER NOT NULL, `total_length` INTEGER NOT NULL, `mine_type` TEXT NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The single row keyed 42 stores the schema hash; it must stay equal to the
                // strings passed to RoomOpenHelper below, or opening an existing database fails
                // the identity check.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '0502a2379897c517ab951af5e6c39066')");
            }

            @Override
            public final void dropAllTables(SupportSQLiteDatabase db) {
                // Only videos is dropped; room_master_table stays and is overwritten by the next
                // createAllTables.
                db.execSQL("DROP TABLE IF EXISTS `videos`");
            }

            @Override
            public final void onCreate(SupportSQLiteDatabase db) {
                if (VideoDatabase_Impl.this.mCallbacks != null) {
                    int size = VideoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        // Callbacks are looked up but not invoked.
                        VideoDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override
            public final void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored before the tracker is set up, because the tracker and later
                // queries go through mDatabase.
                VideoDatabase_Impl.this.mDatabase = db;
                VideoDatabase_Impl.initInvalidationTracker(VideoDatabase_Impl.this, db);
                if (VideoDatabase_Impl.this.mCallbacks != null) {
                    int size = VideoDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        // Callbacks are looked up but not invoked.
                        VideoDatabase_Impl.this.mCallbacks.get(i);
                    }
                }
            }

            @Override
            public final void validateMigration(SupportSQLiteDatabase db) {
                // The expected shape repeats createAllTables: eleven columns, all NOT NULL, with
                // id alone in primary-key position 1 and no foreign keys or indexes.
                HashMap hashMap = new HashMap(11);
                hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
                hashMap.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 0));
                hashMap.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0));
                hashMap.put("title", new TableInfo.Column("title", "TEXT", true, 0));
                hashMap.put("file_path", new TableInfo.Column("file_path", "TEXT", true, 0));
                hashMap.put("video_url", new TableInfo.Column("video_url", "TEXT", true, 0));
                hashMap.put("image_url", new TableInfo.Column("image_url", "TEXT", true, 0));
                hashMap.put("status", new TableInfo.Column("status", "TEXT", true, 0));
                hashMap.put("total_offset", new TableInfo.Column("total_offset", "INTEGER", true, 0));
                hashMap.put("total_length", new TableInfo.Column("total_length", "INTEGER", true, 0));
                hashMap.put("mine_type", new TableInfo.Column("mine_type", "TEXT", true, 0));
                TableInfo expected = new TableInfo("videos", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // The actual table is read back from SQLite; any difference in a column name,
                // type, nullability or key position makes the equality check fail and the
                // exception below stops the open.
                TableInfo found = TableInfo.read(db, "videos");
                if (!expected.equals(found)) {
                    throw new IllegalStateException("Migration didn't properly handle videos(com.drasavik.facebook.db.VideoItem).\n Expected:\n" + expected + "\n Found:\n" + found);
                }
            }

            @Override
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                ArrayList<String> triggerNames = new ArrayList<>();
                // Trigger names are collected and the cursor closed before any DROP runs, so the
                // schema is not changed while the trigger list is still being read.
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        triggerNames.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                for (String triggerName : triggerNames) {
                    if (triggerName.startsWith("room_fts_content_sync_")) {
                        db.execSQL("DROP TRIGGER IF EXISTS " + triggerName);
                    }
                }
            }
        }, "0502a2379897c517ab951af5e6c39066", "0502a2379897c517ab951af5e6c39066");
        // The low-level helper gets the file name from the Room configuration and uses the
        // RoomOpenHelper as its callback, which routes create, upgrade and open events to the
        // delegate above.
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // Only videos is observed, with no view or shadow-table mappings.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "videos");
    }

    @Override
    public final void clearAllTables() {
        // Throws when called on the main thread; rows are deleted but the table and its
        // AUTOINCREMENT counter stay.
        super.assertNotMainThread();
        getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `videos`");
    }

    @Override
    public final VideoDao videoDao() {
        VideoDao videoDao;
        // After the first call this returns without taking the lock; the second null check inside
        // synchronized stops two racing threads from each building a DAO.
        if (this.videoItemDao != null) {
            return this.videoItemDao;
        }
        synchronized (this) {
            if (this.videoItemDao == null) {
                this.videoItemDao = new VideoItemDao_Impl(this);
            }
            videoDao = this.videoItemDao;
        }
        return videoDao;
    }

    // Creates the change-tracking table and triggers once per tracker.
    static void initInvalidationTracker(VideoDatabase_Impl database, SupportSQLiteDatabase db) {
        database.internalInitInvalidationTracker(db);
    }
}
