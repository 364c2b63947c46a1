/*
 * Adapts PersonCache.buildPerson to a one-argument function whose input is the person's key.
 */
package ch.beekeeper.sdk.ui.pushnotifications;

import androidx.core.graphics.drawable.IconCompat;

import java.util.function.Function;

/**
 * Holds name and icon fixed at construction and passes them with each input to
 * PersonCache.buildPerson.
 */
public final class BuildPersonFunction implements Function {
    public final String name;
    public final IconCompat icon;

    public BuildPersonFunction(String name, IconCompat icon) {
        this.name = name;
        this.icon = icon;
    }

    @Override
    public final Object apply(Object value) {
        // The raw Function type passes an Object, so anything but a String or null fails this cast
        // with a ClassCastException.
        return PersonCache.buildPerson(this.name, this.icon, (String) value);
    }
}
