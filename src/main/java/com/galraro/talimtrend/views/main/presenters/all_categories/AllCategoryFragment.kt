/*
 * Shows every category in one list. setUp turns on a progress dialog and asks the presenter for
 * the first page, and the presenter later answers through setCategoryAdapter, which builds the
 * list and turns the dialog off. The presenter lives in a Koin scope named "ALL_CATEGORY_SCOPE",
 * which this fragment opens when Moxy asks for the presenter and closes in onDestroy.
 */
package com.galraro.talimtrend.views.main.presenters.all_categories

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.AllCategoryAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.model.main.video.AllItemData
import com.galraro.talimtrend.views.main.presenters.category_page.CategoryPageFragment
import kotlinx.android.synthetic.main.rv_all_category.*
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.replaceFragmentWithBackStack

/**
 * Страница всех категорий
 */

class AllCategoryFragment : BaseFragment() , AllCategoryView  {
    @InjectPresenter
    lateinit var presenter: AllCategoryPresenter

    private val layoutRes: Int = R.layout.rv_all_category


    override fun getLayoutRes(): Int {
        return layoutRes
    }

  override fun setUp(savedInstanceState: Bundle?) {
      showProgressDialog(true)
      presenter.loadData()
      rv_category_all.layoutManager = LinearLayoutManager(context)

  }

    /**
     * Each call puts a new adapter over the given list. A failed first load arrives here as an
     * empty list, so the dialog is closed in that case too. The adapter's four callbacks in order
     * are: open a category page in fl_wrapper on the back stack, subscribe, load the next page,
     * and open the registration page.
     */
    override fun setCategoryAdapter(data: List<AllItemData>) {
        rv_category_all.adapter = AllCategoryAdapter(data, {
            activity?.supportFragmentManager!!

                .replaceFragmentWithBackStack(
                    R.id.fl_wrapper,
                    CategoryPageFragment.newInstance(it),
                    TAG
                )
        },{ id, isAuthor ->

            presenter.subscribe(id, isAuthor)

        },{
            presenter.loadDataNextPage()
        },{
            openRegPage()
        }
        )

        showProgressDialog(false)
    }
    @ProvidePresenter
    fun providePresenter() : AllCategoryPresenter{
        // getOrCreateScope reuses a living scope with this id, so the presenter comes from that
        // scope for as long as it stays open.
        return getKoin().getOrCreateScope("ALL_CATEGORY_SCOPE", named("ALL_CATEGORY_SCOPE")).get()
    }
    companion object {
        const val TAG = "CategoryPageFragment"
        var NAV_TAG = "CategoryPageFragment"
            private set

        fun newInstance() = AllCategoryFragment()
    }

    override fun onDestroy() {

        // Closing the scope makes the next fragment get a new presenter. getScopeOrNull turns this
        // into a no-op when no scope is open.
        getKoin().getScopeOrNull("ALL_CATEGORY_SCOPE")?.close()
        super.onDestroy()
    }

}
