/*
 * Realm row for the signed-in user, also filled by Gson from backend JSON, with plain getters and
 * setters over private fields.
 */
package ch.beekeeper.sdk.core.domains.config.dbmodels;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The signed-in user. Written in Java so that Kotlin callers can read the admin flag both as the
 * property isGlobalAdmin and as the call isGlobalAdmin().
 */
public class UserRealmModel extends RealmObject {
    /**
     * Primary key, starting empty rather than null, so an unsaved instance still has a key; Realm
     * keeps one row per id.
     */
    @PrimaryKey
    private String id = "";
    private String name;
    /**
     * The JSON key differs from the field name, so without this mapping the flag would stay false.
     */
    @SerializedName("is_global_admin")
    private boolean globalAdmin;
    private String email;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public boolean isGlobalAdmin() {
        return globalAdmin;
    }

    public void setGlobalAdmin(boolean globalAdmin) {
        this.globalAdmin = globalAdmin;
    }
}
