/*
 * A Room deletion adapter that removes one Bookmarks row per entity by its _id. It binds only the
 * bookmark's id, so no other field of the bookmark plays a part in matching.
 */
package app.bible.database;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.Bookmark;

public final class BookmarkDeleteAdapter extends EntityDeletionOrUpdateAdapter {
    public BookmarkDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `Bookmarks` WHERE `_id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object value) {
        Bookmark bookmark = (Bookmark) value;
        statement.bindLong(1, bookmark.id);
    }
}
