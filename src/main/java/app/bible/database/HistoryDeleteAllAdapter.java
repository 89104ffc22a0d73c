package app.bible.database;

import s4.p_2;
import s4.t_2;

public final class HistoryDeleteAllAdapter extends t_2 {

    public HistoryDeleteAllAdapter(p_2 roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String c() {
        // There is no WHERE clause, so every History row is removed and nothing is bound.
        return "DELETE FROM History";
    }
}
