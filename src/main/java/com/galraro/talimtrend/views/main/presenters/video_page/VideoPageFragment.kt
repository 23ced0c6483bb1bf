/*
 * Shows one video page: the video id comes from the arguments, an ExoPlayer is built, and the
 * presenter is asked to load the page, its comments and its recommendations. The results come back
 * through setVideoInfo, setComment and setRecommended. setVideoInfo fills the views, starts
 * playback and wires the like, favorite, subscribe and download buttons, whose handlers change
 * local flags and counters before calling the presenter. The MotionLayout video_page moves between
 * the full page and a minimized player, and swipeDown and swipeUp drive it together with
 * MainActivity's navigation and orientation lock. The player is created in setUp and released in
 * onDestroy, so every player call depends on setPlayer having run first.
 */
package com.galraro.talimtrend.views.main.presenters.video_page

import android.Manifest
import android.annotation.SuppressLint
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.CommentAdapter
import com.galraro.talimtrend.global.adapters.RecommendedVideoAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.global.base.IOnBackPressed
import com.galraro.talimtrend.global.base.OrientationChange
import com.galraro.talimtrend.global.extentions.showCount
import com.galraro.talimtrend.model.main.video_page.VideoAuthor
import com.galraro.talimtrend.model.main.video_page.NextVideo
import com.galraro.talimtrend.model.main.video_page.PrevVideo
import com.galraro.talimtrend.model.main.video_page.VideoPage
import com.galraro.talimtrend.model.main.video_page.comment.Comment
import com.galraro.talimtrend.model.main.video_page.recommended_video.RecommendedVideo
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import com.galraro.talimtrend.views.main.presenters.author_page.AuthorPageFragment
import com.galraro.talimtrend.views.main.presenters.comments.CommentFragment
import com.galraro.talimtrend.views.main.presenters.video_settings.choose_setting.ChooseSetFragment
import kotlinx.android.synthetic.main.fragment_video_page.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.addFragmentWithBackStack
import thousand.group.mybuh.global.extentions.replaceFragmentWithBackStack
import thousand.group.mybuh.global.extentions.setCircleImageUrl
import thousand.group.mybuh.global.extentions.setImageUrl
import thousand.group.mybuh.global.utils.helpers.DateParser

/**
 * Implements VideoPageView for the presenter's callbacks, IOnBackPressed for back handling, and
 * OrientationChange so the host can switch the motion scene.
 */
class VideoPageFragment : BaseFragment(), VideoPageView, IOnBackPressed, OrientationChange {

    /**
     * Built in setPlayer with the app's user agent; setVideoPlayer uses it to create each
     * progressive media source.
     */
    private lateinit var mediaDataSourceFactory: DataSource.Factory
    /**
     * Assigned by VideoPageFragment$$PresentersBinder from the instance that providePresenter
     * returns.
     */
    @InjectPresenter
    lateinit var presenter: VideoPagePresenter
    /**
     * Created in setPlayer and released in onDestroy; onPause and the dismiss button only pause
     * it.
     */
    private lateinit var simpleExoPlayer: SimpleExoPlayer
    private val layoutRes = R.layout.fragment_video_page
    /**
     * Hold the server's is_favorite and is_liked values from setVideoInfo; the click handlers flip
     * them locally before telling the presenter.
     */
    private var favorite : Boolean = false
    private var liked : Boolean = false
    private lateinit var  adapter : RecommendedVideoAdapter
    /**
     * Whether tv_description is shown; it starts false, and showDescription toggles it together
     * with the view.
     */
    private var expanded: Boolean = false

    /**
     * Full media URL of the current video, set in setVideoInfo and used for both sharing and
     * downloading; it stays empty until then.
     */
    private var link = ""
    /**
     * Author full name, " - " and video title; startDownloading builds the file name from it.
     */
    private var nameVideo = ""
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    private val storagePermissionCode=1000

    override fun getLayoutRes(): Int{
        return layoutRes
    }

    /**
     * Gets the presenter from the Koin scope VIDEO_PAGE_SCOPE and creates that scope if it is
     * absent; onDestroy closes the scope by the same id.
     */
    @ProvidePresenter
    fun providePresenter(): VideoPagePresenter {
        val scopeID = "VIDEO_PAGE_SCOPE"
        val scope = getKoin().getOrCreateScope(scopeID, named(scopeID))
        return scope.get()
    }

