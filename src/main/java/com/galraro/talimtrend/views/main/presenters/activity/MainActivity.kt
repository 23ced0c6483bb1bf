/*
 * Hosts the main screen as a Moxy view. It swaps tab fragments into `fl_wrapper` from the bottom
 * navigation, and it overlays a video page in the separate `fl_wrapper_video` container, so a tab
 * and a video can be present together. Opening a video shows its frame and hides the navigation,
 * and closing it does the reverse. The activity forwards orientation changes and back presses only
 * to the fragment in the video container. It also keeps the video frame's bottom margin in step
 * with the orientation.
 */
package com.galraro.talimtrend.views.main.presenters.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.arellomobile.mvp.MvpAppCompatActivity
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.base.IOnBackPressed
import com.galraro.talimtrend.global.base.OrientationChange
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.main.presenters.all.AllFragment
import com.galraro.talimtrend.views.main.presenters.favorite.FavoriteFragment
import com.galraro.talimtrend.views.main.presenters.home.HomeFragment
import com.galraro.talimtrend.views.main.presenters.profile.auth.ProfileFragment
import com.galraro.talimtrend.views.main.presenters.profile.nonauth.NonAuthProfileFragment
import com.galraro.talimtrend.views.main.presenters.video_page.VideoPageFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.clearAndReplaceFragment
import thousand.group.mybuh.global.extentions.removeFragment
import java.util.Locale

class MainActivity : MvpAppCompatActivity(), MainView {


    @InjectPresenter
    lateinit var presenter: MainPresenter
    /**
     * Mirrors the last value passed to `showNavigation`.
     */
    private var navigationVisible = false

    private val TAG = "MainActivity"

    /**
     * `getOrCreateScope` reuses an existing scope with the id `MAIN_SCOPE`, so repeated calls
     * resolve the presenter from that same scope.
     */
    @ProvidePresenter
    fun providePresenter() : MainPresenter {
        return this.getKoin().getOrCreateScope("MAIN_SCOPE", named("MAIN_SCOPE")).get()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window flags are set before `setContentView`, so the layout is inflated into a window
        // that is already fullscreen.
        makeFullScreen()
        setContentView(R.layout.activity_talim_trend)
        // Runs the launch intent through the same handler as later intents, so a launch carrying
        // an `id` extra opens that video before the home tab is loaded.
        onNewIntent(intent)
        setUp()
        openHome()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The `id` extra is a string and is parsed to an int, e.g. `"42"` opens video 42; an
        // intent without the extra does nothing.
        intent?.getStringExtra("id")?.let { openVideoPage(it.toInt()) }
    }

