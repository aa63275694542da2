/*
 * Supplies the pages of a ViewPager carousel from a list of CarouselItemModel entries, inflating
 * one layout per page and binding it either as an image loaded through Coil or as a video shown in
 * a PlayerView backed by a MelvivexVideoPlayer. instantiateItem stores the new page's container
 * views in shared fields and then calls bindImageItem or bindVideoItem, so those bind methods
 * always work on the page just inflated. Video pages share the adapter-level videoPlayer, whose
 * output moves into a full-screen Dialog through showFullScreen and back through exitFullScreen,
 * with fullScreen tracking the active mode. Image taps and taps on the grey video overlay are
 * reported to the CarouselItemClickListener with the page position.
 */
package carousel

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import androidx.viewpager.widget.PagerAdapter
import coil.Coil
import coil.request.ImageRequest
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.component.image.ZoomImageView
import com.melvivex.mcommerce.opal.uicomponents.carousel.data.CarouselItemModel
import com.melvivex.mcommerce.opal.uicomponents.carousel.listeners.IMelvivexVideoListener
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.Constants
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.MelvivexVideoPlayer
import com.melvivex.mcommerce.opal.uicomponents.skiptovideo.CarouselItemClickListener

open class CarouselPagerAdapter(
    mContext: Context,
    listener: CarouselItemClickListener,
    videoListener: IMelvivexVideoListener,
    fullWidth: Boolean
) : PagerAdapter() {
    private val context: Context = mContext
    /**
     * Null until setCarouselItems runs, which getCount treats as zero pages; individual entries
     * may also be null.
     */
    private var carouselItems: List<CarouselItemModel?>? = null
    private val clickListener: CarouselItemClickListener
    /**
     * These view fields are overwritten on every instantiateItem call, so they refer to the most
     * recently inflated page, not necessarily the page on screen.
     */
    private var videoContainer: ViewGroup? = null
    private var imageContainer: ViewGroup? = null
    /**
     * Reassigned by each bound video page; fullScreenPagePlayerView separately remembers the page
     * that entered full screen.
     */
    var playerView: PlayerView? = null
        private set
    var videoPlayer: MelvivexVideoPlayer? = null
        private set
    private var autoPlay = false
    private var expandCollapseIcon: ImageView? = null
    /**
     * The player volume is compared exactly against this value to decide muted state; mutedMode
     * and unmutedMode only select the icon in updateMuteIcon.
     */
    private val mutedVolume = 0f
    private val mutedMode = 1
    private val unmutedMode = 2
    private var playerViewContainer: FrameLayout? = null
    private var dummyView: ImageView? = null
    private var videoLoadProgress: ProgressBar? = null
    /**
     * Assigned only by createFullScreenDialog from showFullScreen; exitFullScreen is reached only
     * while fullScreen is true or from the dialog's own back handler, both of which exist only
     * after showFullScreen has run.
     */
    private lateinit var fullScreenDialog: Dialog
    private var fullScreen = false
    /**
     * Captured at the moment full screen is entered, so exitFullScreen can return video output to
     * that page even if playerView has since been reassigned by another page.
     */
    private var fullScreenPagePlayerView: PlayerView? = null
    private val videoListener: IMelvivexVideoListener
    private val fullWidth: Boolean
    private val imageClickListener: CarouselItemClickListener
    private val tag = CarouselPagerAdapter::class.java.toString()

    init {
        imageClickListener = listener
        this.clickListener = listener
        this.videoListener = videoListener
        this.fullWidth = fullWidth
    }

    /**
     * Set Carousel Items for view
     */
    fun setCarouselItems(carousalItemList: List<CarouselItemModel?>) {
        carouselItems = carousalItemList
        // Needed so the ViewPager re-reads getCount and rebuilds pages after the list changes.
        notifyDataSetChanged()
    }

    /**
     * Sets the auto-play flag of the adapter
     * @param autoPlay True is it should, False if other way around
     */
    fun setAutoPlay(autoPlay: Boolean) {
        this.autoPlay = autoPlay
    }

    /**
     * Check if the video player is ready and playing
     * @return True if the video player is playing, False otherwise
     *
     */
    private val isPlaying: Boolean
        /**
         * Buffering, idle or paused states all count as not playing, because both STATE_READY and
         * playWhenReady are required.
         */
        private get() = (videoPlayer != null
                && videoPlayer!!.getPlaybackState() == Player.STATE_READY
                && videoPlayer!!.isPlayWhenReady() == true)

    /**
     * Updates the mute icon for the given mode
     */
    private fun updateMuteIcon(muteIcon: ImageView, mode: Int) {
        // Any mode other than mutedMode, including unexpected values, shows the volume-up icon.
        if (mode == mutedMode) {
            muteIcon.setImageResource(R.drawable.ic_volume_off_24dp)
            muteIcon.contentDescription = context.getString(R.string.accessibility_tap_to_unmute)
        } else {
            muteIcon.setImageResource(R.drawable.ic_volume_up_24dp)
            muteIcon.contentDescription = context.getString(R.string.accessibility_tap_to_mute)
        }
    }

    /**
     * Destroy any item present in the view-pager
     *
     * @param container
     * @param position
     * @param object
     * this is the view object at the specific position
     */
    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Works because instantiateItem returns the inflated page view itself as the key object.
        container.removeView(`object` as View)
    }

    /**
     * Function to get View pager items count
     *
     * @return count
     */
    override fun getCount(): Int {
        return carouselItems?.size ?: 0
    }

    /**
     * Function is overridden to change the width of individual sliders to
     * 90% of its size.
     */
    override fun getPageWidth(position: Int): Float {
        // With a single item, or when fullWidth is set, each page fills the pager; otherwise a
        // page takes 90% of the width, so with three items the next page shows at the edge.
        return if (count == 1 || fullWidth) 1f else 0.9f
    }

    /**
     * Initialize view-pager item
     *
     * @param container
     * @param position
     * @return
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Inflated without attaching so the page can be bound first and then added to the
        // container explicitly below.
        val view = LayoutInflater.from(container.context)
            .inflate(R.layout.caraousal_viewpager_item, container, false)
        imageContainer = view.findViewById(R.id.carousel_image_container)
        videoContainer = view.findViewById(R.id.carousel_video_container)
        expandCollapseIcon = view.findViewById(R.id.iv_expand_collapse)
        playerViewContainer = view.findViewById(R.id.player_view_container)
        videoLoadProgress = view.findViewById(R.id.carousel_video_load_progress)
        videoLoadProgress?.setVisibility(View.GONE)
        dummyView = view.findViewById(R.id.dummy_view)
        // A null list, null item or null type makes type null, and Kotlin's nullable equals then
        // returns false, so such pages fall through to the image branch.
        val type = carouselItems?.get(position)?.type
        if (type.equals(Constants.VIDEO_TYPE)) {
            bindVideoItem(view, position)
        } else {
            bindImageItem(view, position)
        }
        container.addView(view)
        return view
    }

    /**
     * Create image type view-pager item
     *
     * @param view
     * @param position
     */
    private fun bindImageItem(view: View, position: Int) {
        if (fullWidth) {
            // In full-width mode the page gets a new zoomable image view built in code instead of
            // the layout's ImageView, and no tap listener is attached to it.
            val zoomImageView = ZoomImageView(context, true)
            zoomImageView.setLayoutParams(ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ))
            zoomImageView.setImageResource(R.drawable.loader_image)
            if (carouselItems != null && carouselItems!!.size > 0) {
                val cariuselModel = carouselItems!![position]

                val imageUrl: String? = cariuselModel?.carouselUrl

                // Load the Image
                val finalImageUrl = UtilityMethods.getFormattedImageUrl(
                    imageUrl,
                    UtilityMethods.convertPixelToDp(UtilityMethods.getScreenWidth(context), context).toInt(),
                    0
                )
                // Coil loads asynchronously: loader_image shows while the request runs and
                // pdp_error_image replaces it if loading fails.
                val loader = Coil.imageLoader(zoomImageView.context)
                val request = ImageRequest.Builder(zoomImageView.context)
                    .data(finalImageUrl)
                    .target(zoomImageView)
                request.placeholder(R.drawable.loader_image)
                request.error(R.drawable.pdp_error_image)
                val imageRequest = request.build()
                loader.enqueue(imageRequest)

                // Hide the video container and show the image container
                videoContainer?.setVisibility(View.INVISIBLE)
                imageContainer?.setVisibility(View.VISIBLE)
                if (count > 0) {
                    // The string is formatted with a one-based position and the total, so position
                    // 0 of 5 items yields the arguments 1 and 5.
                    val content_desc = context.resources
                        .getString(R.string.ada_pdp_zoom_image)
                    zoomImageView.setContentDescription(
                        String.format(
                            content_desc,
                            position + 1,
                            count
                        )
                    )
                }
            }
            // Clearing the container first leaves the zoom view as its only child each time the
            // page is bound.
            imageContainer?.removeAllViews()
            imageContainer?.addView(zoomImageView)
        } else {
            val ivCarousel = view.findViewById<ImageView>(R.id.ivCarousal_image)
            ivCarousel.setScaleType(ImageView.ScaleType.FIT_XY)
            ivCarousel.setImageResource(R.drawable.loader_image)
            if (carouselItems != null && carouselItems!!.size > 0) {
                val cariuselModel = carouselItems!![position]

                val imageUrl: String? = cariuselModel?.carouselUrl

                // Load the Image
                val finalImageUrl = UtilityMethods.getFormattedImageUrl(
                    imageUrl,
                    UtilityMethods.convertPixelToDp(UtilityMethods.getScreenWidth(context), context).toInt(),
                    0
                )
                val loader = Coil.imageLoader(ivCarousel.context)
                val request = ImageRequest.Builder(ivCarousel.context)
                    .data(finalImageUrl)
                    .target(ivCarousel)
                request.placeholder(R.drawable.loader_image)
                request.error(R.drawable.pdp_error_image)
                val imageRequest = request.build()
                loader.enqueue(imageRequest)

                // Hide the video container and show the image container
                videoContainer?.setVisibility(View.INVISIBLE)
                imageContainer?.setVisibility(View.VISIBLE)
                // Only non-full-width images forward taps, passing the zero-based page position to
                // the listener.
                ivCarousel.setOnClickListener { view1: View? ->
                    imageClickListener
                        .onCarouselImageClicked(
                            position
                        )
                }
                if (count > 0) {
                    val content_desc = context.resources
                        .getString(R.string.ada_pdp_zoom_image)
                    ivCarousel.setContentDescription(
                        String.format(
                            content_desc,
                            position + 1,
                            count
                        )
                    )
                }
            }
            imageContainer?.removeAllViews()
            imageContainer?.addView(ivCarousel)
        }
    }

    /**
     * Create video type view-pager item
     *
     * @param view
     * @param position
     */
    private fun bindVideoItem(view: View, position: Int) {
        playerView = view.findViewById(R.id.video_view)
        // Kept as a local so the full-screen click handler below keeps this page's PlayerView even
        // after the playerView field moves on to another page.
        val pagePlayerView = playerView
        val greyVideoOverlay = view.findViewById<ImageView>(R.id.greyVideoOverlay)
        val muteIcon = view.findViewById<ImageView>(R.id.iv_mute_unmute)
        // Must follow the playerView assignment above, since initVideoPlayer builds and attaches
        // the player through that field.
        initVideoPlayer(position)

        // Show the video container and hide the image container
        videoContainer?.setVisibility(View.VISIBLE)
        imageContainer?.setVisibility(View.INVISIBLE)
        // One icon toggles both ways: entering saves this page's PlayerView, and leaving hands the
        // video back to it.
        expandCollapseIcon?.setOnClickListener(View.OnClickListener { view1: View? ->
            if (!fullScreen) {
                fullScreenPagePlayerView = pagePlayerView
                showFullScreen(muteIcon)
            } else {
                exitFullScreen(muteIcon)
            }
        })

        // Toggle mute and update the view-pager mute icon
        muteIcon.setOnClickListener(View.OnClickListener { view1: View? ->
            if (videoPlayer?.getVolume() == mutedVolume) {
                updateMuteIcon(muteIcon, unmutedMode)
                videoPlayer?.unmute()
            } else {
                updateMuteIcon(muteIcon, mutedMode)
                videoPlayer?.mute()
            }
        })
        greyVideoOverlay.setOnClickListener(View.OnClickListener { view1: View? ->
            imageClickListener
                .onCarouselImageClicked(position)
        })
    }

    /**
     * Sets up the full screen dialog
     * @param muteIcon
     */
    private fun createFullScreenDialog(muteIcon: ImageView) {
        // A new dialog is created on every entry into full screen, and its back handler is bound
        // to the mute icon of the page that opened it.
        fullScreenDialog = object : Dialog(
            context,
            android.R.style.Theme_Black_NoTitleBar_Fullscreen
        ) {
            override fun onBackPressed() {
                if (fullScreen) {
                    exitFullScreen(muteIcon)
                }
                // exitFullScreen has already dismissed the dialog and restored the page's surface
                // before the default back handling runs.
                super.onBackPressed()
            }
        }
    }

    /**
     * Shows the full screen dialog
     * @param muteIcon View-Pager Mute Icon
     */
    private fun showFullScreen(muteIcon: ImageView) {
        createFullScreenDialog(muteIcon)
        fullScreenDialog.setContentView(R.layout.full_screen_playerview)
        val playerView = fullScreenDialog.findViewById<PlayerView>(R.id.player_view)
        val exitFullScreen = fullScreenDialog.findViewById<ImageView>(R.id.exitFullScreen)
        val fullScreenMuteIcon =
            fullScreenDialog.findViewById<ImageView>(R.id.mute_unmute_imageView)
        // Attaching the shared player to the dialog's PlayerView moves video output there; the
        // page's PlayerView is given back the surface only in exitFullScreen.
        playerView.setPlayer(videoPlayer?.getPlayer())
        fullScreen = true
        // fullScreen is set before showing so the back handler and the expand icon treat the
        // dialog as active, and the icon is refreshed afterwards from the current volume.
        fullScreenDialog.show()
        refreshMuteIcon(fullScreenMuteIcon)
        exitFullScreen.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp)
        exitFullScreen.setContentDescription(
            context.getString(R.string.accessibility_product_video_collapse)
        )
        exitFullScreen.setOnClickListener(View.OnClickListener { view: View? ->
            exitFullScreen(
                muteIcon
            )
        })
        fullScreenMuteIcon.setOnClickListener(View.OnClickListener { view: View? -> onFullScreenMuteClick(fullScreenMuteIcon) })
    }

    /**
     * Mirrors the page's mute toggle but updates the dialog's icon, using the same exact
     * comparison with zero volume.
     */
    private fun onFullScreenMuteClick(fullScreenMuteIcon: ImageView) {
        // Toggle mute and update the full screen mute icon
        if (videoPlayer?.getVolume() == mutedVolume) {
            updateMuteIcon(fullScreenMuteIcon, unmutedMode)
            videoPlayer?.unmute()
        } else {
            videoPlayer?.mute()
            updateMuteIcon(fullScreenMuteIcon, mutedMode)
        }
    }

    /**
     * Exit the full screen dialog
     * @param muteIcon View-Pager Mute Icon
     */
    private fun exitFullScreen(muteIcon: ImageView) {
        // The dialog's PlayerView is detached from the player before dismissal so it no longer
        // holds the video output.
        fullScreenDialog.findViewById<PlayerView>(R.id.player_view)?.setPlayer(null)
        fullScreenDialog.dismiss()
        // Once the dialog is gone, the video output is moved back onto the PlayerView surface of
        // the page that entered full screen. The cast requires that surface to be a TextureView; a
        // null view passes null.
        videoPlayer?.getPlayer()?.clearVideoSurface()
        videoPlayer?.getPlayer()?.setVideoTextureView(fullScreenPagePlayerView?.getVideoSurfaceView() as TextureView?)
        fullScreen = false
        // The page icon is refreshed because the volume may have been toggled from the full-screen
        // icon meanwhile.
        refreshMuteIcon(muteIcon)
    }

    /**
     * Refresh the given Mute Icon from the current volume
     */
    private fun refreshMuteIcon(muteIcon: ImageView) {
        // Also used when entering and leaving full screen, so each icon reflects the volume at
        // that moment.
        if (videoPlayer?.getVolume() == mutedVolume) {
            updateMuteIcon(muteIcon, mutedMode)
        } else {
            updateMuteIcon(muteIcon, unmutedMode)
        }
    }

    /**
     * Initialize the video player
     *
     * @param position
     */
    private fun initVideoPlayer(position: Int) {
        // While a video is ready and playing the existing player is kept and the newly inflated
        // PlayerView is not given a player; otherwise a player is obtained for the current
        // playerView, attached and started muted.
        if (!isPlaying) {
            videoPlayer = playerView?.let {
                MelvivexVideoPlayer.getInstance(
                    context,
                    it,
                    videoListener
                )
            }
            playerView?.setPlayer(videoPlayer?.getPlayer())
            videoPlayer?.mute()
        }
    }

    /**
     * Function to check if the page view belongs to the given key object
     * @return True if the view is the object else false
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity comparison, since each page's key object is its own root view.
        return view === `object`
    }
}
