/*
 * Supplies pages to a ViewPager for a product carousel in which each item is shown either as a
 * video or as an image. instantiateItem inflates a page and checks the item's type against
 * Constants.VIDEO_TYPE to bind either a video page or an image page loaded by Picasso. The view
 * references and the player live in adapter-wide fields, and each new page overwrites them, so
 * they always point at the most recently built page. Fullscreen builds a dialog, attaches the same
 * player to the dialog's PlayerView, and on exit sends video output back to the inline player's
 * surface. Mute state is read by comparing the player volume with the volume field.
 */
package com.melvivex.mcommerce.opal.uicomponents.carousel.adapters

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.viewpager.widget.PagerAdapter
import androidx.media3.ui.PlayerView
import com.melvivex.mcommerce.opal.R
import com.melvivex.mcommerce.opal.common.util.UtilityMethods
import com.melvivex.mcommerce.opal.framework.view.component.image.ZoomImageView
import com.melvivex.mcommerce.opal.uicomponents.carousel.listeners.IMelvivexVideoListener as VideoEventListener
import com.melvivex.mcommerce.opal.uicomponents.skiptovideo.CarouselItemClickListener as CarouselImageListener
import com.melvivex.mcommerce.opal.uicomponents.carousel.data.CarouselItemModel
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.Constants
import com.melvivex.mcommerce.opal.uicomponents.carousel.utils.MelvivexVideoPlayer as VideoPlayerManager
import com.squareup.picasso.Picasso

/**
 * Carousal pager adapter for Product View Pager
 */
