// Stand-in for XOrmlite's generated database repository (com.xuexiang:xormlite, not served): one
// SQLite database opened through ORMLite-android (served); each entity class asked for gets its
// table (created when missing) and a DBService over its DAO.
package com.xuexiang.xormlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.xuexiang.xormlite.db.DBService;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class ReservedDataBaseRepository {

    private static final String DATABASE_NAME = "reserved.db";
    private static final int DATABASE_VERSION = 1;

    private static volatile ReservedDataBaseRepository sInstance;

    private final OrmLiteSqliteOpenHelper helper;
    private final Map<Class<?>, DBService<?>> services = new HashMap<>();

    private ReservedDataBaseRepository(Context context) {
        helper = new OrmLiteSqliteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
                // tables are created as their entity classes are asked for
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
            }
        };
    }

    public static ReservedDataBaseRepository getInstance() {
        if (sInstance == null) {
            synchronized (ReservedDataBaseRepository.class) {
                if (sInstance == null) {
                    sInstance = new ReservedDataBaseRepository(applicationContext());
                }
            }
        }
        return sInstance;
    }

    /** The service for an ORMLite entity class; null when its table cannot be made. */
    @SuppressWarnings("unchecked")
    public synchronized <T> DBService<T> getDataBase(Class<T> clazz) {
        DBService<T> service = (DBService<T>) services.get(clazz);
        if (service == null) {
            try {
                TableUtils.createTableIfNotExists(helper.getConnectionSource(), clazz);
                service = new DBService<>(helper.getDao(clazz));
                services.put(clazz, service);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return service;
    }

    /** The application, as XOrmlite finds it when no Context is handed over. */
    private static Context applicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
