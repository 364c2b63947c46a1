// Stand-in for Realm Java's io.realm.internal.ColumnInfo: the column key of each stored field of a
// model class, in schema order.
package io.realm.internal;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public abstract class ColumnInfo {
    private final OsObjectSchemaInfo objectSchemaInfo;
    private final Map<String, Long> columnKeys = new LinkedHashMap<>();

    protected ColumnInfo(OsObjectSchemaInfo objectSchemaInfo) {
        this.objectSchemaInfo = objectSchemaInfo;
        // Keys count up from 0 in property order here, while Realm takes them from the native
        // table.
        long key = 0;
        for (String name : objectSchemaInfo.getPropertyNames()) {
            columnKeys.put(name, key++);
        }
    }

    public long getColumnKey(String fieldName) {
        Long key = columnKeys.get(fieldName);
        return key == null ? -1 : key;
    }

    public Set<String> getFieldNames() {
        return columnKeys.keySet();
    }

    public OsObjectSchemaInfo getObjectSchemaInfo() {
        return objectSchemaInfo;
    }
}
