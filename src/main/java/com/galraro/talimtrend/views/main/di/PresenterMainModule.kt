/*
 * Registers each of the twelve main-screen presenters with Koin, each inside its own named scope,
 * so that one presenter instance lives only as long as the scope that owns it. A screen has to
 * create or open a scope under the matching name before asking for its presenter, and each
 * presenter receives its single constructor argument from the Koin graph.
 */
package com.galraro.talimtrend.views.main.di

import com.galraro.talimtrend.views.main.presenters.addition.AdditionPresenter
import com.galraro.talimtrend.views.main.presenters.all.AllPresenter
import com.galraro.talimtrend.views.main.presenters.all_authors.AllAuthorPresenter
import com.galraro.talimtrend.views.main.presenters.all_categories.AllCategoryPresenter
import com.galraro.talimtrend.views.main.presenters.author_page.AuthorPagePresenter
import com.galraro.talimtrend.views.main.presenters.category_page.CategoryPagePresenter
import com.galraro.talimtrend.views.main.presenters.comments.CommentPresenter
import com.galraro.talimtrend.views.main.presenters.favorite.FavoritePresenter
import com.galraro.talimtrend.views.main.presenters.home.HomePresenter
import com.galraro.talimtrend.views.main.presenters.search.SearchPagePresenter
import com.galraro.talimtrend.views.main.presenters.tags.TagPresenter
import com.galraro.talimtrend.views.main.presenters.video_page.VideoPagePresenter
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Scope names are matched by exact string, so a qualifier typed differently at the call site finds
 * no definition here.
 */
val presenterMainModule = module {
    scope(named("ALL_SCOPE")) {
        // Within one scope instance every request returns the same presenter, and a newly created
        // scope builds a fresh one, resolving get() by the argument's type at that moment.
        scoped { AllPresenter(get()) }
    }
    scope(named("ALL_AUTHOR_SCOPE")) {
        scoped { AllAuthorPresenter(get()) }
    }
    scope(named("ALL_CATEGORY_SCOPE")) {
        scoped { AllCategoryPresenter(get()) }
    }
    scope(named("CATEGORY_PAGE_SCOPE")) {
        scoped { CategoryPagePresenter(get()) }
    }
    scope(named("AUTHOR_PAGE_SCOPE")) {
        scoped { AuthorPagePresenter(get()) }
    }
    scope(named("VIDEO_PAGE_SCOPE")) {
        scoped { VideoPagePresenter(get()) }
    }
    scope(named("COMMENT_SCOPE")) {
        scoped { CommentPresenter(get()) }
    }
    scope(named("FAVORITE_SCOPE")) {
        scoped { FavoritePresenter(get()) }
    }
    scope(named("TAG_SCOPE")) {
        scoped { TagPresenter(get()) }
    }
    scope(named("SEARCH_SCOPE")) {
        scoped { SearchPagePresenter(get()) }
    }
    scope(named("HOME_SCOPE")) {
        scoped { HomePresenter(get()) }
    }
    // This name has no "_SCOPE" suffix, so callers must use "ADDITION" exactly.
    scope(named("ADDITION")) {
        scoped { AdditionPresenter(get()) }
    }

}
