/*
 * Shows one category: a header with its name, avatar, subscriber and video counts and a subscribe
 * toggle, above a paged list of its videos. newInstance puts the category id in the arguments.
 * setUp passes that id to CategoryPagePresenter, then asks for the category info and the first
 * page. The presenter answers through setCategoryPage and setVideoAdapter, and the adapter's
 * callbacks drive further paging and navigation.
 */
package com.galraro.talimtrend.views.main.presenters.category_page

import android.os.Bundle

import androidx.recyclerview.widget.LinearLayoutManager

import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.CategoryVideoAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.global.extentions.showCount
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.main.channel.Category
import com.galraro.talimtrend.model.main.channel.Data

import kotlinx.android.synthetic.main.fragment_category_page.*

import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named

import thousand.group.mybuh.global.extentions.setImageUrl

class CategoryPageFragment : BaseFragment(), CategoryPageView {
    @InjectPresenter
    lateinit var presenter: CategoryPagePresenter

    /**
     * Takes the presenter from the Koin scope keyed "CATEGORY_PAGE_SCOPE" and creates that scope
     * if none is open. onDestroy closes the same scope, so the next call opens a new one.
     */
    @ProvidePresenter
    fun providePresenter(): CategoryPagePresenter{
        return getKoin().getOrCreateScope(
                "CATEGORY_PAGE_SCOPE",
                named("CATEGORY_PAGE_SCOPE")
        ).get()
    }

    override fun onDestroy() {
        getKoin().getScopeOrNull("CATEGORY_PAGE_SCOPE")?.close()
        super.onDestroy()
    }

    override fun getLayoutRes() = R.layout.fragment_category_page

    private lateinit var adapter: CategoryVideoAdapter

    companion object{
        /**
         * initBundle reads the id back from "BUNDLE_ID" during setUp. A fragment made without
         * arguments leaves the presenter id at 0.
         */
        fun newInstance(id: Int): CategoryPageFragment{
            return CategoryPageFragment().apply {
                arguments = Bundle().apply {
                    putInt("BUNDLE_ID", id)
                }
            }

        }

        const val TAG = "CategoryPageFragment"
        val NAV_TAG = TAG
    }

    /**
     * The order matters. The adapter must exist before setVideoAdapter can run, and the id must be
     * set before getCategoryInfo and loadData because both read it when called. setCategoryPage
     * hides the progress dialog shown here.
     */
    override fun setUp(savedInstanceState: Bundle?) {
        showProgressDialog(true)
        initAdapter()
        initBundle()
        presenter.getCategoryInfo()
        presenter.loadData()
    }

    private fun initBundle(){
        arguments?.let {
            presenter.setId(it.getInt("BUNDLE_ID"))
        }
    }

    override fun setCategoryPage(data: Category) {
        // The checked state is set before onClickListener attaches the change listener, so
        // restoring the server's state sends no subscribe request and leaves the count alone.
        subscribe_btn.isChecked = data.is_subscribed
        if (subscribe_btn.isChecked)
            subscribe_btn.setBackgroundResource(R.drawable.unsubscribe_btn)
        title.text = data.name
        imageView.setImageUrl( "https://back.app.example/" + data.avatar)
        category_title.text = data.name
        textView5.showCount(data.subscribers_count)
        textView4.text = "${data.video_count} видео • "
        textView8.text = "${data.video_count} видео"
        showProgressDialog(false)
        onClickListener(data.id, data.subscribers_count, data.is_subscribed)
    }

    private fun onClickListener(id: Int, subCount: Int, isSubscribed: Boolean){
        back_cat_btn.setSafeOnClickListener {
            activity?.supportFragmentManager!!.popBackStack()
        }
        // count starts at the server's subscriber count and is shared by every toggle of this
        // listener. With 10 subscribers, checking shows 11 and unchecking again shows 10.
        var count = subCount
        subscribe_btn.apply {
                setOnCheckedChangeListener { button, isChecked ->
                    // Guests are sent to registration instead of subscribing
                    if (LocalStorage.accessToken != "tokasen") {
                        // Both directions send the same call with isAuthor 0. Only the shown count
                        // and the background depend on isChecked.
                        presenter.subscribe(id, 0)
                        if (isChecked) {
                            textView5.showCount(++count)
                            subscribe_btn.setBackgroundResource(R.drawable.unsubscribe_btn)
                        } else {
                            textView5.showCount(--count)
                            subscribe_btn.setBackgroundResource(R.drawable.subscribe_btn)
                        }
                    } else {
                        openRegPage()
                        // Undoes the toggle so the button does not stay checked when no request
                        // was sent.
                        subscribe_btn.isChecked = false
                    }
                }
        }
    }



    private fun initAdapter(){
        rv_cat_video_list.layoutManager = LinearLayoutManager(context)
        // OnBottomReachedListener fetches the next page. reload restarts from the first page through
        // paginator.refresh.
        adapter = CategoryVideoAdapter(
                OnBottomReachedListener = {presenter.loadDataNextPage()},
                reload = {presenter.loadData()},
                openVideoPage = {openVideoPage(it)},
                    openAdd = { link, id, isFavorite ->
                        openAddition(link, id, isFavorite)
                    }
                )
        rv_cat_video_list.adapter = adapter
    }

    override fun setVideoAdapter(data: List<Data>) {
        adapter.setData(data)
    }
}
