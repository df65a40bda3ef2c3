/*
 * Stores LocalUser rows in a SQLite database through Cupboard and hands out one shared instance.
 * The static block sets up Cupboard with annotation support and registers LocalUser, so the helper
 * can create its table. getInstance opens the writable database once and keeps it in a static
 * field that every query reads. Both save paths first look a user up by username: save inserts
 * when none matches and otherwise updates that row, while saveFromApi only ever updates an
 * existing row.
 */
package talvonix.android.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import nl.qbusict.cupboard.CupboardBuilder;
import nl.qbusict.cupboard.CupboardFactory;

import java.util.Collections;
import java.util.List;

import talvonix.android.api.models.ApiUser;
import talvonix.android.storage.models.LocalUser;

public class LocalUserDao {
    private static SQLiteDatabase db;
    private static LocalUserDao instance;

    static {
        // Annotation mode makes Cupboard honour the @Column names and @Ignore fields declared on
        // the model classes.
        CupboardFactory.setCupboard(new CupboardBuilder().useAnnotations().build());
        CupboardFactory.cupboard().register(LocalUser.class);
    }

    private LocalUserDao(Context context) {
        openDatabase(context);
    }

    /**
     * Only the first call builds the instance and opens the database; later calls ignore their
     * context.
     */
    public static LocalUserDao getInstance(Context context) {
        if (instance == null) {
            instance = new LocalUserDao(context);
        }
        return instance;
    }

    private void openDatabase(Context context) {
        db = new DatabaseHelper(context.getApplicationContext()).getWritableDatabase();
    }

    public long saveFromApi(ApiUser apiUser) {
        String userName = apiUser.getUsername();
        // Goes through the static instance, so getInstance must have run before this call.
        LocalUser localUser = instance.getByUsername(userName);
        if (localUser != null) {
            localUser.initFromApi(apiUser);
            // The API values are copied onto the stored row, which keeps its id, so the update
            // hits that row; with no match nothing is written and 0 is returned.
            return CupboardFactory.cupboard().withDatabase(db).update(LocalUser.class, localUser.getContentValuesForUpdate());
        }
        return 0;
    }

    public long insert(LocalUser localUser) {
        localUser = localUser.convertForDb();
        return CupboardFactory.cupboard().withDatabase(db).put(localUser);
    }

    public List<LocalUser> getAll() {
        List<LocalUser> localList = CupboardFactory.cupboard().withDatabase(db).query(LocalUser.class).list();
        // Orders the rows by LocalUser's natural ordering before returning them.
        Collections.sort(localList);
        return localList;
    }

    /**
     * Exact match on the u column; get yields the first matching row or null.
     */
    public LocalUser getByU(String u) {
        return CupboardFactory.cupboard().withDatabase(db)
                .query(LocalUser.class)
                .withSelection("u = ?", u)
                .get();
    }

    public long save(LocalUser localUser) {
        String userName = localUser.getUsername();
        LocalUser storedUser = instance.getByUsername(userName);
        if (storedUser == null) {
            // The insert's row id is discarded; this branch always returns 2, whereas the update
            // branch returns Cupboard's update result.
            insert(localUser);
            return 2;
        } else {
            // Takes the stored row's id so the update replaces that row instead of adding another.
            localUser.set_id(storedUser.get_id());
            return CupboardFactory.cupboard().withDatabase(db).update(LocalUser.class, localUser.getContentValuesForUpdate());
        }
    }

    public LocalUser getByUsername(String username) {
        return CupboardFactory.cupboard().withDatabase(db)
                .query(LocalUser.class)
                .withSelection("username = ?", username)
                .get();
    }

    public boolean hasUsers() {
        return !getAll().isEmpty();
    }

    public void deleteByU(String u) {
        CupboardFactory.cupboard().withDatabase(db).delete(LocalUser.class, "u = ?", u);
    }

    private class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "talvonix.db";
        private static final int DATABASE_VERSION = 1;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            CupboardFactory.cupboard().withDatabase(db).createTables();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            CupboardFactory.cupboard().withDatabase(db).upgradeTables();
        }

    }

}
