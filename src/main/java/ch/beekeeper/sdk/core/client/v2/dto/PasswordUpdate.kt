package ch.beekeeper.sdk.core.client.v2.dto

import com.google.gson.annotations.SerializedName

/** Body that changes the signed-in user's password. */
internal class PasswordUpdate(
    @SerializedName("old_password") private val oldPassword: String,
    @SerializedName("new_password") private val newPassword: String
)