    /**
     * Stops and releases the player before closing the Koin scope; getScopeOrNull lets this pass
     * when the scope is already gone.
     */
    override fun onDestroy() {
        simpleExoPlayer.playWhenReady = false
        simpleExoPlayer.release()
        getKoin().getScopeOrNull("VIDEO_PAGE_SCOPE")?.close()
        super.onDestroy()
    }

    /**
     * Order matters: initBundle sets presenter.id before the presenter's load calls, and
     * setAnimation creates the adapter that setRecommended later fills.
     */
    override fun setUp(savedInstanceState: Bundle?) {
        initBundle()
        setPlayer()
        setAnimation()
        onClickListener()
        presenter.setVideoPage()
        presenter.setComments()
        presenter.loadData()

    }

    /**
     * Unlocks orientation so the full page can rotate, clips the video containers to their
     * outlines, and creates the player and data source factory that setVideoPlayer needs.
     */
    private fun setPlayer(){
        (activity as MainActivity).lockOrientationChange(false)
        video_part.clipToOutline = true
        cs_video.clipToOutline = true

        simpleExoPlayer = SimpleExoPlayer.Builder(requireContext()).build()
        mediaDataSourceFactory = DefaultDataSourceFactory(
            requireContext(),
            Util.getUserAgent(requireContext(), "mediaPlayerSample")
        )
    }

    /**
     * The first lambda asks the presenter for the next page of recommendations; the second opens a
     * tapped video by its id. The list scrolls horizontally.
     */
    private fun initAdapter(){
        adapter = RecommendedVideoAdapter( {
            presenter.loadDataNextPage()
        },{ openVideoPage(it) })

        rv_rec_videos.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        rv_rec_videos.adapter = adapter
    }

    /**
     * Shows the progress dialog, which setRecommended or setVideoInfo hides again. Without
     * arguments, presenter.id keeps its prior value; if the arguments lack BUNDLE_ID, getInt gives
     * 0.
     */
    private fun initBundle() {
        showProgressDialog(true)
        closeKeyboard(activity)
        val bundle = arguments
        Log.e("id in init bundle",bundle?.getInt("BUNDLE_ID").toString()    )

        if (bundle != null) {
            presenter.id = bundle.getInt("BUNDLE_ID")
        }
    }

    override fun setRecommended(data: List<RecommendedVideo>) {
        adapter.setData(data)
        showProgressDialog(false)
    }

