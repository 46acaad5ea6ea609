/*
 * ORMLite maps this class to the search_record table, keeping one content string per row under a
 * database-generated id. Its setters return the instance, so calls can be chained.
 */
package com.ellatia.sample.core.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "search_record")
public class SearchRecord {
    /**
     * generatedId lets the database assign this key when a row is created, and ORMLite writes the
     * assigned value back into the field.
     */
    @DatabaseField( generatedId = true)
    private long Id;

    @DatabaseField
    private String content;

    public long getId() {
        return Id;
    }

    public SearchRecord setId(long id) {
        Id = id;
        return this;
    }

    public String getContent() {
        return content;
    }

    public SearchRecord setContent(String content) {
        this.content = content;
        return this;
    }

    @Override
    public String toString() {
        return "QueryRecord{" +
                "Id=" + Id +
                ", content='" + content + '\'' +
                '}';
    }

}
