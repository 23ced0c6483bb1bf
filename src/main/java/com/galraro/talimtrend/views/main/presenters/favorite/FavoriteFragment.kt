/*
 * Shows favorite videos from FavoritePresenter in a paged list and links to the search and tag
 * screens. setUp chooses between loading and openRegPage by the stored token, then wires the
 * listeners. The presenter replies through setVideoAdapter, which rebuilds the adapter and closes
 * the progress dialog, or through showEmptyMessage. Pull-to-refresh posts a delayed reload on a
 * Handler that onDestroyView clears, and onDestroy closes the Koin scope the presenter comes from.
 */
package com.galraro.talimtrend.views.main.presenters.favorite

import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.FavoriteVideoAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.model.main.favorite.FavVideo
import com.galraro.talimtrend.views.main.presenters.search.SearchPageFragment
import com.galraro.talimtrend.views.main.presenters.tags.TagFragment
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.replaceFragmentWithBackStack

class FavoriteFragment: BaseFragment(), FavoriteView {

    private val layoutRes = R.layout.fragment_favorite

    @InjectPresenter
    lateinit var presenter: FavoritePresenter

    /**
     * Set in onClickListener, so they exist only once setUp has run; runnable is replaced on each
     * pull.
     */
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable

    companion object{
        const val TAG = "FavoriteFragment"
        val NAV_TAG = "FavoriteFragment"
        fun newInstance(): FavoriteFragment {
            return FavoriteFragment()
        }
    }

    override fun onDestroyView() {
        // A pull-to-refresh reload still waiting needs this view: it goes with it.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Closing lets the next providePresenter build a fresh scope through getOrCreateScope;
        // with no scope open this does nothing.
        getKoin().getScopeOrNull("FAVORITE_SCOPE")?.close()
        super.onDestroy()
    }

    override fun getLayoutRes() = layoutRes

    override fun setUp(savedInstanceState: Bundle?) {
        // Any token other than this literal starts a load with the progress dialog up;
        // setVideoAdapter takes it down.
        if (presenter.token != "tokasen"){
            showProgressDialog(true)
            presenter.loadData()
        }else{
            openRegPage()
        }
        onClickListener()
    }

    override fun setVideoAdapter(data: List<FavVideo>) {
        // An empty list leaves the message as it was; only showEmptyMessage makes it visible.
        if (data.isNotEmpty()){
            view!!.findViewById<TextView>(R.id.textView3).visibility = View.GONE
        }

        view!!.findViewById<RecyclerView>(R.id.rv_fav_video_list).run {
            // Set on the first call only; later calls keep it.
            if (layoutManager == null) layoutManager = LinearLayoutManager(this@FavoriteFragment.context)
            // Each call swaps in a new adapter from data, keeping the scroll position. Reaching the
            // end of the list asks the presenter for the next page.
            swapAdapter(FavoriteVideoAdapter(data = data ,
                OnBottomReachedListener = {
                    presenter.loadDataNextPage()
                }, openVideoPage = {
                    openVideoPage(it)
                },
                openAdd = { link, id, isFavorite ->
                    openAddition(link, id, isFavorite)
                }), false)
        }
        showProgressDialog(false)
    }

    override fun showEmptyMessage() {
        view!!.findViewById<TextView>(R.id.textView3).visibility = View.VISIBLE
    }

    fun onClickListener(){
            // A Handler on the calling thread's looper; refresh posts go through it so
            // onDestroyView can cancel them.
            handler = Handler()
        view!!.findViewById<SwipeRefreshLayout>(R.id.bottom_part).setOnRefreshListener {
            // For Refresh layout
            runnable = Runnable {
                presenter.loadData()
                if (view!!.findViewById<SwipeRefreshLayout>(R.id.bottom_part) != null) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.bottom_part).isRefreshing = false
                }
            }
            // Fires after 1s
            handler.postDelayed(runnable, 1000)
        }

        view!!.findViewById<ImageView>(R.id.search_btn).setOnClickListener {
            // While fragmentManager is null a tap does nothing; otherwise fl_wrapper's content is
            // replaced and the change goes on the back stack under the given tag.
            fragmentManager?.replaceFragmentWithBackStack(R.id.fl_wrapper, SearchPageFragment.newInstance(),"SearchPageFragment")
        }
        view!!.findViewById<ImageView>(R.id.tags_btn).setOnClickListener {
            fragmentManager?.replaceFragmentWithBackStack(R.id.fl_wrapper, TagFragment.newInstance(),"TagFragment")
        }
    }

    @ProvidePresenter
    fun providePresenter(): FavoritePresenter {
        // Id and qualifier share the name that onDestroy closes, and the presenter is resolved
        // from this scope.
        return getKoin().getOrCreateScope("FAVORITE_SCOPE",
            named("FAVORITE_SCOPE")
        ).get()
    }
}
