/*
 * Holds the relative path of each endpoint that ServerService calls, as compile-time constants.
 * They must be constants because ServerService uses them inside its @GET and @POST annotations.
 * None of the paths starts with a slash, so Retrofit resolves each one against the base URL's own
 * path instead of replacing that path.
 */
package com.galraro.talimtrend.global.services

object Endpoints {
    const val SEARCH_HELPER      = "api/searchHelper"
    const val SEARCH_VIDEO       = "api/search"
    const val ALL_AUTHORS        = "api/allAuthors"

    const val LOGIN              = "api/login"
    const val REGISTER           = "api/register"

    const val VERIFY_TEL         = "api/verifyTel"
    const val VERIFY_CODE        = "api/verifyCode"
    /**
     * Used by verifyNumberChange, which sends newPhone and code in the query string. EDIT_PHONE
     * below is a separate form POST that takes only the phone.
     */
    const val NUMBER_CHANGE      = "api/profile/verifyNumberChange"

    const val ALL_CATEGORY       = "api/allCategories"
    const val CATEGORY_VIDEO_PAGE= "api/category/getCategorysVideosById"
    const val VIDEO_PAGE         = "api/video/getById"

    const val FILTER_TAGS        = "api/searchByTags"
    const val FORGET_PASSWORD    = "api/forgotPassword"
    const val RESTORE_PASSWORD   = "api/restorePassword"

    const val LIKE               = "api/like"
    const val COMMENTS           = "api/video/comments"
    const val SEND_COMMENT       = "api/comment"
    /**
     * FAVORITE_PAGE is the paged list of favourites. FAVORITE further down is the GET that
     * setFavorite sends with a single id.
     */
    const val FAVORITE_PAGE      = "api/favorites"

    const val CATEGORY_PAGE      = "api/category/getCategoryById"
    const val SUBSCRIBE          = "api/subscribe"
    const val AUTHOR_PAGE        = "api/author/getAuthorById"
    const val HISTORY            = "api/searchHistory"

    const val AUTHOR_VIDEO_PAGE  = "api/author/getAuthorsVideos"

    const val EDIT_PROFILE       = "api/profile/edit"
    const val EDIT_PHONE         = "api/profile/editPhone"
    const val FAVORITE           = "api/favorite"
    const val ABOUT              = "api/about"
    const val PROFILE            = "api/profile"
    const val RECENT_VIDEO       = "api/profile/recentlyViewed"
    const val RECOMMENDED_VIDEO  = "api/recommendedVideos"
    const val RESET_HISTORY      = "api/removeSearchHistory"
    const val LOG_OUT            = "api/logout"
    const val WELCOME_PAGE       = "api/profile/main"
    const val TAGS               = "api/allTags"
    const val CHANGE_LANG        = "api/settings/changeLang"
    const val CHANGE_AVATAR      = "api/profile/changeAvatar"
    const val PUSH_NOT           = "api/settings/notificate"
    const val PARTNERS           = "api/partners"
}
