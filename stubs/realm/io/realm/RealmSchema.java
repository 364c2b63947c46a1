// Stand-in for Realm Java's io.realm.RealmSchema: the column info of the classes a mediator handles.
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmProxyMediator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RealmSchema {
    private final RealmConfiguration configuration;
    private final Map<Class<?>, ColumnInfo> columnInfos = new HashMap<>();
    private OsSchemaInfo osSchemaInfo;

    RealmSchema(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    synchronized ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo != null) return columnInfo;
        RealmProxyMediator mediator = configuration.getMediator(clazz);
        if (mediator == null) throw new IllegalArgumentException(clazz + " is handled by no mediator of this Realm.");
        if (osSchemaInfo == null) {
            List<OsObjectSchemaInfo> infos = new ArrayList<>();
            for (RealmProxyMediator m : configuration.getMediators()) infos.addAll(m.getExpectedObjectSchemaInfoMap().values());
            osSchemaInfo = new OsSchemaInfo(infos);
        }
        columnInfo = mediator.createColumnInfo(clazz, osSchemaInfo);
        columnInfos.put(clazz, columnInfo);
        return columnInfo;
    }
}
