// Stand-in for Realm Java's io.realm.RealmConfiguration: names a realm (its file) and its schema.
// A module whose mediator io.realm.<Module>Mediator exists gives its model classes and copies
// through that mediator; a module without one gives the classes its @RealmModule lists; no module
// means every model class.
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.RealmProxyMediator;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * No equals or hashCode here, so configurations compare by identity, unlike Realm Java, which
 * compares their settings.
 */
public class RealmConfiguration {
    public static final String DEFAULT_REALM_NAME = "default.realm";

    private final File realmDirectory;
    private final String realmFileName;
    private final boolean inMemory;
    private final long schemaVersion;
    private final List<Object> modules;
    private final Map<Class<?>, RealmProxyMediator> mediators = new HashMap<>();
    private final Set<Class<?>> modelClasses;

    private RealmConfiguration(Builder builder) {
        this.realmDirectory = builder.directory;
        this.realmFileName = builder.fileName;
        this.inMemory = builder.inMemory;
        this.schemaVersion = builder.schemaVersion;
        this.modules = Collections.unmodifiableList(new ArrayList<>(builder.modules));
        if (modules.isEmpty()) {
            modelClasses = null;
        } else {
            Set<Class<?>> classes = new LinkedHashSet<>();
            for (Object module : modules) {
                RealmProxyMediator mediator = findMediator(module);
                if (mediator != null) {
                    for (Class<?> clazz : mediator.getModelClasses()) {
                        classes.add(clazz);
                        mediators.put(clazz, mediator);
                    }
                } else {
                    RealmModule annotation = module.getClass().getAnnotation(RealmModule.class);
                    if (annotation == null) {
                        throw new IllegalArgumentException(module.getClass() + " is not a RealmModule.");
                    }
                    if (annotation.allClasses()) {
                        classes = null;
                        break;
                    }
                    classes.addAll(Arrays.asList(annotation.classes()));
                }
            }
            modelClasses = classes == null ? null : Collections.unmodifiableSet(classes);
        }
    }

    private static RealmProxyMediator findMediator(Object module) {
        try {
            Class<?> mediatorClass = Class.forName("io.realm." + module.getClass().getSimpleName() + "Mediator");
            Constructor<?> constructor = mediatorClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmProxyMediator) constructor.newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create the mediator of " + module.getClass(), e);
        }
    }

    public File getRealmDirectory() {
        return realmDirectory;
    }

    public String getRealmFileName() {
        return realmFileName;
    }

    public String getPath() {
        return new File(realmDirectory, realmFileName).getAbsolutePath();
    }

    public boolean isInMemory() {
        return inMemory;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    /** The model classes of this configuration, or null when every model class belongs to it. */
    Set<Class<?>> getModelClasses() {
        return modelClasses;
    }

    /** The mediator that handles the given model class, or null. */
    RealmProxyMediator getMediator(Class<?> modelClass) {
        return mediators.get(modelClass);
    }

    Set<RealmProxyMediator> getMediators() {
        return new LinkedHashSet<>(mediators.values());
    }

    void checkModelClass(Class<?> modelClass) {
        if (modelClasses != null && !modelClasses.contains(modelClass)) {
            throw new IllegalArgumentException(modelClass + " is not part of the schema for this Realm.");
        }
    }

    public static class Builder {
        /**
         * Defaults to the JVM's temporary directory; Realm Java defaults to the app's files
         * directory.
         */
        private File directory = new File(System.getProperty("java.io.tmpdir"));
        private String fileName = DEFAULT_REALM_NAME;
        private boolean inMemory;
        private long schemaVersion;
        private final List<Object> modules = new ArrayList<>();

        public Builder() {
        }

        public Builder directory(File directory) {
            // A null directory is kept as given; Realm Java rejects it with
            // IllegalArgumentException.
            this.directory = directory;
            return this;
        }

        public Builder name(String fileName) {
            // A null or empty name is accepted; Realm Java throws IllegalArgumentException.
            this.fileName = fileName;
            return this;
        }

        public Builder inMemory() {
            this.inMemory = true;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            // A negative version is accepted; Realm Java throws IllegalArgumentException.
            this.schemaVersion = schemaVersion;
            return this;
        }

        /** The stand-in keeps no schema on disk, so there is never a migration to need. */
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules.clear();
            modules.add(baseModule);
            modules.addAll(Arrays.asList(additionalModules));
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
