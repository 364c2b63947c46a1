// Stand-in for Realm Java's io.realm.internal.OsObjectSchemaInfo: the stored fields of one model
// class, its primary key and the model classes its link fields point to.
package io.realm.internal;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class OsObjectSchemaInfo {
    private final String className;
    private final String primaryKey;
    private final Map<String, String> properties;

    private OsObjectSchemaInfo(String className, String primaryKey, Map<String, String> properties) {
        this.className = className;
        this.primaryKey = primaryKey;
        this.properties = Collections.unmodifiableMap(properties);
    }

    public String getClassName() {
        return className;
    }

    /** The primary key field, or null. */
    public String getPrimaryKey() {
        return primaryKey;
    }

    public Set<String> getPropertyNames() {
        return properties.keySet();
    }

    /** The simple class name a link field points to, or null for a value field. */
    public String getLinkedClassName(String property) {
        return properties.get(property);
    }

    public static class Builder {
        private final String className;
        private String primaryKey;
        private final Map<String, String> properties = new LinkedHashMap<>();

        public Builder(String className) {
            this.className = className;
        }

        public Builder addPersistedProperty(String name, boolean isPrimaryKey) {
            properties.put(name, null);
            if (isPrimaryKey) primaryKey = name;
            return this;
        }

        public Builder addPersistedLinkProperty(String name, String linkedClassName) {
            properties.put(name, linkedClassName);
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(className, primaryKey, properties);
        }
    }
}
