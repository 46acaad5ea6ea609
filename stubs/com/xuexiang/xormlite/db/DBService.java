// Stand-in for XOrmlite's DBService (com.xuexiang:xormlite, not served): queries and inserts one
// entity's table through its ORMLite DAO (served), values bound as arguments (SelectArg).
package com.xuexiang.xormlite.db;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

public class DBService<T> {

    private final Dao<T, ?> dao;

    public DBService(Dao<T, ?> dao) {
        this.dao = dao;
    }

    /** Rows whose column contains the value (LIKE %value%). */
    public List<T> indistinctQueryForColumn(String columnName, Object value) throws SQLException {
        return dao.queryBuilder().where().like(columnName, new SelectArg("%" + value + "%")).query();
    }

    /** The first row whose column equals the value, or null. */
    public T queryForColumnFirst(String columnName, Object value) throws SQLException {
        return dao.queryBuilder().where().eq(columnName, new SelectArg(value)).queryForFirst();
    }

    public int insert(T entity) throws SQLException {
        return dao.create(entity);
    }
}
