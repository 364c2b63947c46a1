/*
 * getPerson checks the map first and builds through BuildPersonFunction only on a miss.
 */
package ch.beekeeper.sdk.ui.pushnotifications;

import androidx.core.app.Person;
import androidx.core.graphics.drawable.IconCompat;

import java.util.HashMap;
import java.util.Map;

/** The notification persons by key, each built once from the name and icon first given for it. */
public final class PersonCache {

    private final Map<String, Person> persons = new HashMap<>();

    /**
     * Synchronized so that two threads missing the same key build it once; entries are never
     * removed, and a null key is stored like any other.
     */
    public synchronized Person getPerson(String key, String name, IconCompat icon) {
        Person person = persons.get(key);
        if (person == null) {
            person = (Person) new BuildPersonFunction(name, icon).apply(key);
            persons.put(key, person);
        }
        return person;
    }

    public static Person buildPerson(String name, IconCompat icon, String key) {
        // The Person's key is the cache key.
        return new Person.Builder().setKey(key).setName(name).setIcon(icon).build();
    }
}
