/*
 * Abstract Room database type declaring five DAO accessors for the generated subclass to
 * implement. It also holds a static instance field that starts null, and a migration object whose
 * migrate only null-checks its database argument and leaves the schema unchanged.
 */
package com.fenrelix.Bible.Database;

import androidx.sqlite.db.SupportSQLiteDatabase;

import app.bible.database.BibleDao;
import app.bible.database.BookTitleDao;
import app.bible.database.BookmarkDao;
import app.bible.database.ChapterNoteDao;
import app.bible.database.HistoryDao;

import kotlin.jvm.internal.Intrinsics;

import app.database.migration.DatabaseMigration;

import androidx.room.RoomDatabase;

public abstract class BibleRoomDatabase extends RoomDatabase {
    public static BibleRoomDatabase instance = null;
    public static final DatabaseMigration noOpCallback = new DatabaseMigration() {
        @Override
        public final void migrate(SupportSQLiteDatabase database) {
            Intrinsics.checkNotNullParameter(database, "database");
        }
    };

    /**
     * Each accessor below is implemented in the subclass with a DAO that is built lazily and then
     * cached.
     */
    public abstract BookmarkDao bookmarkDao();

    public abstract BookTitleDao bookTitleDao();

    public abstract ChapterNoteDao chapterNoteDao();

    public abstract BibleDao bibleDao();

    public abstract HistoryDao historyDao();
}
