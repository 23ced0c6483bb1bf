/*
 * Tells the MVP library which field of VideoPageFragment holds a presenter, how to create it
 * through the fragment's providePresenter, and how to assign it back to that field.
 */
package com.galraro.talimtrend.views.main.presenters.video_page

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.PresenterBinder
import com.arellomobile.mvp.presenter.PresenterField

class `VideoPageFragment$$PresentersBinder` : PresenterBinder<VideoPageFragment>() {
  override fun getPresenterFields(): List<PresenterField<VideoPageFragment>> {
    val presenters: MutableList<PresenterField<VideoPageFragment>> = ArrayList(1)
    presenters.add(presenterBinder())
    return presenters
  }
  
  /**
   * Names the field "presenter" with no tag; bind casts the instance to VideoPagePresenter before
   * assigning it.
   */
  inner class presenterBinder : PresenterField<VideoPageFragment>("presenter", null,
      VideoPagePresenter::class.java) {
    override fun bind(target: VideoPageFragment, presenter: MvpPresenter<*>) {
      target.presenter = presenter as VideoPagePresenter
    }
    
    override fun providePresenter(delegated: VideoPageFragment): MvpPresenter<*> =
        delegated.providePresenter()
  }
}
