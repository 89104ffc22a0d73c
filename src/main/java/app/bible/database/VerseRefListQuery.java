/*
 * Maps each row of a caller-built query to a CrossReferenceRow of five ints, for
 * VerseDaoImpl.getCrossReferenceRows. Column indexes are looked up once by name. Rows are read in
 * order into an array sized by getCount(), and the cursor is closed in finally.
 */
package app.bible.database;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.concurrent.Callable;

import app.preferences.CrossReferenceRow;

public final class VerseRefListQuery implements Callable<CrossReferenceRow[]> {
    public final VerseDaoImpl dao;
    public final SupportSQLiteQuery query;

    public VerseRefListQuery(final VerseDaoImpl verseDaoImpl, final SupportSQLiteQuery query) {
        super();
        this.dao = verseDaoImpl;
        this.query = query;
    }

    // Columns missing from the result read as 0.
    public app.preferences.CrossReferenceRow[] call() {
        final Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            // getColumnIndex gives -1 for an absent name, and each row then substitutes 0, so a
            // query selecting only vid and rank still returns rows.
            final int idIndex = CursorUtil.getColumnIndex(cursor, "_id");
            final int vidIndex = CursorUtil.getColumnIndex(cursor, "vid");
            final int rankIndex = CursorUtil.getColumnIndex(cursor, "rank");
            final int svidIndex = CursorUtil.getColumnIndex(cursor, "svid");
            final int evidIndex = CursorUtil.getColumnIndex(cursor, "evid");
            // An empty result gives a zero-length array rather than null.
            final app.preferences.CrossReferenceRow[] array = new app.preferences.CrossReferenceRow[cursor.getCount()];
            int n = 0;
            // The outer loop body runs once; the inner loop reads all rows before the return.
            while (true) {
                while (cursor.moveToNext()) {
                    int id;
                    if (idIndex == -1) {
                        id = 0;
                    }
                    else {
                        id = cursor.getInt(idIndex);
                    }
                    int vid;
                    if (vidIndex == -1) {
                        vid = 0;
                    }
                    else {
                        vid = cursor.getInt(vidIndex);
                    }
                    int rank;
                    if (rankIndex == -1) {
                        rank = 0;
                    }
                    else {
                        rank = cursor.getInt(rankIndex);
                    }
                    int svid;
                    if (svidIndex == -1) {
                        svid = 0;
                    }
                    else {
                        svid = cursor.getInt(svidIndex);
                    }
                    int evid;
                    if (evidIndex == -1) {
                        evid = 0;
                    }
                    else {
                        evid = cursor.getInt(evidIndex);
                    }
                    // Constructor order is _id, vid, rank, svid, evid. For example, a row (5, 100,
                    // 2, 100, 103) becomes CrossReferenceRow(5, 100, 2, 100, 103), and with no
                    // evid column the last value is 0.
                    array[n] = new app.preferences.CrossReferenceRow(id, vid, rank, svid, evid);
                    ++n;
                }
                return array;
            }
        }
        finally {
            cursor.close();
        }
    }
}
