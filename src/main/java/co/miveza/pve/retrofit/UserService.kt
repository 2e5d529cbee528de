/*
 * Declares the account endpoints: sign-up and login, profile and statistics lookups, follow lists,
 * notification settings, and email, password and identity changes. Sign-up, login, push-token
 * removal and the profile update return Call, so the caller must execute or enqueue them, while
 * the remaining methods suspend. Routes under ppe carry app-level user data, and routes under iam
 * carry identities and credentials.
 */
package co.miveza.pve.retrofit

import co.miveza.pve.model.EmailChangeReq
import co.miveza.pve.model.FollowersResp
import co.miveza.pve.model.LoginReq
import co.miveza.pve.model.LoginResp
import co.miveza.pve.model.NotificationConfigReq
import co.miveza.pve.model.PasswordChangeReq
import co.miveza.pve.model.ResetReq
import co.miveza.pve.model.SecureTokenReq
import co.miveza.pve.model.SignUpReq
import co.miveza.pve.model.User
import co.miveza.pve.model.UserStatistics

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {

    @POST("/v1/iam/auth/signup")
    fun signUp(@Body signUpReq: SignUpReq): Call<LoginResp>

    @POST("/v1/iam/auth/login")
    fun login(@Body loginParam: LoginReq): Call<LoginResp>

    @PATCH("/v1/ppe/users/@me/notificationConfig")
    suspend fun updateNotificationConfig(
        @Body configData: NotificationConfigReq
    ): Response<Unit>

    /**
     * The device token is URL-encoded into the path, so a slash in it is escaped rather than
     * splitting the segment.
     */
    @DELETE("/v1/ppe/users/@me/notificationConfig/token/{deviceToken}")
    fun deletePushToken(@Path("deviceToken") deviceToken: String): Call<Void>

    @GET("/v1/ppe/users/{id}")
    suspend fun getUser(@Path("id") userId: String): User

    /**
     * Sends the whole User as the PUT body and expects a User back; it targets the iam identity
     * route, whereas getUser reads from the ppe users route.
     */
    @PUT("/v1/iam/identities/{id}")
    fun updateUser(@Path("id") userId: String, @Body user: User): Call<User>

    @GET("/v1/ppe/users/{id}/statistics")
    suspend fun getUserStatistics(@Path("id") userId: String): UserStatistics

    @PUT("/v1/ppe/users/@me/connections/creatorsFollowed/{targetUserId}")
    suspend fun followCreator(@Path("targetUserId") userId: String): Response<Unit>

    @DELETE("/v1/ppe/users/@me/connections/creatorsFollowed/{targetUserId}")
    suspend fun unfollowCreator(@Path("targetUserId") userId: String): Response<Unit>

    /**
     * Paged like the FilterService lists but decoded as FollowersResp; a null anchor or since is
     * dropped from the query.
     */
    @GET("/v1/ppe/users/{id}/connections/creatorsFollowed")
    suspend fun getCreatorsFollowed(
        @Path("id") userId: String,
        @Query("anchor") anchor: String?,
        @Query("size") size: Int,
        @Query("since") since: String?
    ): FollowersResp

    @GET("/v1/ppe/users/{id}/connections/followers")
    suspend fun getFollowers(
        @Path("id") userId: String,
        @Query("anchor") anchor: String?,
        @Query("size") size: Int,
        @Query("since") since: String?
    ): FollowersResp

    /**
     * Email and password modification APIs
     */
    @POST("/v1/iam/auth/send-secure-token")
    suspend fun sendSecureToken(@Body secureTokenReq: SecureTokenReq): Response<Unit>

    @PUT("/v1/iam/auth/reset-password")
    suspend fun resetPassword(@Body resetReq: ResetReq): Response<Unit>

    /**
     * Returns Response, so a rejected change arrives as a non-successful status instead of an
     * exception; changePassword and deleteIdentity behave the same way.
     */
    @PUT("/v1/iam/identities/{id}/localstrategy/email")
    suspend fun updateEmail(
        @Path("id") userId: String,
        @Body emailReq: EmailChangeReq
    ): Response<Unit>

    @PUT("/v1/iam/identities/{id}/password")
    suspend fun changePassword(
        @Path("id") userId: String,
        @Body passwordReq: PasswordChangeReq
    ): Response<Unit>

    /**
     * Deletes the identity record under iam, not the ppe user path that getUser and
     * getUserStatistics read from.
     */
    @DELETE("/v1/iam/identities/{id}")
    suspend fun deleteIdentity(
        @Path("id") userId: String
    ): Response<Unit>
}