class CarousalViewAdapter(
    private val mContext: Context,
    listener: CarouselImageListener,
    private val videoListener: VideoEventListener,
    private val zoomEnabled: Boolean
) : PagerAdapter() {

    /**
     * Reference value for every muted check; nothing in this class reassigns it, so a player
     * volume of 0 counts as muted and any other volume counts as unmuted.
     */
    private var volume: Float = 0.toFloat()
    private var expandCollapseView: ImageView? = null
    /**
     * Shared across pages; initPlayer replaces it only while isPlayerReady is false.
     */
    private var player: VideoPlayerManager? = null

    /**
     * Stays null until setItems is called; until then getCount returns 0 and the pager builds no
     * pages.
     */
    private var items: List<CarouselItemModel>? = null

    /**
     * Reassigned by every instantiateItem call, so these refer to the latest page created, which
     * is not necessarily the page on screen.
     */
    private var videoContainer: ViewGroup? = null
    private var imageContainer: ViewGroup? = null
    private var playerView: PlayerView? = null

    private var videoProgressBar: ProgressBar? = null

    /**
     * Assigned only in initFullscreenDialog; fullscreen becomes true only after showFullscreen has
     * created it, which is what lets exitFullscreen use it.
     */
    private lateinit var mFullScreenDialog: Dialog
    /**
     * Read by the expand button and the dialog's back handler to decide whether to enter or leave
     * fullscreen.
     */
    private var fullscreen: Boolean = false

    /**
     * Codes for setMuteIcon; any value other than mutedState shows the unmuted icon.
     */
    private val mutedState = 1
    private val unmutedState = 2
    private val clickListener: CarouselImageListener

    init {
        CarousalViewAdapter::class.java.toString()
        this.clickListener = listener
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // The key returned by instantiateItem is the page View itself, so it can be removed
        // directly; the player is not touched here.
        container.removeView(`object` as View)
    }

    override fun getCount(): Int {
        return if (items != null) items!!.size else 0
    }

    /**
     * Example: with three items and zoom off, each page takes 0.9 of the pager width so the next
     * page peeks in; a single item or zoom mode gives a full-width page.
     */
    override fun getPageWidth(position: Int): Float {
        var nbPages = 0.9f
        if (count == 1 || zoomEnabled) {
            nbPages = 1f
        }
        return nbPages
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Identity check matches the View returned as the key by instantiateItem.
        return view === `object`
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val itemView =
            LayoutInflater.from(container.context).inflate(R.layout.caraousal_viewpager_item, container, false)

        imageContainer = itemView.findViewById<ViewGroup>(R.id.carousel_image_container)
        videoContainer = itemView.findViewById<ViewGroup>(R.id.carousel_video_container)
        expandCollapseView = itemView.findViewById<View>(R.id.iv_expand_collapse) as ImageView

        val cardView = itemView.findViewById<View>(R.id.player_view_container) as FrameLayout
        videoProgressBar = itemView.findViewById<View>(R.id.carousel_video_load_progress) as ProgressBar
        // Starts hidden; nothing in this class shows it again.
        videoProgressBar!!.visibility = View.GONE

        val dummyView = itemView.findViewById<View>(R.id.dummy_view) as ImageView

        // If items is null, type is null and the nullable equals returns false, so the page falls
        // through to the image branch.
        val type = items?.get(position)?.type
        if (type.equals(Constants.VIDEO_TYPE)) {
            bindVideoItem(itemView, position)
        } else {
            bindImageItem(itemView, position)
        }

        // The page must be attached to the container before it is returned as the key.
        container.addView(itemView)
        return itemView
    }

    // True when the player is in the ready state (3) and set to play when ready
    private val isPlayerReady: Boolean
        get() {
            // With no player, the comparison with 3 is false, so the getter returns false and
            // initPlayer will build a player.
            val isReady = player?.getPlaybackState() == 3
            if (isReady) {
                return player?.isPlayWhenReady() == true
            }
            return false
        }

    /**
     * Creates a new dialog on every call, so its back handler captures this page's inline mute
     * icon for the later sync on exit.
     */
    private fun showFullscreen(muteIcon: ImageView) {
        initFullscreenDialog(muteIcon)
        mFullScreenDialog.setContentView(R.layout.full_screen_playerview)
        val fullScreenPlayerView = mFullScreenDialog.findViewById<PlayerView>(R.id.player_view)
        val exitFullScreen = mFullScreenDialog.findViewById<ImageView>(R.id.exitFullScreen)
        val ivMuteUnmute = mFullScreenDialog.findViewById<ImageView>(R.id.mute_unmute_imageView)
        // Attaching the same player to the dialog's view moves video output there; exitFullscreen
        // points it back at the inline surface.
        fullScreenPlayerView.player = player?.getPlayer()
        fullscreen = true
        mFullScreenDialog.show()
        // Runs after show so the dialog icon matches the volume set inline.
        syncMuteIcon(ivMuteUnmute)
        exitFullScreen.setImageResource(R.drawable.ic_fullscreen_exit_black_24dp)
        exitFullScreen.contentDescription = mContext.getString(R.string.accessibility_product_video_collapse)
        exitFullScreen.setOnClickListener {
            exitFullscreen(muteIcon)
        }
        ivMuteUnmute.setOnClickListener {
            // Same toggle as the inline icon: a volume of 0 unmutes and shows the unmuted icon,
            // otherwise it mutes.
            if (player?.getVolume() == volume) {
                setMuteIcon(ivMuteUnmute, unmutedState)
                player?.unmute()
            } else {
                player?.mute()
                setMuteIcon(ivMuteUnmute, mutedState)
            }
        }
    }

    private fun syncMuteIcon(imageView: ImageView) {
        // Example: volume 0 gives the muted icon; any other volume, and also a null player (null
        // is not equal to 0f), gives the unmuted icon.
        if(player?.getVolume() == volume)
            setMuteIcon(imageView,mutedState)
        else
            setMuteIcon(imageView,unmutedState)
    }

    fun setAutoPlay(autoPlay: Boolean) {

    }

    /**
     * Returns the PlayerView of the last video page bound, or null if no video page has been
     * built.
     */
    fun getPlayerView(): PlayerView? {
        return playerView
    }

    private fun bindVideoItem(itemView: View, position: Int) {

        // Set before initPlayer, which reads this field to create the player and attach it.
        playerView = itemView.findViewById<View>(R.id.video_view) as PlayerView
        val greyVideoOverlay = itemView.findViewById<View>(R.id.greyVideoOverlay) as ImageView
        val muteIcon = itemView.findViewById<View>(R.id.iv_mute_unmute) as ImageView
        initPlayer(position)
        videoContainer?.visibility = View.VISIBLE
        imageContainer?.visibility = View.INVISIBLE
        // A single button toggles fullscreen in both directions, based on the fullscreen flag.
        expandCollapseView?.setOnClickListener {
            if (fullscreen) {
                // exit fullscreen
                exitFullscreen(muteIcon)
            } else {
                // enter fullscreen
                showFullscreen(muteIcon)
            }
        }

        muteIcon.setOnClickListener {
            // The icon is chosen from the volume before the change, so it shows the state the tap
            // switches to.
            if (player?.getVolume() == volume) {
                // handle unmute
                setMuteIcon(muteIcon, unmutedState)
                player?.unmute()
            } else {
                // handle mute
                setMuteIcon(muteIcon, mutedState)
                player?.mute()
            }
        }

        // Tapping the overlay reports the page position, the same callback an image tap uses.
        greyVideoOverlay.setOnClickListener { view ->
            // To show the product image PDP page
            clickListener.onCarouselImageClicked(position)
        }
    }

    fun setItems(carousalItemList: List<CarouselItemModel>) {
        this.items = carousalItemList
        // Makes the pager ask again for the count and rebuild its pages from the new list.
        notifyDataSetChanged()
    }

    private fun bindImageItem(itemView: View, position: Int) {
        if (zoomEnabled) {
            // In zoom mode the image view is built in code instead of taken from the layout, and
            // it replaces whatever the container held.
            val zoomImageView = ZoomImageView(mContext, true)
            zoomImageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            zoomImageView.setImageResource(R.drawable.loader_image)
            if (items != null && items!!.size > 0) {
                val imageURL = items?.get(position)?.carouselUrl
                // Create bitmap image request
                val requestCreator =
                    Picasso.get().load(UtilityMethods.getResizedImageUrl(imageURL, UtilityMethods.convertPixelsToDp(UtilityMethods.getScreenWidth(mContext), mContext).toInt(), 0))
                requestCreator.placeholder(R.drawable.loader_image)
                requestCreator.error(R.drawable.pdp_error_image)

                requestCreator.into(zoomImageView)
                videoContainer?.visibility = View.INVISIBLE
                imageContainer?.visibility = View.VISIBLE

                if (count > 0) {
                    val imageDescription =
                        String.format(mContext.resources.getString(R.string.ada_pdp_zoom_image), position+1, count)
                    zoomImageView.contentDescription = imageDescription
                }
            }
            // Clearing first keeps a single image view in the container.
            imageContainer?.removeAllViews()
            imageContainer?.addView(zoomImageView)
        } else {
            val carouselImage = itemView.findViewById<View>(R.id.ivCarousal_image) as ImageView
            carouselImage.scaleType = ImageView.ScaleType.FIT_XY
            carouselImage.setImageResource(R.drawable.loader_image)
            if (items != null && items!!.size > 0) {
                val imageURL = items?.get(position)?.carouselUrl
                // Create bitmap image request
                val requestCreator =
                    Picasso.get().load(UtilityMethods.getResizedImageUrl(imageURL, UtilityMethods.convertPixelsToDp(UtilityMethods.getScreenWidth(mContext), mContext).toInt(), 0))
                requestCreator.placeholder(R.drawable.loader_image)
                requestCreator.error(R.drawable.pdp_error_image)
                requestCreator.into(carouselImage)
                videoContainer?.visibility = View.INVISIBLE
                imageContainer?.visibility = View.VISIBLE
                // Only the non-zoom image gets a tap listener; the zoom view is left to handle its
                // own touches.
                carouselImage.setOnClickListener(View.OnClickListener {
                    // To show the product image PDP page
                    clickListener.onCarouselImageClicked(position)
                })
                if (count > 0) {
                    val imageDescription =
                        String.format(mContext.resources.getString(R.string.ada_pdp_zoom_image), position+1, count)
                    carouselImage.contentDescription = imageDescription
                }
            }
            imageContainer?.removeAllViews()
            imageContainer?.addView(carouselImage)
        }
    }

    private fun initFullscreenDialog(ivMuteUnmute: ImageView) {
        // The full-screen theme makes the dialog cover the screen. On back, if fullscreen is still
        // set, exitFullscreen restores the inline surface before the default back handling runs.
        mFullScreenDialog = object : Dialog(mContext, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            override fun onBackPressed() {
                if (fullscreen)
                    exitFullscreen(ivMuteUnmute)
                super.onBackPressed()
            }
        }
    }

    fun getPlayer(): VideoPlayerManager? {
        return player
    }

    private fun initPlayer(position: Int) {
        // When the player is already ready and set to play, the existing player is kept and is not
        // attached to the newly found playerView.
        if (!isPlayerReady) {
            // A null playerView leaves player null, so every later player?. call in the class does
            // nothing.
            player = if (playerView != null) VideoPlayerManager.getInstance(mContext, playerView!!,videoListener) else null
            playerView?.player = player?.getPlayer()
            // Every newly created player starts muted, which matches the muted icon that
            // syncMuteIcon shows for a volume of 0.
            player?.mute()
        }

    }

    private fun setMuteIcon(imageView: ImageView, playerState: Int) {
        if (playerState == mutedState) {
            // set image to mute state
            imageView.setImageResource(R.drawable.ic_volume_off_24dp)
            imageView.contentDescription = mContext.getString(R.string.accessibility_tap_to_unmute)
        } else {
            // set image to unmute state
            imageView.setImageResource(R.drawable.ic_volume_up_24dp)
            imageView.contentDescription = mContext.getString(R.string.accessibility_tap_to_mute)
        }
    }

    private fun exitFullscreen(muteIcon: ImageView) {
        mFullScreenDialog.dismiss()
        // The dialog's surface is cleared before video output is set to the inline PlayerView's
        // surface view, cast to TextureView.
        player?.getPlayer()?.clearVideoSurface()
        player?.getPlayer()?.setVideoTextureView(playerView?.videoSurfaceView as TextureView?)
        fullscreen = false
        // Volume may have changed inside the dialog, so the inline icon is refreshed to match it.
        syncMuteIcon(muteIcon)
    }
}
