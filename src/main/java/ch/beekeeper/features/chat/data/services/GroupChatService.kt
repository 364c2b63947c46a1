package ch.beekeeper.features.chat.data.services

import ch.beekeeper.features.chat.data.dtos.GroupChatDTO
import ch.beekeeper.features.chat.data.dtos.GroupChatMemberDTO

import com.google.gson.annotations.SerializedName

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

internal interface GroupChatService {
    /** [groupChatIds] comma-separated */
    @GET("chats/groups")
    fun getGroupChats(@Query(QUERY_IDS) groupChatIds: String): Call<List<GroupChatDTO>>

    @POST("chats/groups")
    fun createGroupChat(@Body groupChat: NewGroupChat): Call<GroupChatDTO>

    @PUT("chats/groups/{$PATH_ID}")
    fun updateGroupChat(@Path(PATH_ID) groupChatId: String, @Body change: GroupChatChange): Call<GroupChatDTO>

    @GET("chats/groups/{$PATH_ID}/members")
    fun getMembers(@Path(PATH_ID) groupChatId: String): Call<List<GroupChatMemberDTO>>

    @POST("chats/groups/{$PATH_ID}/members")
    fun addMember(@Path(PATH_ID) groupChatId: String, @Body member: GroupChatMemberDTO): Call<GroupChatMemberDTO>

    @PUT("chats/groups/{$PATH_ID}/members/{$PATH_USER_ID}")
    fun updateMember(
        @Path(PATH_ID) groupChatId: String,
        @Path(PATH_USER_ID) userId: String,
        @Body change: RoleChange
    ): Call<GroupChatMemberDTO>

    @DELETE("chats/groups/{$PATH_ID}/members/{$PATH_USER_ID}")
    fun removeMember(@Path(PATH_ID) groupChatId: String, @Path(PATH_USER_ID) userId: String): Call<ResponseBody>

    class NewGroupChat(
        val title: String,
        val avatar: String?,
        @SerializedName("user_ids") val userIds: List<String>
    )

    class GroupChatChange(val title: String, val description: String, val avatar: String?)

    class RoleChange(val role: GroupChatMemberDTO.Role)

    companion object {
        private const val PATH_ID = "groupChatId"
        private const val PATH_USER_ID = "userId"
        private const val QUERY_IDS = "ids"
    }
}
