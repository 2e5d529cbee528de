/*
 * Declares the HTTP endpoints for filters, style collections, filter collections, creators,
 * search, purchases, uploads and activity notifications, which Retrofit turns into a client at
 * runtime. Suspend methods either return the decoded body, throwing on a non-2xx status, or return
 * a Response that the caller checks itself. Methods returning Call send nothing until the caller
 * executes or enqueues them. Paged lists share the anchor, size and since query trio and come back
 * wrapped in PageResp. Paths with a leading slash resolve from the host root, while paths without
 * one are appended to the base URL's own path.
 */
package co.miveza.pve.retrofit

import co.miveza.pve.model.ActivityNotification
import co.miveza.pve.model.CreatorData
import co.miveza.pve.model.FilterCollection
import co.miveza.pve.model.FilterCollectionParams
import co.miveza.pve.model.FilterData
import co.miveza.pve.model.FilterReportParams
import co.miveza.pve.model.FilterUsageParams
import co.miveza.pve.model.GoogleReceiptParams
import co.miveza.pve.model.Opportunity
import co.miveza.pve.model.PageResp
import co.miveza.pve.model.ReceiptResp
import co.miveza.pve.model.SearchCollections
import co.miveza.pve.model.SearchCompletion
import co.miveza.pve.model.SearchFilters
import co.miveza.pve.model.SearchReq
import co.miveza.pve.model.SearchReqWithBundleUser
import co.miveza.pve.model.SearchReqWithTag
import co.miveza.pve.model.SearchTags
import co.miveza.pve.model.SearchTrendingResult
import co.miveza.pve.model.SearchUsers
import co.miveza.pve.model.SocialData
import co.miveza.pve.model.StyleCollection
import co.miveza.pve.model.UploadResp

import okhttp3.RequestBody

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
import retrofit2.http.Url

interface FilterService {
    /**
     * A null anchor, since or category is left out of the query string entirely, so passing nulls
     * with only a size asks for the first page.
     */
    @GET("/v1/ppe/feeds/featured-types")
    suspend fun getFeaturedStyleCollections(
        @Query("anchor") anchor: String?,
        @Query("size") size: Int,
        @Query("since") since: String?,
        @Query("category") category: String?
    ): PageResp<List<StyleCollection>>

    @GET("/v1/ppe/feeds/featured-types/{type}")
    suspend fun getFeaturedStyleCollection(
        @Path("type") id: String
    ): StyleCollection

    @GET("/v1/ppe/feeds/featured-filters")
    suspend fun getFeaturedFilters(
        @Query("anchor") anchor: String?,
        @Query("type") type: String?,
        @Query("size") size: Int,
        @Query("since") since: String?
    ): PageResp<List<FilterData>>

    @GET("/v1/ppe/filters/trending")
    suspend fun getTrendingFilters(
        @Query("anchor") anchor: String?, @Query("size") size: Int, @Query("since") since: String?
    ): PageResp<List<FilterData>>

    /**
     * The type value is URL-encoded before substitution, so a slash inside it is sent as %2F
     * rather than adding a path segment.
     */
    @GET("/v1/ppe/filters/{type}")
    suspend fun getFiltersByType(
        @Path("type") type: String, @Query("anchor") anchor: String?, @Query("size") size: Int, @Query(
            "since"
        ) since: String?
    ): PageResp<List<FilterData>>

    @GET("/v1/ppe/filters/{id}/preview")
    suspend fun getFilterPreview(
        @Path("id") id: String
    ): FilterData

    /**
     * Returns Response instead of a body, so a failing status comes back as data for the caller to
     * inspect rather than as a thrown HttpException; the other Response-returning calls behave the
     * same way.
     */
    @POST("/v1/ppe/filters/{id}/reports")
    suspend fun reportFilter(
        @Path("id") id: String, @Body params: FilterReportParams
    ): Response<Unit>

    @GET("/v1/ppe/filters/{id}/scan")
    suspend fun scanFilter(
        @Path("id") id: String
    ): Response<Unit>

    @POST("/v1/ppe/events/filterUsage")
    suspend fun reportFilterUsage(
        @Body params: FilterUsageParams
    ): Response<Unit>

    /**
     * Adding and removing a favorite, or a like, use the same path and differ only in the HTTP
     * method, PUT to add and DELETE to remove.
     */
    @PUT("/v1/ppe/filters/{id}/favorites")
    suspend fun addFilterFavorite(
        @Path("id") id: String
    ): Response<Unit>

    @PUT("/v1/ppe/filters/{id}/likes")
    suspend fun addFilterLike(
        @Path("id") id: String
    ): Response<Unit>

    @DELETE("/v1/ppe/filters/{id}/favorites")
    suspend fun removeFilterFavorite(
        @Path("id") id: String
    ): Response<Unit>

    @DELETE("/v1/ppe/filters/{id}/likes")
    suspend fun removeFilterLike(
        @Path("id") id: String
    ): Response<Unit>

    @DELETE("/v1/ppe/filters/{id}")
    suspend fun deleteFilter(
        @Path("id") id: String
    ): Response<Unit>

    @GET("/v1/ppe/filters/collected")
    suspend fun getCollectedFilters(
        @Query("creatorId") creatorId: String?,
        @Query("anchor") anchor: String?,
        @Query("size") size: Int,
        @Query("since") since: String?
    ): PageResp<List<FilterData>>

