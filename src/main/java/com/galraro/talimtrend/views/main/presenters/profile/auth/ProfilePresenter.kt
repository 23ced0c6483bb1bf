/*
 * Drives the profile screen. It fetches the user's profile, copies its fields into LocalStorage,
 * and sends the name, avatar URL, language and notification flag to the view. A Paginator loads
 * recent videos page by page through the interactor. Each Rx request reports back through
 * viewState, so its results reach the screen via the ProfileView$$State buffer. getProfileData
 * starts both loads. LocalStorage is the state shared with the rest of the app, and logOut and
 * pushNot rewrite its token and flags.
 */
package com.galraro.talimtrend.views.main.presenters.profile.auth

import android.util.Log
import android.view.View
import com.arellomobile.mvp.InjectViewState
import com.galraro.talimtrend.global.presentation.BasePresenter
import com.galraro.talimtrend.global.presentation.Paginator
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.auth.login.MainResponse
import com.galraro.talimtrend.model.auth.login.User
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import com.galraro.talimtrend.views.auth.interactors.UserInteractor
import io.reactivex.Single
import retrofit2.Response

/**
 * Lets Moxy create the view state that ProfilePresenter$$ViewStateProvider supplies, so viewState
 * can be used in the callbacks below.
 */
@InjectViewState
class ProfilePresenter(private var userInteractor: UserInteractor) :
    BasePresenter<ProfileView>() {
    var profileData: User? = null
    var TAG = "ProfilePresenter"
    /**
     * Pages are fetched through getRecentVideos.
     */
    private val paginator = Paginator(
        { page ->
            getRecentVideos(
                page
            )
        },
        object : Paginator.ViewController<RecommendedVideo> {
            // The paginator's progress callbacks do nothing here, so loading shows no indicator.
            override fun showEmptyProgress(show: Boolean) {}
            // Every failure or empty outcome makes the same call, an empty list with View.GONE, so
            // the video section is hidden rather than showing an error.
            override fun showEmptyError(show: Boolean, error: Throwable?) {
                viewState.setVideoAdapter(emptyList(), View.GONE)
            }

            override fun showEmptyView(show: Boolean) {
                viewState.setVideoAdapter(emptyList(), View.GONE)
            }

            // This is the only path that makes the section visible, and it passes the paginator's
            // list on unchanged.
            override fun showData(show: Boolean, data: List<RecommendedVideo>) {
                viewState.setVideoAdapter(data, View.VISIBLE)
            }

            override fun showErrorMessage(error: Throwable) {
                viewState.setVideoAdapter(emptyList(), View.GONE)
            }

            override fun showRefreshProgress(show: Boolean) {}
            override fun showPageProgress(show: Boolean) {}
        })

    fun loadData() {
        paginator.refresh()
    }

    fun loadDataNextPage() {
        paginator.loadNewPage()
    }

    /**
     * The request is a Single, so done runs once, after either a response with any status code or
     * a printed error.
     */
    fun logOut(done: () -> Unit) {

        val d = userInteractor.logOut()
                .subscribe(
                        { response: Response<MainResponse> ->
                            if (response.code() == 200) {
                                // Both status branches store the same value, so the token is
                                // replaced whatever code comes back, while a network error leaves
                                // it as it was.
                                LocalStorage.accessToken = "tokasen"
                            } else {
                                LocalStorage.accessToken = "tokasen"
                            }
                            done()
                        }
                ) { t: Throwable -> t.printStackTrace(); done() }
        connect(d)

    }

    fun getProfileData() {
        // Logs the currently stored id at error level before the request below refreshes it.
        Log.e("My message", LocalStorage.id.toString())
        // The profile request and the video refresh both start here, and loadData does not wait
        // for saveProfileData's response, so the two results can arrive in either order.
        saveProfileData()
        loadData()
    }

    private fun getRecentVideos(page: Int): Single<List<RecommendedVideo>> {

        return userInteractor.getRecentVideo(page)
    }

    private fun saveProfileData() {
        val d = userInteractor.getProfileData()
            .subscribe(
                { profileResponse: Response<User> ->
                    if (profileResponse.code() == 200) {
                        val profile = profileResponse.body()
                        // A 200 reply must carry a body with a non-null id, or the !! operators
                        // throw inside this callback. The other fields go through toString, so a
                        // null first_name is stored as the text null.
                        LocalStorage.id = profile!!.id!!
                        LocalStorage.name = profile.first_name.toString()
                        LocalStorage.surname = profile.last_name.toString()
                        LocalStorage.avatar = profile.avatar.toString()
                        LocalStorage.phone = profile.phone.toString()
                        val name =
                            LocalStorage.name + " " + LocalStorage.surname
                        val avatar =
                            "https://backend.example/" + LocalStorage.avatar
                        val lang = profile.local_lang.toString()
                        val notification = profile.notification
                        // changeSwitch mirrors the stored flag, so it starts from the server's.
                        LocalStorage.push = notification == 1
                        if (notification != null && notification == 1) {
                            viewState.setProfile(name, avatar, lang, true)
                        } else {
                            viewState.setProfile(name, avatar, lang, false)
                        }
                    } else {
                        // Any status other than 200 clears all stored user data, and the view is
                        // not updated.
                        LocalStorage.deleteStorageData()
                    }
                }
            ) { t: Throwable -> t.printStackTrace() }
        connect(d)

    }

    /**
     * Once the request succeeds, whatever its status code, this flips both sound and push and asks
     * the view to toggle its switch, so push true becomes false. A failed request only prints the
     * error and leaves both flags and the switch unchanged.
     */
    fun pushNot() {

        userInteractor.pushNot()
                .subscribe(
                        { _: Response<MainResponse> ->
                            LocalStorage.sound = !LocalStorage.sound
                            LocalStorage.push = !LocalStorage.push
                            viewState.changeSwitch()
                        }
                ) { t: Throwable -> t.printStackTrace() }

    }
}
