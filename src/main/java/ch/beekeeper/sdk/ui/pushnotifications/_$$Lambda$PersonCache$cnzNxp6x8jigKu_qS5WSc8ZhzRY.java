package ch.beekeeper.sdk.ui.pushnotifications;

import androidx.core.graphics.drawable.IconCompat;

import java.util.function.Function;

/**
 * Holds name and icon fixed at construction and passes them with each input to
 * PersonCache._lambda$cnzNxp6x8jigKu_qS5WSc8ZhzRY.
 */
public final class _$$Lambda$PersonCache$cnzNxp6x8jigKu_qS5WSc8ZhzRY implements Function {
    public final String name;
    public final IconCompat icon;

    public _$$Lambda$PersonCache$cnzNxp6x8jigKu_qS5WSc8ZhzRY(String str, IconCompat iconCompat) {
        this.name = str;
        this.icon = iconCompat;
    }

    @Override
    public final Object apply(Object value) {
        return PersonCache._lambda$cnzNxp6x8jigKu_qS5WSc8ZhzRY(this.name, this.icon, (String) value);
    }
}
