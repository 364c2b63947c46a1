/*
 * Declares realmGet$/realmSet$ accessor pairs for a group chat record. These cover a string id,
 * title, description and avatar, a long cacheTimestamp, and five boolean permission flags: adding
 * members, leaving, and updating the title, description and avatar.
 */
package io.realm;

public interface ch_beekeeper_features_chat_data_dbmodels_GroupChatRealmModelRealmProxyInterface {

    String realmGet$id();
    void realmSet$id(String value);
    String realmGet$title();
    void realmSet$title(String value);
    String realmGet$description();
    void realmSet$description(String value);
    String realmGet$avatar();
    void realmSet$avatar(String value);
    boolean realmGet$canAddMember();
    void realmSet$canAddMember(boolean value);
    boolean realmGet$canLeave();
    void realmSet$canLeave(boolean value);
    long realmGet$cacheTimestamp();
    void realmSet$cacheTimestamp(long value);
    boolean realmGet$canUpdateTitle();
    void realmSet$canUpdateTitle(boolean value);
    boolean realmGet$canUpdateDescription();
    void realmSet$canUpdateDescription(boolean value);
    boolean realmGet$canUpdateAvatar();
    void realmSet$canUpdateAvatar(boolean value);
}