    /**
     * Changes the locale on the shared `Resources` configuration, so later resource lookups
     * through this activity use it.
     */
    fun setApplicationLocale(locale: String) {
        val resources: Resources = resources
        val dm: DisplayMetrics = resources.displayMetrics
        val config: Configuration = resources.configuration
        config.setLocale(Locale(locale))
        resources.updateConfiguration(config, dm)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only the fragment in the video container is told about the new orientation, and only if
        // it implements `OrientationChange`.
        val f = supportFragmentManager.findFragmentById(R.id.fl_wrapper_video)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (f as? OrientationChange)?.onConfigurationChange(true)
            deleteMargin(true)
        } else {
            (f as? OrientationChange)?.onConfigurationChange(false)
            deleteMargin(false)
        }
    }

    fun lockOrientationChange(lock: Boolean){
        // `true` pins the screen to user portrait; `false` releases the lock so the system picks
        // the orientation again.
        requestedOrientation = if (lock) ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT else ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    }


    fun changeOrientationToLandscape(shouldLandscape: Boolean) {
        this.requestedOrientation = if (shouldLandscape) {
            ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
        } else {
            ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
    }

    fun checkLandscapeOrientation(): Boolean {
        return this.resources.configuration.orientation ==
                Configuration.ORIENTATION_LANDSCAPE
    }

    private fun setUp(){
        // Starts in locked portrait; the lock is lifted only by a later call with `false`.
        lockOrientationChange(true)
        // The device token is stored asynchronously, whenever the instance-id task succeeds;
        // nothing here waits for it.
        FirebaseInstanceId.getInstance().instanceId.addOnSuccessListener{
            if (it != null){
                Log.i("FMService", "firebase")
                LocalStorage.deviceToken = it.token
                    Log.i("ssdd", "device token received")
            }
        }
        Log.e("lang", LocalStorage.language)
        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener {
            // The last fragment in the manager can be the video page rather than the current tab,
            // in which case any tab tap reopens its tab.
            val fragment = if (supportFragmentManager.fragments.isNotEmpty()){
                supportFragmentManager.fragments.last()
            }else{
                null
            }
            when (it.itemId){
                R.id.all->{
                    // Each branch reopens a tab only if the last fragment is of a different type,
                    // e.g. tapping Home while `HomeFragment` is last does nothing.
                    if(fragment !is AllFragment){
                        openAll()
                    }
                }
                R.id.favorite->{
                    if(fragment !is FavoriteFragment){
                        openFavorite()
                    }
                }
                R.id.home->{
                    if (fragment !is HomeFragment){
                        openHome()
                    }
                }
                R.id.profile->{
                    // An access token equal to the literal `"tokasen"` routes to the non-auth
                    // profile; any other value opens `ProfileFragment`.
                    if (LocalStorage.accessToken != "tokasen"){
                        if (fragment !is ProfileFragment){
                            openProfile()
                        }
                    }else {
                        if (fragment !is NonAuthProfileFragment){
                            openNonAuthProfile()
                        }
                    }
                }

            }
            // Returning `true` for every item makes the tapped item the selected one, even when no
            // fragment was replaced.
            return@setOnNavigationItemSelectedListener true
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "check")
    }

    override fun openVideoPage(id: Int) {
        // Shows the video frame and hides the bottom navigation before the new `VideoPageFragment`
        // replaces whatever was in the video container.
        putVisible(true)
        showNavigation(false)
        supportFragmentManager.clearAndReplaceFragment(R.id.fl_wrapper_video, VideoPageFragment.newInstance(id), "VideoPageFragment")
    }

    override fun openRegPage() {
    }
    override fun openAddition(
        link: String,
        id: Int,
        isFavorite: Boolean
    ) {
    }

    fun putVisible(visible: Boolean){
        if (visible){
            findViewById<FrameLayout>(R.id.video_page_main).visibility = View.VISIBLE
                }else{
            // Removal is by the tag `"VideoPageFragment"` that `openVideoPage` uses. `INVISIBLE`
            // keeps the frame's layout space, unlike the `GONE` used for the navigation.
            supportFragmentManager.removeFragment("VideoPageFragment")
                findViewById<FrameLayout>(R.id.video_page_main).visibility = View.INVISIBLE
        }
    }

    fun showNavigation(visible: Boolean){
        if(visible){
            findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.VISIBLE
            navigationVisible = true
        }else{
            findViewById<BottomNavigationView>(R.id.bottom_navigation).visibility = View.GONE
            navigationVisible = false
        }
    }

    override fun closeKeyboard(activity: FragmentActivity?) {
        // Does nothing when the activity is null or no view in it has focus.
        activity?.let { activity ->
            activity.currentFocus?.let { view ->
                val imm = activity.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }
    }

    override fun putLanguage() {
    }

    override fun showProgressDialog(progress: Boolean) {
    }


    private fun openNonAuthProfile(){
            supportFragmentManager.clearAndReplaceFragment(R.id.fl_wrapper, NonAuthProfileFragment.newInstance(), "ProfileFragment")
    }

    private fun openProfile(){
        supportFragmentManager.clearAndReplaceFragment(R.id.fl_wrapper, ProfileFragment.newInstance(), "ProfileFragment")
    }

    private fun openFavorite(){
        supportFragmentManager.clearAndReplaceFragment(R.id.fl_wrapper, FavoriteFragment.newInstance(), "FavoriteFragment")
    }

    private fun openHome(){
        supportFragmentManager.clearAndReplaceFragment(R.id.fl_wrapper,HomeFragment.newInstance(), "HomeFragment")
    }

    private fun openAll(){
        supportFragmentManager.clearAndReplaceFragment(R.id.fl_wrapper, AllFragment.newInstance(), "AllFragment")
    }


    fun setMarginsInPx(view: View, left: Int, top: Int, right: Int, bottom: Int) {
        // Margins are applied only when the view's layout params support them; otherwise the call
        // is silently ignored.
        if (view.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = view.layoutParams as ViewGroup.MarginLayoutParams
            p.setMargins(left, top, right, bottom)
            // `requestLayout` is needed for the new margins to take effect on screen.
            view.requestLayout()
        }
    }

    fun deleteMargin(hide: Boolean){
        // In landscape the video frame gets no margins. In portrait its bottom margin is the pixel
        // size of `_45sdp`.
        val height = resources.getDimensionPixelSize(R.dimen._45sdp)
        if(hide){
            setMarginsInPx(findViewById<FrameLayout>(R.id.video_page_main), 0, 0, 0, 0)
        }
        else {
            setMarginsInPx(findViewById<FrameLayout>(R.id.video_page_main), 0, 0, 0, height)
        }
    }

    fun makeFullScreen(){
        this.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }


    override fun onBackPressed() {
        // Back presses reach only a fragment in the video container that implements
        // `IOnBackPressed`; with no such fragment, the press has no effect here.
        val f = supportFragmentManager.findFragmentById(R.id.fl_wrapper_video)
        (f as? IOnBackPressed)?.onBackPressed()
    }
}
