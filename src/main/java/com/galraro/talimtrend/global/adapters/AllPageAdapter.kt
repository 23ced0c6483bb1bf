/*
 * Feeds a two-page pager: position 0 creates an AllCategoryFragment and position 1 an
 * AllAuthorFragment. Each page title is chosen from LocalStorage.language, using the Russian text
 * only when it equals "ru" and the other text for any other value.
 */
package com.galraro.talimtrend.global.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.views.main.presenters.all_authors.AllAuthorFragment
import com.galraro.talimtrend.views.main.presenters.all_categories.AllCategoryFragment

class AllPageAdapter(fm: FragmentManager):
    FragmentPagerAdapter(fm) {
    override fun getItem(position: Int): Fragment {
        var fragment: Fragment? = null
        if (position == 0) {
           fragment = AllCategoryFragment()
        } else if (position == 1) {
        fragment = AllAuthorFragment()
        }
        // A position outside 0 and 1 leaves fragment null and makes !! throw, so getCount must
        // stay at 2.
        return fragment!!
    }

    override fun getPageTitle(position: Int): CharSequence? {
        var title:String? = null
        if(position ==0){
            title = if (LocalStorage.language=="ru") "Плэйлисты" else "Плэйлисттер"

        } else if(position==1){
            title = if (LocalStorage.language=="ru") "Авторы" else "Авторлар"
        }
        return title
    }

    override fun getCount(): Int {
        return 2
    }
}
