package app.database.migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** @noinspection FieldCanBeLocal*/
public abstract class DatabaseMigration
{
    public final int startVersion = 400;
    /**
     * endVersion is always startVersion + 1, so each migration spans one version, 400 to 401.
     */
    public final int endVersion = startVersion + 1;
    public abstract void migrate(SupportSQLiteDatabase database);
}
