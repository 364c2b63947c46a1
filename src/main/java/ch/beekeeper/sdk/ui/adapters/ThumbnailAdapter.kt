/*
 * Supplies thumbnail views for the media of a post draft to a flow layout, and keeps redrawing
 * them while any medium is still not in its final state. Ticks come from two sources: an
 * attachment to the draft data, owned by the restarter, and a repeating task that runs every 50
 * ms. Each tick notifies a data change and then decides again whether the repeating task should
 * keep running. start resumes the restarter and the task, stop halts both, and destroy releases
 * the task.
 */
package ch.beekeeper.sdk.ui.adapters

import android.content.Context
import android.view.View
import android.view.ViewGroup

import ch.beekeeper.sdk.core.data.SingleItemData
import ch.beekeeper.sdk.core.domains.streams.dbmodels.MediumWrapperRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostDraftRealmModel
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.ui.customviews.ComposerThumbnailView
import ch.beekeeper.sdk.ui.utils.restarter.Restartable
import ch.beekeeper.sdk.ui.utils.restarter.Restarter
import ch.beekeeper.sdk.ui.utils.restarter.RestarterUtil
import ch.beekeeper.sdk.ui.utils.tasks.RepeatingTask

import com.bumptech.glide.RequestManager

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class ThumbnailAdapter(
    private val context: Context,
    private val glide: RequestManager,
    private val postDraftData: SingleItemData<PostDraftRealmModel>
) : FlowLayoutAdapter(), Restartable, Destroyable {

    private val clickedMediaSubject = PublishSubject.create<MediumWrapperRealmModel>()
    private val restarter = Restarter()

    private val updateProgressTask by lazy {
        RepeatingTask(
                action = { onTick() },
                interval = PROGRESS_UPDATE_INTERVAL
        )
    }

    init {
        // This is registered once, at construction, and the restarter owns it, so its callbacks
        // follow the restarter's start and stop calls.
        restarter.own(RestarterUtil.attach(postDraftData) { onTick() })
    }

    fun getClickedMedia(): Observable<MediumWrapperRealmModel> = clickedMediaSubject

    override fun getItemView(view: View?, parent: ViewGroup, position: Int): View {
        // A recycled view is reused when one is given. Otherwise a new view is created and wired
        // to the click subject, so taps reach getClickedMedia.
        val itemView = view as ComposerThumbnailView?
                ?: ComposerThumbnailView(context, glide, clickedMediaSubject)

        // This relies on positions staying below getCount, which is 0 when the draft item is null.
        itemView.mediumWrapper = postDraftData.item!!.mediumWrappers[position]

        return itemView
    }

    override fun getCount(): Int {
        return postDraftData.item?.mediumWrappers?.size ?: 0
    }

    override fun start() {
        restarter.start()
        updateProgressTaskState()
    }

    override fun stop() {
        updateProgressTask.stop()
        restarter.stop()
    }

    override fun destroy() {
        updateProgressTask.destroy()
    }

    private fun onTick() {
        dataChanged()
        updateProgressTaskState()
    }

    private fun updateProgressTaskState() {
        // The task runs only while some medium is still processing, so it stops once every medium
        // reaches its final state.
        updateProgressTask.toggle(shouldTaskRun = hasProcessingMedia())
    }

    private fun hasProcessingMedia(): Boolean {
        return postDraftData.item?.mediumWrappers?.any { !it.isInFinalState() } ?: false
    }

    companion object {
        /**
         * At 50 ms, thumbnails refresh up to 20 times per second while processing.
         */
        private val PROGRESS_UPDATE_INTERVAL = 50.toDuration(DurationUnit.MILLISECONDS)
    }
}