    @GET("/v1/ppe/filters/created")
    suspend fun getCreatedFilters(
        @Query("creatorId") creatorId: String?,
        @Query("anchor") anchor: String?,
        @Query("size") size: Int,
        @Query("since") since: String?
    ): PageResp<List<FilterData>>

    @POST("/v1/ppe/filterCollections")
    suspend fun createFilterCollection(
        @Body params: FilterCollectionParams
    ): Response<FilterCollection>

    @GET("/v1/ppe/filterCollections")
    suspend fun getFilterCollections(
        @Query("userId") userId: String?,
        @Query("anchor") anchor: String?,
        @Query("size") size: Int,
        @Query("since") since: String?
    ): PageResp<List<FilterCollection>>

    /**
     * Although id is nullable, Retrofit rejects a null path value with an IllegalArgumentException
     * before any request is sent; this holds for every String? path parameter in this interface.
     */
    @GET("/v1/ppe/filterCollections/{id}")
    suspend fun getFilterCollection(
        @Path("id") id: String?
    ): Response<FilterCollection>

    /**
     * Response<Void> always has a null body, so only the status code tells the caller whether the
     * update succeeded.
     */
    @PATCH("/v1/ppe/filterCollections/{id}")
    suspend fun updateFilterCollection(
        @Path("id") id: String?, @Body params: FilterCollectionParams
    ): Response<Void>

    @GET("/v1/ppe/filterCollections/{id}/filters")
    suspend fun getFilterCollectionFilters(
        @Path("id") id: String?,
        @Query("anchor") anchor: String?,
        @Query("size") size: Int,
        @Query("since") since: String?,
        @Query("sortBy") sortBy: String?
    ): PageResp<List<FilterData>>

    @PUT("/v1/ppe/filterCollections/{id}/filters/{filterId}")
    suspend fun addFilterToCollection(
        @Path("id") id: String, @Path("filterId") filterId: String
    ): Response<Unit>

    @DELETE("/v1/ppe/filterCollections/{id}/filters/{filterId}")
    suspend fun removeFilterFromCollection(
        @Path("id") id: String, @Path("filterId") filterId: String
    ): Response<Unit>

    @DELETE("/v1/ppe/filterCollections/{id}")
    suspend fun deleteFilterCollection(
        @Path("id") id: String?
    ): Response<Void>

    @GET("/v1/ppe/feeds/featured-creators")
    suspend fun getFeaturedCreators(
        @Query("appType") appType: String?,
        @Query("anchor") anchor: String?,
        @Query("size") size: Int,
        @Query("since") since: String?
    ): PageResp<List<CreatorData>>

    /**
     * This path has no leading slash, so it is appended to the base URL's path instead of
     * replacing it.
     */
    @POST("search/ppe/v1/search/collections")
    suspend fun searchCollections(
        @Body params: SearchReq
    ): SearchCollections

    @GET("search/ppe/v1/query-suggestions/completions")
    suspend fun getSearchCompletions(
        @Query("query") query: String,
        @Query("entity_type") entityType: String,
        @Query("size") size: Int
    ): SearchCompletion

    @POST("search/ppe/v1/search/tags")
    suspend fun searchTags(
        @Body params: SearchReq
    ): SearchTags

    @POST("search/ppe/v1/search/filters")
    suspend fun searchFilters(
        @Body params: SearchReq
    ): SearchFilters

    /**
     * Uses the same endpoint as searchFilters and differs only in the body type that gets
     * serialized; searchUsersWithBundle follows the same pattern for users.
     */
    @POST("search/ppe/v1/search/filters")
    suspend fun searchFiltersByTag(
        @Body params: SearchReqWithTag
    ): SearchFilters

    @POST("search/ppe/v1/search/users")
    suspend fun searchUsers(
        @Body params: SearchReq
    ): SearchUsers

    @POST("search/ppe/v1/search/users")
    suspend fun searchUsersWithBundle(
        @Body params: SearchReqWithBundleUser
    ): SearchUsers

    /**
     * Unlike the other search routes, this path starts with a slash, so it resolves from the host
     * root and ignores any path in the base URL.
     */
    @GET("/search/ppe/v1/query-suggestions/trending-searches")
    suspend fun getTrendingSearches(): SearchTrendingResult

    @GET("/v1/ppe/opportunities")
    suspend fun getOpportunities(
        @Query("appType") appType: String?, @Query("since") since: String?
    ): PageResp<List<Opportunity>>

    /**
     * Returns Call rather than suspending, so the caller chooses execute for a blocking request or
     * enqueue for a callback.
     */
    @PUT("/v1/payments/googleiap/receipts/confirmation")
    fun confirmGoogleReceipt(
        @Body params: GoogleReceiptParams
    ): Call<ReceiptResp>

    @GET("/v1/ppe/upload/signed-urls")
    suspend fun getSignedUploadUrls(
        @Query("uploadType") uploadType: String, @Query("imageMimeType") imageMimeType: String
    ): UploadResp

    /**
     * The full url passed in replaces the base URL, and the RequestBody is sent as-is with its own
     * media type, with no converter involved.
     */
    @PUT
    fun uploadFile(
        @Url url: String, @Body body: RequestBody
    ): Call<Void>

    @GET("/v1/iam/identities/{id}/social")
    suspend fun getSocialData(
        @Path("id") id: String
    ): SocialData

    @GET("/v1/ppe/users/@me/activityNotifications")
    suspend fun getActivityNotifications(
        @Query("anchor") anchor: String?, @Query("size") size: Int, @Query("since") since: String?
    ): PageResp<List<ActivityNotification>>
}
