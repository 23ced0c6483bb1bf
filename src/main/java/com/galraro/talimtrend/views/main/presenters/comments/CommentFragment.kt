/*
 * Shows the comments for one item and sends new ones, with the item id passed in the fragment
 * arguments and the presenter taken from a Koin scope. setUp sets the id, starts the first load
 * and wires the listeners. The presenter answers through setComment, which rebuilds the list
 * adapter; that adapter's callback asks for further pages. An editor action sends the typed text
 * through the presenter and clears the field. onDestroy clears the comment flag in LocalStorage
 * and closes the Koin scope, so a later providePresenter call builds a new scope and a new
 * presenter.
 */
package com.galraro.talimtrend.views.main.presenters.comments

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.arellomobile.mvp.presenter.InjectPresenter
import com.arellomobile.mvp.presenter.ProvidePresenter
import com.galraro.talimtrend.R
import com.galraro.talimtrend.global.adapters.CommentAdapter
import com.galraro.talimtrend.global.base.BaseFragment
import com.galraro.talimtrend.global.base.IOnBackPressed
import com.galraro.talimtrend.global.services.storage.LocalStorage
import com.galraro.talimtrend.model.main.video_page.comment.Comment
import com.galraro.talimtrend.views.main.presenters.activity.MainActivity
import org.koin.android.ext.android.getKoin
import org.koin.core.qualifier.named
import thousand.group.mybuh.global.extentions.setCircleImageUrl

class CommentFragment : BaseFragment(), CommentView, IOnBackPressed {
    companion object {
        const val TAG = "CommentFragment"
        val NAV_TAG = TAG
        /**
         * The id is stored under "BUNDLE_ID", and initBundle reads that same key, so the two must
         * change together.
         */
        fun newInstance(id: Int): CommentFragment = CommentFragment().apply {
            Log.e("init id", id.toString())
            arguments = Bundle().apply {
                putInt("BUNDLE_ID", id)
            }
        }
    }


    @InjectPresenter
    lateinit var presenter: CommentPresenter

    override fun getLayoutRes(): Int = R.layout.fragment_comment

    @ProvidePresenter
    fun providePresenter(): CommentPresenter {
        // This uses the same scope id that onDestroy closes, so the presenter lives only as long
        // as that scope.
        return getKoin().getOrCreateScope("COMMENT_SCOPE", named("COMMENT_SCOPE")).get<CommentPresenter>()
    }

    override fun onDestroyView() {
        // A pull-to-refresh reload still waiting needs this view: it goes with it.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onDestroy() {
        LocalStorage.comment = false
        // getScopeOrNull returns null when the scope is already gone, so closing here does nothing
        // in that case.
        getKoin().getScopeOrNull("COMMENT_SCOPE")?.close()
        super.onDestroy()
    }

    /**
     * The order matters: initBundle must set the id before loadData, because getComments reads the
     * id and would otherwise request comments for id 0.
     */
    override fun setUp(savedInstanceState: Bundle?) {
        (activity as MainActivity).lockOrientationChange(true)
        LocalStorage.comment = true
        // When the stored token equals this fixed literal, the person row is hidden and the
        // registration page opens, but loading still goes on below.
        if (LocalStorage.accessToken == "tokasen") {
            view!!.findViewById<ConstraintLayout>(R.id.ly_person).visibility = View.GONE
            openRegPage()
        }
        // setComment hides this progress again, and the paginator calls setComment on data, empty
        // and error outcomes alike.
        showProgressDialog(true)
        initBundle()
        presenter.loadData()
        onClickListener()

    }

    lateinit var handler: Handler
    lateinit var runnable: Runnable

    private fun initBundle() {
        arguments?.let {
            presenter.setId(it.getInt("BUNDLE_ID"))
        }
    }

    private fun onClickListener() {

        // A Handler built with no looper binds to the current thread's looper, here the main
        // thread, so the delayed reload runs on the UI thread.
        handler = Handler()
        // Each pull schedules a reload one second later. The spinner is switched off right after
        // the reload starts, not when the reload's result arrives.
        view!!.findViewById<SwipeRefreshLayout>(R.id.commentRefresh).setOnRefreshListener {
            runnable = Runnable {
                presenter.loadData()
                if (view!!.findViewById<SwipeRefreshLayout>(R.id.commentRefresh) != null) {
                    view!!.findViewById<SwipeRefreshLayout>(R.id.commentRefresh).isRefreshing =
                        false
                }
            }
            this.handler.postDelayed(runnable, 1000)
        }
        view!!.findViewById<AppCompatImageView>(R.id.back_btn).setOnClickListener {
            // onDestroy clears the same flag, which also covers leaving the screen by other means.
            LocalStorage.comment = false
            fragmentManager?.popBackStack()
        }
        view!!.findViewById<EditText>(R.id.e_comment).setOnEditorActionListener { _, actionId, _ ->
            Log.e("message", actionId.toString())
            Log.e("TAG", "WOOOORK")

            // Any of these four IME actions sends the comment. Returning true marks every editor
            // action as handled, including the ones that don't send.
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_GO) {
                sendTypedComment()
            }
            true
        }
    }

    /**
     * This is called for data, empty and error outcomes alike, with an empty list in the latter
     * two. Each call swaps in a new adapter, keeping the scroll position, and the adapter's
     * callback asks for the next page.
     */
    override fun setComment(data: List<Comment>) {
        // The avatar is reloaded on every call, from the stored avatar path appended to a fixed
        // base address.
        view!!.findViewById<ImageView>(R.id.imageView3)
            .setCircleImageUrl("https://backend.example/${LocalStorage.avatar}")
        view!!.findViewById<RecyclerView>(R.id.rv_comments).run {
            // The layout manager is set only on the first call; later calls keep the one already
            // there.
            if (layoutManager == null) layoutManager = LinearLayoutManager(context)
            swapAdapter(CommentAdapter(data) {
                presenter.loadDataNextPage()
            }, false)
        }

        showProgressDialog(false)
    }

    /**
     * The text is read before the field is cleared, and an empty field is sent as well, since
     * nothing checks it.
     */
    private fun sendTypedComment() {
        Log.e("message", "why do you doesn't work?")
        Log.e("CommentFragment", view!!.findViewById<EditText>(R.id.e_comment).text.toString())

        // The presenter reloads the list once the send has reached the server.
        presenter.sendComment(view!!.findViewById<EditText>(R.id.e_comment).text.toString())
        view!!.findViewById<EditText>(R.id.e_comment).text.clear()
        closeKeyboard(activity)
    }

    override fun onBackPressed(): Boolean = true
    /**
     * This has an empty body; sending goes through sendTypedComment instead.
     */
    override fun sendComment() {
    }
}
