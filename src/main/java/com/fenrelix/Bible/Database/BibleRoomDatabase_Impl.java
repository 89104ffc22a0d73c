/*
 * Concrete Room database that creates, validates, empties and tracks four tables (Books,
 * Bookmarks, History and ChapterNotes) and hands out one lazily built DAO per accessor.
 * createOpenHelper wraps a RoomOpenHelper delegate in the platform SQLite helper, so SQLite's
 * create, upgrade and open events reach createAllTables, the migration hooks, onValidateSchema and
 * onOpen. onOpen records the connection and starts the invalidation tracker, which watches the
 * same four tables. The table definitions in createAllTables, onValidateSchema, dropAllTables,
 * clearAllTables and the tracker list must stay in step, and so must the identity hash that is
 * both written and passed to the helper.
 */
package com.fenrelix.Bible.Database;

import android.content.Context;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.bible.database.BibleDao;
import app.bible.database.BookTitleDao;
import app.bible.database.BookTitleDaoImpl;
import app.bible.database.BookmarkDao;
import app.bible.database.BookmarkDaoImpl;
import app.bible.database.ChapterNoteDao;
import app.bible.database.ChapterNoteDaoImpl;
import app.bible.database.HistoryDao;
import app.bible.database.HistoryDao_Impl;
import app.bible.database.VerseDaoImpl;

import kotlin.jvm.internal.Intrinsics;

import app.database.migration.DatabaseMigration;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

public final class BibleRoomDatabase_Impl extends BibleRoomDatabase {
    /**
     * Each DAO field starts null and is assigned once inside its accessor's synchronized block;
     * volatile lets the unlocked first check see an instance published by another thread only
     * after it is fully built.
     */
    public volatile ChapterNoteDaoImpl chapterNoteDaoImpl;
    public volatile BookmarkDaoImpl bookmarkDaoImpl;
    public volatile BookTitleDaoImpl bookTitleDaoImpl;
    public volatile HistoryDao_Impl historyDaoImpl;
    public volatile VerseDaoImpl verseDaoImpl;

