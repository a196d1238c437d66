/* Stand-in for Media3's StandaloneDatabaseProvider: only the members the app calls. */
package database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The database the media cache keeps its index in; its tables are created by their users. */
public class DatabaseProvider extends SQLiteOpenHelper {

    public DatabaseProvider(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The cache creates its own tables on first use.
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The cache versions its own tables.
    }
}
