/*
 * Pages through a list of image URLs full screen. IntentBuilder picks one URL per medium and the
 * start index. onCreate lays the URLs out in a horizontal RecyclerView, whose PagerSnapHelper
 * settles on whole pages. The adapter loads each page's URL with Glide when the page is bound.
 */
package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import com.bumptech.glide.Glide

/** Shows images one per page, swiped sideways, starting at the selected one. */
class ImagesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns a missing extra into an empty list, which shows a blank pager.
        val urls = intent.getStringArrayListExtra(EXTRA_URLS).orEmpty()
        val pages = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@ImagesActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = PagesAdapter(urls)
        }
        PagerSnapHelper().attachToRecyclerView(pages)
        setContentView(pages)
        // Clamps the start index into the list. With 5 URLs, an index of 9 becomes 4. With no
        // URLs, the upper bound is coerced up to 0, so coerceIn never gets a maximum below its
        // minimum.
        pages.scrollToPosition(intent.getIntExtra(EXTRA_SELECTED, 0).coerceIn(0, (urls.size - 1).coerceAtLeast(0)))
    }

    private inner class PagesAdapter(private val urls: List<String>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Every page is a bare ImageView as large as the RecyclerView; together with the snap
         * helper this makes one image one page.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            ImageView(parent.context).apply {
                layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                scaleType = ImageView.ScaleType.FIT_CENTER
            },
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Recycled views are loaded again on every bind. Glide.with(this@ImagesActivity) ties
            // the load to the activity's lifecycle.
            Glide.with(this@ImagesActivity).load(urls[position]).into(holder.itemView as ImageView)
        }

        /**
         * The page count is the URL count; it never changes after onCreate.
         */
        override fun getItemCount() = urls.size
    }

    /** The images, each in its smallest version at least [imageWidth] wide (else its largest), and the one to show first. */
    class IntentBuilder : ActivityIntentBuilder(ImagesActivity::class.java) {
        /**
         * Kept only so selected can find the index of a medium; it is not put into the intent
         * itself.
         */
        private var images: List<MediumRealmModel> = emptyList()

        /**
         * selected searches the list stored here, so images has to be called before selected.
         * Otherwise the list is empty and selected always stores 0.
         */
        fun images(images: List<MediumRealmModel>, imageWidth: Int) = apply {
            this.images = images
            extras.putStringArrayList(EXTRA_URLS, ArrayList(images.map { urlFor(it, imageWidth) }))
        }

        fun selected(medium: MediumRealmModel) = apply {
            // Matches on id and URL together. No match gives -1, which is coerced to 0, so the
            // first image opens.
            extras.putInt(EXTRA_SELECTED, images.indexOfFirst { it.id == medium.id && it.url == medium.url }.coerceAtLeast(0))
        }

        /**
         * Versions without a URL are skipped, and a missing width counts as 0. Example: widths
         * 320, 640 and 1280 with imageWidth 500 give the 640 URL. With imageWidth 2000 none is
         * wide enough, so the 1280 URL is used. With no usable version, the medium's own url is
         * used.
         */
        private fun urlFor(medium: MediumRealmModel, imageWidth: Int): String? {
            val versions = medium.versions.orEmpty().filter { it.url != null }.sortedBy { it.width ?: 0 }
            return (versions.firstOrNull { (it.width ?: 0) >= imageWidth } ?: versions.lastOrNull())?.url ?: medium.url
        }
    }

    private companion object {
        const val EXTRA_URLS = "ch.beekeeper.sdk.ui.activities.ImagesActivity.urls"
        const val EXTRA_SELECTED = "ch.beekeeper.sdk.ui.activities.ImagesActivity.selected"
    }
}