    @Override
    public final InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or database views are declared, so both maps are empty.
        HashMap _shadowTablesMap = new HashMap(0);
        HashMap _viewTables = new HashMap(0);
        // A table missing from this array would not invalidate observers of queries that read it,
        // so the array lists every entity table created below.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[]{"Books", "Bookmarks", "History", "ChapterNotes"});
    }

    @Override
    public final SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 401: one past the asset's stamp of 400, reached through DatabaseMigration.
        final RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(401) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Books declares `_id` as a plain primary key without AUTOINCREMENT, unlike the
                // other three tables.
                db.execSQL("CREATE TABLE IF NOT EXISTS `Books` (`_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `nameGeez` TEXT NOT NULL, `title` TEXT NOT NULL, `titleGeez` TEXT NOT NULL, `titleGeezShort` TEXT NOT NULL, `chapters` INTEGER NOT NULL, `testament` TEXT NOT NULL, PRIMARY KEY(`_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `Bookmarks` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bibleId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `verseNum` INTEGER NOT NULL, `tagged` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `History` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bibleId` INTEGER NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `verseId` INTEGER NOT NULL, `verseNum` INTEGER NOT NULL, `verseName` TEXT NOT NULL, `date` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS `ChapterNotes` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bookId` INTEGER NOT NULL, `chapterId` INTEGER NOT NULL, `note` TEXT NOT NULL)");
                // room_master_table holds the schema identity hash in a single row with id 42;
                // INSERT OR REPLACE keeps it to that one row even if createAllTables runs again.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must equal the one passed to RoomOpenHelper at the end of this method,
                // because Room compares the stored value with it when the database opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ada8781062c8bd8d58c6e8bdac99fc2e')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops the four entity tables but not room_master_table; when Room recreates the
                // schema, createAllTables replaces the hash row in place.
                db.execSQL("DROP TABLE IF EXISTS `Books`");
                db.execSQL("DROP TABLE IF EXISTS `Bookmarks`");
                db.execSQL("DROP TABLE IF EXISTS `History`");
                db.execSQL("DROP TABLE IF EXISTS `ChapterNotes`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // Stores the open connection in RoomDatabase's field, then initialises the tracker
                // on that same connection, so queries issued after opening go through it.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Removes Room's FTS content-sync triggers before any migration runs, so the
                // migrations work on tables without them.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each Column takes the name, the declared type, whether it is NOT NULL, its
                // position in the primary key (1 for `_id`, 0 for every other column) and a
                // default of null. The set must mirror the CREATE TABLE statement above exactly.
                HashMap<String, TableInfo.Column> _columnsBooks = new HashMap<>(8);
                _columnsBooks.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBooks.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBooks.put("nameGeez", new TableInfo.Column("nameGeez", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBooks.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBooks.put("titleGeez", new TableInfo.Column("titleGeez", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBooks.put("titleGeezShort", new TableInfo.Column("titleGeezShort", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBooks.put("chapters", new TableInfo.Column("chapters", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBooks.put("testament", new TableInfo.Column("testament", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet _foreignKeysBooks = new HashSet<>(0);
                HashSet _indicesBooks = new HashSet<>(0);
                TableInfo _infoBooks = new TableInfo("Books", _columnsBooks, _foreignKeysBooks, _indicesBooks);
                // TableInfo.read loads the table as it actually exists in the file. If the table
                // is missing, or any column's type, nullability or key position differs, equals
                // fails.
                TableInfo _existingBooks = TableInfo.read(db, "Books");
                // The first mismatching table ends validation; Room turns the false result into an
                // error on open, carrying the expected and found descriptions built here.
                if (!_infoBooks.equals(_existingBooks)) {
                    StringBuilder append = new StringBuilder().append("Books(com.fenrelix.Bible.Data.Books).\n Expected:\n").append(_infoBooks).append("\n Found:\n");
                    return new RoomOpenHelper.ValidationResult(false, append.append(_existingBooks).toString());
                }
                // Bookmarks is checked only after Books matched; the order decides which table's
                // mismatch is reported, not whether validation passes.
                HashMap<String, TableInfo.Column> _columnsBookmarks = new HashMap<>(6);
                _columnsBookmarks.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmarks.put("bibleId", new TableInfo.Column("bibleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmarks.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmarks.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmarks.put("verseNum", new TableInfo.Column("verseNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBookmarks.put("tagged", new TableInfo.Column("tagged", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet _foreignKeysBookmarks = new HashSet<>(0);
                HashSet _indicesBookmarks = new HashSet<>(0);
                TableInfo _infoBookmarks = new TableInfo("Bookmarks", _columnsBookmarks, _foreignKeysBookmarks, _indicesBookmarks);
                TableInfo _existingBookmarks = TableInfo.read(db, "Bookmarks");
                if (!_infoBookmarks.equals(_existingBookmarks)) {
                    StringBuilder append = new StringBuilder().append("Bookmarks(com.fenrelix.Bible.Data.Bookmarks).\n Expected:\n").append(_infoBookmarks).append("\n Found:\n");
                    return new RoomOpenHelper.ValidationResult(false, append.append(_existingBookmarks).toString());
                }
                HashMap<String, TableInfo.Column> _columnsHistory = new HashMap<>(8);
                _columnsHistory.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("bibleId", new TableInfo.Column("bibleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("verseId", new TableInfo.Column("verseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("verseNum", new TableInfo.Column("verseNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("verseName", new TableInfo.Column("verseName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsHistory.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet _foreignKeysHistory = new HashSet<>(0);
                HashSet _indicesHistory = new HashSet<>(0);
                TableInfo _infoHistory = new TableInfo("History", _columnsHistory, _foreignKeysHistory, _indicesHistory);
                TableInfo _existingHistory = TableInfo.read(db, "History");
                if (!_infoHistory.equals(_existingHistory)) {
                    StringBuilder append = new StringBuilder().append("History(com.fenrelix.Bible.Data.History).\n Expected:\n").append(_infoHistory).append("\n Found:\n");
                    return new RoomOpenHelper.ValidationResult(false, append.append(_existingHistory).toString());
                }
                // ChapterNotes is checked last, and its four columns must match the last CREATE
                // TABLE statement.
                HashMap<String, TableInfo.Column> _columnsChapterNotes = new HashMap<>(4);
                _columnsChapterNotes.put("_id", new TableInfo.Column("_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChapterNotes.put("bookId", new TableInfo.Column("bookId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChapterNotes.put("chapterId", new TableInfo.Column("chapterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChapterNotes.put("note", new TableInfo.Column("note", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                HashSet _foreignKeysChapterNotes = new HashSet<>(0);
                HashSet _indicesChapterNotes = new HashSet<>(0);
                TableInfo _infoChapterNotes = new TableInfo("ChapterNotes", _columnsChapterNotes, _foreignKeysChapterNotes, _indicesChapterNotes);
                TableInfo _existingChapterNotes = TableInfo.read(db, "ChapterNotes");
                if (!_infoChapterNotes.equals(_existingChapterNotes)) {
                    StringBuilder append = new StringBuilder().append("ChapterNotes(com.fenrelix.Bible.Data.ChapterNotes).\n Expected:\n").append(_infoChapterNotes).append("\n Found:\n");
                    return new RoomOpenHelper.ValidationResult(false, append.append(_existingChapterNotes).toString());
                }
                // Reached only when all four tables match their declarations.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ada8781062c8bd8d58c6e8bdac99fc2e");
        // A null context fails this check before the helper configuration is built.
        Context context = config.context;
        Intrinsics.checkNotNullParameter(context, "context");
        // The file name comes from the configuration and this RoomOpenHelper is the callback, so
        // the platform helper's create, upgrade and open events run the delegate above.
        SupportSQLiteOpenHelper.Configuration configuration = SupportSQLiteOpenHelper.Configuration.builder(context).name(config.name).callback(_openHelper).build();
        SupportSQLiteOpenHelper helper = config.sqliteOpenHelperFactory.create(configuration);
        return helper;
    }

    @Override
    public final void clearAllTables() {
        // All four DELETEs run in one transaction. If any of them throws, endTransaction runs
        // without the success mark and none of the deletions is kept. Books is emptied along with
        // the other tables.
        final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        beginTransaction();
        try {
            db.execSQL("DELETE FROM `Books`");
            db.execSQL("DELETE FROM `Bookmarks`");
            db.execSQL("DELETE FROM `History`");
            db.execSQL("DELETE FROM `ChapterNotes`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations are declared, so an empty list is returned.
        return Arrays.asList(new DatabaseMigration[0]);
    }

    @Override
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // Empty set: with no auto-migrations there are no specs to require.
        return new HashSet();
    }

    @Override
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Every DAO maps to an empty list because none of them declares a type converter.
        Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(BookTitleDao.class, Collections.emptyList());
        _typeConvertersMap.put(BookmarkDao.class, Collections.emptyList());
        _typeConvertersMap.put(ChapterNoteDao.class, Collections.emptyList());
        _typeConvertersMap.put(BibleDao.class, Collections.emptyList());
        _typeConvertersMap.put(HistoryDao.class, Collections.emptyList());
        return _typeConvertersMap;
    }

    @Override
    public BookmarkDao bookmarkDao() {
        BookmarkDao bookmarkDao;
        // This is double-checked creation. The unlocked read serves the common case. On null, the
        // lock on this database plus the second check mean two threads arriving together build
        // only one BookmarkDaoImpl, and the second thread gets the first one's instance.
        if (this.bookmarkDaoImpl != null) {
            return this.bookmarkDaoImpl;
        }
        synchronized (this) {
            if (this.bookmarkDaoImpl == null) {
                this.bookmarkDaoImpl = new BookmarkDaoImpl(this);
            }
            // Read under the lock, so the value returned is the one stored by whichever thread
            // created it.
            bookmarkDao = this.bookmarkDaoImpl;
        }
        return bookmarkDao;
    }

    @Override
    public BookTitleDao bookTitleDao() {
        BookTitleDao bookTitleDao;
        // Same double-checked pattern as bookmarkDao.
        if (this.bookTitleDaoImpl != null) {
            return this.bookTitleDaoImpl;
        }
        synchronized (this) {
            if (this.bookTitleDaoImpl == null) {
                this.bookTitleDaoImpl = new BookTitleDaoImpl(this);
            }
            bookTitleDao = this.bookTitleDaoImpl;
        }
        return bookTitleDao;
    }

    @Override
    public ChapterNoteDao chapterNoteDao() {
        ChapterNoteDao chapterNoteDao;
        // Same double-checked pattern as bookmarkDao.
        if (this.chapterNoteDaoImpl != null) {
            return this.chapterNoteDaoImpl;
        }
        synchronized (this) {
            if (this.chapterNoteDaoImpl == null) {
                this.chapterNoteDaoImpl = new ChapterNoteDaoImpl(this);
            }
            chapterNoteDao = this.chapterNoteDaoImpl;
        }
        return chapterNoteDao;
    }

    @Override
    public HistoryDao historyDao() {
        HistoryDao historyDao;
        // Same double-checked pattern as bookmarkDao.
        if (this.historyDaoImpl != null) {
            return this.historyDaoImpl;
        }
        synchronized (this) {
            if (this.historyDaoImpl == null) {
                this.historyDaoImpl = new HistoryDao_Impl(this);
            }
            historyDao = this.historyDaoImpl;
        }
        return historyDao;
    }

    @Override
    public BibleDao bibleDao() {
        // BibleDao is served by a VerseDaoImpl, which is built and cached with the same
        // double-checked pattern.
        VerseDaoImpl verseDaoImpl;
        if (this.verseDaoImpl != null) {
            return this.verseDaoImpl;
        }
        synchronized (this) {
            if (this.verseDaoImpl == null) {
                this.verseDaoImpl = new VerseDaoImpl(this);
            }
            verseDaoImpl = this.verseDaoImpl;
        }
        return verseDaoImpl;
    }
}