    /**
     * Makes viewStub visible, builds the recommendation adapter, and listens to the MotionLayout's
     * transitions.
     */
    private fun setAnimation() {
        viewStub.visibility = View.VISIBLE
        initAdapter()
        video_page.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {

            }

            override fun onTransitionStarted(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int
            ) {
                // During a transition the layout fills its parent so the animation has room; on
                // completion it goes back to wrapping its content.
                motionLayout?.layoutParams?.height = ConstraintLayout.LayoutParams.MATCH_PARENT
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                video_page.layoutParams.height = ConstraintLayout.LayoutParams.WRAP_CONTENT
            }

        })
    }


    /**
     * Loads the landscape motion scene and switches the fullscreen icon to its exit form;
     * doPortrait does the reverse.
     */
    private fun doLandscape() {
        video_page.loadLayoutDescription(R.xml.activity_main_land)
        bt_fullscreen.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp)

    }

    private fun doPortrait() {
        video_page.loadLayoutDescription(R.xml.activity_main_scene)
        bt_fullscreen.setImageResource(R.drawable.ic_fullscreen)

    }

    /**
     * Prepares a progressive source for url without resetting position or state, and plays as soon
     * as it is ready; the player is then attached to video_play with a transparent shutter.
     */
    private fun setVideoPlayer(url: String) {
        val mediaSource = ProgressiveMediaSource.Factory(mediaDataSourceFactory)
            .createMediaSource(Uri.parse(url))
        simpleExoPlayer.prepare(mediaSource, false, false)
        simpleExoPlayer.playWhenReady = true
        video_play.setShutterBackgroundColor(Color.TRANSPARENT)
        video_play.player = simpleExoPlayer
        video_play.requestFocus()
    }

    /**
     * Called back from ChooseSetFragment; a speed of 1.5 plays at one and a half times normal.
     */
    fun changePlaybackSpeed(speed: Float) {
        simpleExoPlayer.playbackParameters = PlaybackParameters(speed)
    }

    /**
     * Wires the buttons that need no loaded data; buttons that depend on the video are wired in
     * setVideoInfo and its helpers.
     */
    private fun onClickListener() {
        settings?.setOnClickListener {
            ChooseSetFragment{
                changePlaybackSpeed(it)
            }.show(fragmentManager!!, "ChooseSetFragment")
        }

        // In portrait, back minimizes the player; in landscape it only returns to portrait.
        back_btn?.setOnClickListener {
            if (!(activity as MainActivity).checkLandscapeOrientation()) swipeDown()
            else{
                (activity as MainActivity).changeOrientationToLandscape(false)
            }
        }

        textBottom.setOnClickListener {
            swipeUp()
        }

        // Toggles between landscape and portrait through MainActivity, based on its current
        // orientation.
        bt_fullscreen.setOnClickListener {
            if (!(activity as MainActivity).checkLandscapeOrientation()) (activity as MainActivity).changeOrientationToLandscape(true)
            else (activity as MainActivity).changeOrientationToLandscape(false)
        }
        // The title and the expand arrow both toggle the description.
        textView7.setOnClickListener {
            showDescription()
        }
        expand_desc.setOnClickListener {
            showDescription()
        }


        // Both comment areas open the same comment screen for presenter.id.
        ly_comment_leave.setOnClickListener {
            openComment(presenter.id)

        }

        ly_comments.setOnClickListener {
            openComment(presenter.id)

        }

        // Pauses playback and asks MainActivity to hide the page; the player is not released here.
        dismiss.setOnClickListener {
            simpleExoPlayer.playWhenReady = false
            (activity as MainActivity).putVisible(false)

        }

        // Shares link as plain text; link is empty if this is tapped before setVideoInfo has run.
        ly_share.setSafeOnClickListener {
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(Intent.EXTRA_TEXT, link)
            startActivity(
                Intent.createChooser(
                    shareIntent,
                    "Поделиться с ссылкой"
                )
            )
        }
    }

    /**
     * Adds a CommentFragment for this video into fl_comment and keeps it on the back stack.
     */
    private fun openComment(id: Int) {
        fragmentManager?.addFragmentWithBackStack(
            R.id.fl_comment,
            CommentFragment.newInstance(id),
            "CommentFragment"
        )
    }

    /**
     * Called when the page data arrives. The flags and first backgrounds are set before the click
     * handlers are attached, so the first tap flips from the server state. Media paths are
     * relative and get the media base URL as a prefix.
     */
    override fun setVideoInfo(data: VideoPage) {
        activeSubscribeVideo(data.author.subscribers_count, data.author.is_subscribed)
        favorite = data.video.is_favorite
        liked = data.video.is_liked
        if(liked) ly_like.setBackgroundResource(R.drawable.unsubscribe_btn)
        if(favorite) ly_fav.setBackgroundResource(R.drawable.unsubscribe_btn)
        activeLikeVideo(data.video.number_of_likes)
        setFavorite()
        textView7.text = data.video.name
        setVideoPlayer("https://media.videoportal.example/"+data.video.path)
        tv_views1.text = data.video.number_of_views.toString()
        tv_time1.text = DateParser.getTime(data.video.created_at)
        tv_category1.text = data.video.category
        textView2.text = data.video.number_of_likes.toString()
        tv_description.text = data.video.description
        author_title2.text = data.author.first_name+" "+data.author.last_name
        textView17.text = data.video.name


        setAuthorInfo(data.video.author)
        // link serves both sharing and downloading; nameVideo becomes the download file name.
        link ="https://media.videoportal.example/"+ data.video.path
        nameVideo = data.author.first_name+" "+data.author.last_name+" - "+data.video.name
        // Only wires the download button; nothing is fetched until it is tapped.
        downloadVideo()


        // The next and previous cards are hidden when the server sends no such video.
        if(data.nextVideo != null) {
            setNextVideo(data.nextVideo)
        } else ly_next_video.visibility = View.GONE
        if(data.prevVideo != null) {
            setPreviousVideo(data.prevVideo)
        } else ly_previous_video.visibility = View.GONE

        // Hides the dialog that initBundle showed.
        showProgressDialog(false)

    }

    /**
     * Tapping the channel minimizes the player and replaces fl_wrapper with the author's page,
     * which goes on the back stack.
     */
    private fun setAuthorInfo(data: VideoAuthor) {
        author_title.text = data.first_name+" "+data.last_name
        iv_logo.setCircleImageUrl("https://media.videoportal.example/"+data.avatar)
        // For example, a video_count of 12 shows "12 видео •".
        textView4.text = data.video_count.toString()+" видео"+" •"

        textView5.showCount(data.subscribers_count)

        ly_channel_part.setSafeOnClickListener {
            swipeDown()
            fragmentManager?.replaceFragmentWithBackStack(R.id.fl_wrapper, AuthorPageFragment.newInstance(data.id), "AuthorPageFragment")
        }


    }

    /**
     * Fills the next-video card. Tapping the card opens that video, and the three-dots button
     * passes its full URL, id and favorite flag to openAddition.
     */
    private fun setNextVideo(data: NextVideo) {
        iv_image.setImageUrl("https://media.videoportal.example/"+data.preview)
        tv_title.text = data.name
        tv_times.text = data.duration
        tv_views.text = data.number_of_views.toString()
        tv_time.text = DateParser.getTime(data.created_at)
        tv_category.text = data.category
        iv_logo_next.setCircleImageUrl("https://media.videoportal.example/"+data.author.avatar)
        tv_channel.text = data.author.first_name + " "+ data.author.last_name
        tv_chart.text = data.status

        ly_next_video.setSafeOnClickListener {
            openVideoPage(data.id)
        }

        three_points.setSafeOnClickListener {
            openAddition("https://media.videoportal.example/"+data.path,data.id, data.is_favorite)
        }
    }

    /**
     * Does the same as setNextVideo for the previous-video card and its _prev views.
     */
    private fun setPreviousVideo(data: PrevVideo) {
        Log.e("Name", data.name)
        iv_image_prev.setImageUrl("https://media.videoportal.example/"+data.preview)
        tv_times_prev.text = data.duration
        tv_title_prev.text = data.name
        tv_views_prev.text = data.number_of_views.toString()
        tv_time_prev.text = DateParser.getTime(data.created_at)
        tv_category_prev.text = data.category
        iv_logo_prev.setCircleImageUrl("https://media.videoportal.example/"+data.author.avatar)
        tv_channel_prev.text = data.author.first_name + " "+ data.author.last_name
        tv_chart_prev.text = data.status

        ly_previous_video.setSafeOnClickListener {
            openVideoPage(data.id)
        }

        three_points_prev.setSafeOnClickListener {
            openAddition("https://media.videoportal.example/"+data.path,data.id, data.is_favorite)
        }
    }

    /**
     * Builds a new vertical layout manager and adapter on each call, replacing any comments shown
     * before.
     */
    override fun setComment(data: List<Comment>) {
        rv_comment.layoutManager = LinearLayoutManager(context)
        rv_comment?.adapter = CommentAdapter( data )
    }

    /**
     * subscribers is a local counter captured by the listener, so each toggle moves from the last
     * shown count: 10 becomes 11 on check and 10 again on uncheck. isChecked is set before the
     * listener is attached, so the starting state does not call subscribe.
     */
    @SuppressLint("ResourceType")
    private fun activeSubscribeVideo(subCount: Int, isSubscribe: Boolean) {
        var subscribers = subCount
        subscribe_auth.isChecked = isSubscribe
        if (subscribe_auth.isChecked) subscribe_auth.setBackgroundResource(R.drawable.unsubscribe_btn)
        subscribe_auth.setOnCheckedChangeListener { _, isChecked ->
            if(presenter.getToken() != "tokasen") {
                presenter.subscribe(1)
                if (isChecked) {
                    textView5.showCount(++subscribers)
                    subscribe_auth.setBackgroundResource(R.drawable.unsubscribe_btn)
                } else {
                    textView5.showCount(--subscribers)
                    subscribe_auth.setBackgroundResource(R.drawable.subscribe_btn)
                }
            } else {
                // When getToken returns "tokasen", the registration page opens and the switch is
                // set back to unchecked.
                openRegPage()
                subscribe_auth.isChecked = false
            }
        }
    }

    @SuppressLint("ResourceType")
    private fun activeLikeVideo(likeCount: Int) {
        var likes = likeCount
        ly_like.setOnClickListener {
            if(presenter.getToken() != "tokasen") {
                liked = !liked
                presenter.like()
                if (liked) {
                    textView2.showCount(++likes, false)
                    ly_like.setBackgroundResource(R.drawable.unsubscribe_btn)
                } else {
                    textView2.showCount(--likes, false)
                    ly_like.setBackgroundResource(R.drawable.subscribe_btn)
                }
            } else openRegPage()
        }
    }

    @SuppressLint("ResourceType")
    private fun setFavorite() {
        ly_fav.setOnClickListener {
            if(presenter.getToken() != "tokasen") {
                favorite = !favorite
                presenter.favorite()
                if(favorite) ly_fav.setBackgroundResource(R.drawable.unsubscribe_btn)
                else ly_fav.setBackgroundResource(R.drawable.subscribe_btn)
            } else openRegPage()
        }
    }

    /**
     * On API 23 and up, a denied WRITE_EXTERNAL_STORAGE permission is requested first, and the
     * download then starts from onRequestPermissionsResult; otherwise it starts at once.
     */
    private fun downloadVideo(){
        ly_out.setOnClickListener {
            Toast.makeText(context, "Начинается скачивание...", Toast.LENGTH_SHORT).show()
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                //ask for the storage permission if it is not granted yet
                if (activity?.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        storagePermissionCode
                    )
                } else {
                    startDownloading()
                }
            }
            else
                startDownloading()

        }
    }
    /**
     * Wi-Fi or mobile data is allowed, and the notification stays after completion. The file goes
     * to the public Downloads folder as nameVideo (its slashes made "_") plus ".mp4".
     */
    private fun startDownloading(){
        val request = DownloadManager.Request(Uri.parse(link))
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI or
                DownloadManager.Request.NETWORK_MOBILE)
        request.setTitle("Download")
        request.setDescription("The file is downloading... ")
        request.allowScanningByMediaScanner()
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
        // For example, "A B - Part 1/2" becomes "A B - Part 1_2.mp4".
        val name = nameVideo.replace('/', '_')+".mp4"
        Log.e("link", name)
        request.setDestinationInExternalPublicDir(
            Environment.DIRECTORY_DOWNLOADS,
            name)

        //get download service and enqueue file
        val manager = activity?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        manager.enqueue(request)

    }

    /**
     * Pauses playback when the fragment leaves the foreground; the player is not released.
     */
    override fun onPause() {
        simpleExoPlayer.playWhenReady = false
        super.onPause()
    }

    /**
     * Only the storage request code is handled, and the first result decides whether the download
     * starts.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        when(requestCode){
            storagePermissionCode -> {
                if(grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    startDownloading()
                }
                else{
                    context?.let { Toast.makeText(it, "Permission denied", Toast.LENGTH_SHORT).show() }
                }
            }
        }
    }

    /**
     * Toggles tv_description between gone and visible and records the state in expanded.
     */
    private fun showDescription() {
        if (expanded) {
            tv_description.visibility = View.GONE
            expanded = false
        } else {
            tv_description.visibility = View.VISIBLE
            expanded = true
        }
    }

    /**
     * Minimizes the player to the end state, shows navigation and locks orientation; swipeUp
     * reverses all three.
     */
    private fun swipeDown() {
        (activity as MainActivity).showNavigation(true)
        (activity as MainActivity).lockOrientationChange(true)
        video_page.transitionToEnd()
    }

    private fun swipeUp() {
        (activity as MainActivity).showNavigation(false)
        (activity as MainActivity).lockOrientationChange(false)
        video_page.transitionToStart()
    }



    /**
     * In landscape, back returns to portrait; otherwise it minimizes the player. It returns false
     * in both cases.
     */
    override fun onBackPressed(): Boolean {
        if((activity as MainActivity).checkLandscapeOrientation()){
            (activity as MainActivity).changeOrientationToLandscape(false)
        }else swipeDown()
        return false
    }

    /**
     * land is true for landscape; each branch loads the matching motion scene.
     */
    override fun onConfigurationChange(land: Boolean) {
        if(land) doLandscape()
        else doPortrait()
    }

    companion object {
        const val TAG = "VideoPageFragment"
        val NAV_TAG: String = VideoPageFragment.TAG

        /**
         * Stores id under BUNDLE_ID, which initBundle reads back into presenter.id.
         */
        fun newInstance(id: Int): VideoPageFragment {
            val bundle = Bundle()
            val videoPageFragment = VideoPageFragment()
            Log.e("init id", id.toString())
            bundle.putInt("BUNDLE_ID", id)
            videoPageFragment.arguments = bundle
            return videoPageFragment
        }
    }
}
