// Stand-in for XOrmlite's generated database repository (com.xuexiang:xormlite, not served): one SQLite
// database through ORMLite-android (served); each entity class asked for gets its table and a DBService.
package com.xuexiang.xormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.xuexiang.xormlite.db.DBService;
import com.xuexiang.xutil.XUtil;

import java.sql.SQLException;

public class ReservedDataBaseRepository {

    private static ReservedDataBaseRepository sInstance;

    private final OrmLiteSqliteOpenHelper helper;

    private ReservedDataBaseRepository(Context context) {
        helper = new OrmLiteSqliteOpenHelper(context, "reserved.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
                // tables are created as their entity classes are asked for
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            }
        };
    }

    /** The repository of the application (the context XUtil.init keeps). */
    public static synchronized ReservedDataBaseRepository getInstance() {
        if (sInstance == null) {
            sInstance = new ReservedDataBaseRepository(XUtil.getContext());
        }
        return sInstance;
    }

    /** The service for an ORMLite entity class (its table made when missing); null when it cannot be. */
    public <T> DBService<T> getDataBase(Class<T> clazz) {
        try {
            TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
            return new DBService<>(helper.getDao(clazz));
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
