/*
 * Shows either a looping loading animation or a failure message with a cancel button, chosen by
 * contentType. The view is filled in on every resume and again whenever contentType changes after
 * the view exists, so callers may set the type before or after creation. A tap on cancel is passed
 * to the listener.
 */
package ch.beekeeper.sdk.ui.fragments

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView

import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent

import com.airbnb.lottie.LottieAnimationView

import kotterknife.bindView

class LoadingContentFragment : BaseFragment() {

    private val loadingImageView: LottieAnimationView by bindView(R.id.loading_content_imageview)
    private val loadingTitle: TextView by bindView(R.id.loading_content_title)
    private val loadingDescription: TextView by bindView(R.id.loading_content_description)
    private val cancelButton: Button by bindView(R.id.loading_content_cancel_button)
    var contentType: ContentType = ContentType.LOADING
        set(value) {
            field = value
            // Before the view exists the new value is only stored, and onResume applies it later.
            if (isViewCreated) loadContent()
        }
    override val layoutResource = R.layout.loading_content_fragment
    var listener: LoadingContentListener? = null

    interface LoadingContentListener {
        fun cancelLoading()
    }

    enum class ContentType {
        LOADING, FAILED
    }

    class Builder : FragmentBuilder<LoadingContentFragment> {

        override fun build(): LoadingContentFragment = LoadingContentFragment()
    }

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wired once per created view; without a listener the tap has no effect.
        cancelButton.setOnClickListener {
            listener?.cancelLoading()
        }
    }

    override fun onResume() {
        super.onResume()
        loadContent()
    }

    private fun loadContent() {
        when (contentType) {
            ContentType.LOADING -> {
                loadingImageView.setAnimation(R.raw.loading_bee)
                // INFINITE with RESTART replays the animation from its start with no end.
                loadingImageView.repeatCount = ValueAnimator.INFINITE
                loadingImageView.repeatMode = ValueAnimator.RESTART
                loadingImageView.playAnimation()
                loadingTitle.text = context!!.getString(R.string.title_loading_content)
                loadingDescription.text = context!!.getString(R.string.description_loading_content)
                // INVISIBLE hides the cancel button but keeps its space in the layout, so
                // switching between states does not shift the text.
                setButtonsVisibility(View.INVISIBLE)
            }
            ContentType.FAILED -> {
                // The failure state shows a static drawable in place of the animation.
                loadingImageView.setImageResource(R.drawable.beekeeper_sadbee)
                loadingTitle.text = context!!.getString(R.string.error_title_loading_content)
                loadingDescription.text = context!!.getString(R.string.error_description_loading_content)
                setButtonsVisibility(View.VISIBLE)
            }
        }
    }

    private fun setButtonsVisibility(visibility: Int) {
        cancelButton.visibility = visibility
    }
}
