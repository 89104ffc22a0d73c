package app.bible.database;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.preferences.SearchPreferences;

public final class BookmarkDeleteAdapter extends s4.g_2 {
    public BookmarkDeleteAdapter(s4.p_2 database) {
        super(database, 0);
    }

    @Override
    public final String c() {
        // Matches on _id alone. Only bookmark.id is bound, and other fields of the value are
        // ignored.
        return "DELETE FROM `Bookmarks` WHERE `_id` = ?";
    }

    @Override
    public final void e(SupportSQLiteStatement statement, Object value) {
        SearchPreferences bookmark = (SearchPreferences) value;
        statement.bindLong(1, bookmark.id);
    }
}
