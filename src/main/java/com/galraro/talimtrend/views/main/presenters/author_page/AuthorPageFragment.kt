/*
 * Shows one author's page. setUp reads the author id from the arguments into the presenter, builds
 * the video list, then asks the presenter for the author info and the first page of videos.
 * Results come back through the AuthorPageView methods: setAuthorPage fills the header and wires
 * up the subscribe toggle, and setVideoAdapter hands video items to the adapter. The presenter
 * comes from a Koin scope that lives until onDestroy closes it.
 */
package com.galraro.talimtrend.views.main.presenters.author_page

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.Log
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.ChannelVideoAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.global.extentions.showCount
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.main.author.Author
import com.galraro.talimtrend.model.main.channel.Data
import kotlinx.android.synthetic.main.fragment_channel_page.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.setImageUrl

@Suppress("DEPRECATION")
class AuthorPageFragment : BaseFragment(),AuthorPageView {

    /**
     * lateinit and set only in initAdapter, so setVideoAdapter must not run before setUp has built
     * the adapter.
     */
    private lateinit var adapter: ChannelVideoAdapter

    private val layoutRes = R.layout.fragment_channel_page

    override fun getLayoutRes(): Int {
        return layoutRes
    }

    @InjectPresenter
    lateinit var presenter: AuthorPagePresenter

    /**
     * Runs on every setAuthorPage. id goes to presenter.subscribe, and count is the local
     * count that the listener changes.
     */
    private fun onClickListener(id:Int,subCount:Int,isSubscribed:Boolean) {
        back_auth_btn.setSafeOnClickListener {
            fragmentManager?.popBackStack()
            }

        // This is set before the listener below is attached, so the initial state is not treated
        // as a tap by the new listener.
        subscribe_btn.isChecked = isSubscribed
        // This local copy is what the listener changes. For example, with subCount 10, checking
        // gives 11 and unchecking gives 10 again. It restarts from the server value on each
        // setAuthorPage.
        var count = subCount

        // Only the subscribed case is restyled here; otherwise the layout's own background stays.
        if(subscribe_btn.isChecked){
            subscribe_btn.setBackgroundResource(R.drawable.unsubscribe_btn)
        }

        // "tokasen" is the access token of a user who is not signed in
        subscribe_btn.setOnCheckedChangeListener { _, isChecked ->
            if(LocalStorage.accessToken != "tokasen"){
                // The same request, with 1, is sent whether the box was checked or unchecked. Only
                // the shown count and background depend on isChecked.
                presenter.subscribe(id,1)
                if(isChecked) {
                    sub_count.showCount(++count, false)
                    subscribe_btn.setBackgroundResource(R.drawable.unsubscribe_btn)
                }

                else {
                    sub_count.showCount(--count, false)
                    subscribe_btn.setBackgroundResource(R.drawable.subscribe_btn)

                }
            }
            else{
                openRegPage()
                // Unchecks the box again so that a guest's tap does not leave it checked.
                subscribe_btn.isChecked = false
            }
        }

    }


    override fun setUp(savedInstanceState: Bundle?) {
        // initBundle must come first: both presenter requests read the id it sets, and would ask
        // for id 0 otherwise. initAdapter must also come before any setVideoAdapter.
        initBundle()
        initAdapter()
        presenter.getAuthorInfo()
        presenter.loadData()
    }

    /**
     * A missing arguments Bundle leaves the presenter id at 0, and getInt also gives 0 when the
     * key is absent.
     */
    private fun initBundle(){
        Log.e("id in init bundle",arguments?.getInt("BUNDLE_ID").toString())
        arguments?.let {
            presenter.setId(it.getInt("BUNDLE_ID"))
        }
    }

    @ProvidePresenter
    fun providePresenter(): AuthorPagePresenter {
        // getOrCreateScope reuses the open scope with this fixed id, so the presenter is taken
        // from that scope rather than built from scratch each time.
        return getKoin().getOrCreateScope("AUTHOR_PAGE_SCOPE", named("AUTHOR_PAGE_SCOPE"))
                .get()
    }

    override fun onDestroy() {
        // Closing the scope lets a later page get a fresh scope and presenter. getScopeOrNull
        // returns null instead of failing when no scope is open.
        getKoin().getScopeOrNull("AUTHOR_PAGE_SCOPE")?.close()
        super.onDestroy()
    }

    companion object {
        const val TAG = "CategoryPageFragment"

        fun newInstance(id:Int): AuthorPageFragment {
            val fragment =  AuthorPageFragment()
            val bundle = Bundle()
            Log.e("init id",id.toString())
            // initBundle reads this back under the same key.
            bundle.putInt("BUNDLE_ID",id)
            fragment.arguments = bundle
            return fragment
        }

        var NAV_TAG = TAG
            private set
    }

    override fun setAuthorPage(data: Author) {
        // This runs on every author update, so the toggle and its count restart from the server's
        // values each time.
        onClickListener(data.id,data.subscribers_count,data.is_subscribed)

        iv_logo.setImageUrl("https://back.example/" + data.avatar)
        title_channel.text =  data.first_name + " " + data.last_name
        category_title.text = data.first_name + " " + data.last_name
        // The overload of Html.fromHtml that takes flags exists only from API 24 (N); older
        // devices use the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

            textView6.text = Html.fromHtml(data.description, Html.FROM_HTML_MODE_COMPACT)

        } else {
            @Suppress("DEPRECATION")
            textView6.text = Html.fromHtml(data.description)
        }
        video_count.text = data.video_count.toString()
        sub_count.showCount(data.subscribers_count,false)
        textView8.text = data.video_count.toString() + " видео"
    }

    override fun setVideoAdapter(data: List<Data>) {
        showProgressDialog(true)
        adapter.setData(data)
        showProgressDialog(false)
    }

    private fun initAdapter(){
        rv_video_list.layoutManager = LinearLayoutManager(context)
        // The adapter gets three callbacks. The first asks the presenter for the next page, the
        // second opens the given video, and the third forwards link, id and isFavorite to
        // openAddition.
        adapter = ChannelVideoAdapter({
            presenter.loadDataNextPage()
        },{
            openVideoPage(it)
        },{ link, id, isFavorite -> openAddition(link, id, isFavorite) })
        rv_video_list.adapter = adapter
    }
}
