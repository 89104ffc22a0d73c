package app.database.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * A Room migration spanning one version, 400 (the stamp of the installed asset) to 401.
 */
public abstract class DatabaseMigration extends Migration
{
    public DatabaseMigration() {
        super(400, 401);
    }
    public abstract void migrate(SupportSQLiteDatabase database);
}
