package app.bible.database;

import s4.p_2;
import s4.t_2;

public final class HistoryDeleteAdapter extends t_2 {

    public HistoryDeleteAdapter(p_2 database) {
        super(database);
    }

    @Override
    public final String c() {
        // An id with no matching row removes nothing and does not fail.
        return "DELETE FROM History WHERE _id = ?";
    }
}
