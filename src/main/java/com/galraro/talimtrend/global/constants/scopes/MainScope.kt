/*
 * Holds string constants for the main screens: home, favorites, video, search, categories,
 * authors, comments and tags. Each value matches its constant name, and none matches a value in
 * AuthScope.
 */
package com.galraro.talimtrend.global.constants.scopes

object MainScope {
    const val ALL_SCOPE = "ALL_SCOPE"
    const val MAIN_SCOPE = "MAIN_SCOPE"
    const val HOME_SCOPE = "HOME_SCOPE"
    const val FAVORITE_SCOPE = "FAVORITE_SCOPE"
    const val VIDEO_PAGE_SCOPE = "VIDEO_PAGE_SCOPE"
    const val SEARCH_SCOPE = "SEARCH_SCOPE"
    const val ADDITION = "ADDITION"
    const val ALL_CATEGORY_SCOPE = "ALL_CATEGORY_SCOPE"
    const val CATEGORY_PAGE_SCOPE = "CATEGORY_PAGE_SCOPE"
    const val ALL_AUTHOR_SCOPE = "ALL_AUTHOR_SCOPE"
    const val AUTHOR_PAGE_SCOPE = "AUTHOR_PAGE_SCOPE"
    const val COMMENT_SCOPE = "COMMENT_SCOPE"
    const val TAG_SCOPE = "TAG_SCOPE"
}
