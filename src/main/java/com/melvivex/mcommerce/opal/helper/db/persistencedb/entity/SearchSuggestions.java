/*
 * A Room entity for one recent search: the keyword, the time as text, and the department name and
 * id. The id is the only field that changes after construction.
 */
package com.melvivex.mcommerce.opal.helper.db.persistencedb.entity;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * A recently searched keyword, with the department it was searched in and when (epoch seconds).
 */
@Entity(tableName = "SearchSuggestions", indices = {@Index(value = {"searchKeyword"}, unique = true)})
public class SearchSuggestions {

    // Stays 0 until the row is stored; the DAO's insert turns 0 into NULL so SQLite assigns the
    // id, and reading a row sets it through setId.
    @PrimaryKey(autoGenerate = true)
    private int id;

    // Unique across the table; the DAO's INSERT OR REPLACE relies on this to replace the row for a
    // keyword that is searched again.
    private String searchKeyword;

    // Kept as text; the DAO sorts on it in string order.
    private String searchDateTime;

    private String department;

    @ColumnInfo(name = "department_id")
    private String departmentId;

    public SearchSuggestions(String searchKeyword, String searchDateTime, String department, String departmentId) {
        this.searchKeyword = searchKeyword;
        this.searchDateTime = searchDateTime;
        this.department = department;
        this.departmentId = departmentId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public String getSearchDateTime() {
        return searchDateTime;
    }

    public String getDepartment() {
        return department;
    }

    public String getDepartmentId() {
        return departmentId;
    }
}
