/*
 * Collects app-wide constants in one companion object: region-specific server, CDN and policy page
 * addresses, build flags, keys for passing values between screens, string kinds for filters,
 * collections and styles, and cache limits. Everything except versionName is const, so each read
 * is inlined at compile time and a change needs the using code rebuilt. The class is abstract and
 * declares no members outside its companion, so only the companion is used.
 */
package lifecycle

abstract class AppConfig {
    companion object {
        const val TAG = "PVE"

        const val ENDPOINT_STAGING = "https://api-staging.studio.example"
        const val ENDPOINT_GLOBAL = "https://api.studio.example"
        const val ENDPOINT_CHINA = "https://api.studio-cn.example"

        const val TERMS_URL_GLOBAL = "https://www.studio-web.example/policy/termsofservice"
        const val PRIVACY_URL_GLOBAL = "https://www.studio-web.example/policy/privacy"
        const val COMMUNITY_GL_URL_GLOBAL = "https://support.studio-web.example/hc/en-us/articles/10461553107597-Community-Guidelines"
        const val FAQ_URL_GLOBAL = "https://support.studio-web.example/hc/en-us/sections/360008424471"

        const val TERMS_URL_CHINA = "https://www.studio-cn.example/policy/termsofservice"
        const val PRIVACY_URL_CHINA = "https://www.studio-cn.example/policy/privacy"
        const val COMMUNITY_GL_URL_CHINA = "https://www.studio-cn.example/policy/community_guidelines"
        const val FAQ_URL_CHINA = "https://support.studio-web.example/hc/zh-cn/sections/360008424471"

        const val CDN_BASE_URL_CHINA = "https://ppe-assets.studio-cn.example/"
        const val CDN_BASE_URL_GLOBAL = "https://ppe-assets.studio.example/"

        /**
         * Being const Booleans, productionENV and isStaging are inlined at each use, so flipping
         * them changes what a build contains rather than behaviour at run time.
         */
        const val productionENV = false

        const val isStaging = false

        const val enableCHNPrivacyPolicy = true

        const val AUTH_ORIGIN_SYNC_STYLE = "syncStyle"

        const val PAGE_MY_PROFILE = "myProfile"
        const val PAGE_PROFILE = "profile"
        const val PAGE_RECORDING = "Recording"
        const val PAGE_EDITING = "Editing"

        const val AUTH_TYPE_LOGIN = "login"
        const val AUTH_TYPE_SIGNUP = "signup"

        const val NOTIFICATION_URL = "url"

        const val MESSAGE_HIDE_TOAST = 101

        const val MAX_PAGE_SIZE = 14

        const val PASSWORD_MIN_LIMIT = 8

        const val FILE_PIX = "_24fps"
        const val EXPORT_FILE_FOLDER = "/24fps"
        const val MAX_FILE_NAME_LEN = 64

        const val FILTER_KIND_TRENDING = "trending"
        const val FILTER_KIND_RECENT = "recent"
        const val FILTER_KIND_FOLLOWED = "followed"
        const val FILTER_KIND_COLLECTION = "collection"
        const val FILTER_KIND_FEATURED = "featured"

        const val COLLECTION_TYPE_ESSENTIAL = "essential"
        const val COLLECTION_TYPE_WEEKLY = "weekly"
        const val COLLECTION_TYPE_CREATOR = "creator-spotlight"
        const val COLLECTION_TYPE_CUSTOM = "user-custom"
        const val COLLECTION_TYPE_LIKED = "user-builtin-liked"
        const val COLLECTION_TYPE_SAVED = "user-builtin-saved"
        const val COLLECTION_TYPE_RECENT = "user-builtin-recent"

        const val STYLE_TYPE_TOP = "top"
        /**
         * STYLE_TYPE_FEATURED and FILTER_KIND_FEATURED share the same string, so a value alone
         * can't tell which of the two groups it came from.
         */
        const val STYLE_TYPE_FEATURED = "featured"

        /**
         * All KEY_ values are distinct strings, so no two of these keys can overwrite each other's
         * entry.
         */
        const val KEY_USER = "key_user"
        const val KEY_USER_ID = "key_user_id"
        const val KEY_FILTER_V2 = "key_filter_v2"
        const val KEY_FILTER_ITEM_LIST = "key_filter_item_list"
        const val KEY_STYLE_LIST = "key_style_list"
        const val KEY_COLLECTION = "key_collection"
        const val KEY_STYLE = "key_style"
        const val KEY_ORIGIN = "key_origin"
        const val KEY_SEARCH_ID = "key_search_id"
        const val KEY_SEARCH_FILTER_LIST = "key_search_filter_list"
        const val KEY_FEED_PAGE = "key_feed_page"
        const val KEY_POSITION = "key_position"
        const val KEY_PAGE = "key_page"
        const val KEY_FROM = "key_from"
        const val KEY_TAG = "key_tag"

        const val LINK_SOURCE_EXPORTED = "Exported"
        const val LINK_SOURCE_SETTINGS = "Settings"
        const val LINK_SOURCE_FEED = "Feed"
        const val FROM_IMPORT = "Import"
        const val FROM_DETAIL = "detail"
        const val FROM_FEED = "feed"

        /**
         * SEGMENTATION_DISABLED, ON and OFF are three distinct Ints, so a stored state can be
         * compared against each without ambiguity.
         */
        const val SEGMENTATION_DISABLED = -1
        const val SEGMENTATION_ON = 1
        const val SEGMENTATION_OFF = 0
        const val SEGMENTATION_RELEASE_THRESHOLD = 60
        const val SEGMENTATION_DEBUG_THRESHOLD = 120

        const val SINGLE_CLICK_INTERVAL = 250
        const val usePreviewImage = true

        const val SP_SHOWN_NEWS_IDS = "sp_shown_news_ids"
        const val SP_OPPORTUNITY_IDS = "sp_opportunity_ids"

        const val fileCachePath = "file-cache"

        const val maxFileCacheDays = 10
        const val maxFileCacheSize = 1_000L

        const val platform = "Android"

        const val PVE_INTERNAL_ROUTE = "24fps.studio.example"
        const val PKG_NAME_PPE = "photo.editor.miveza"

        /**
         * Not const because it is computed: the let block runs once when the companion initializes
         * and keeps only the text before the first dash. The test is > 0, so a dash at index 0 is
         * left in place; for the shown value indexOf returns -1 and the string is kept whole.
         */
        val versionName: String = let {
            var versionName = "3.1.40"
            if (versionName.indexOf("-") > 0) {
                versionName = versionName.substring(0, versionName.indexOf("-"))
            }
            versionName
        }
    }
}
