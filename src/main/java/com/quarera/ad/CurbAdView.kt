/*
 * Shows one ad as either a decoded image or a looping video, and sets the view's height from its
 * width by a fixed aspect ratio read from XML attributes. The constructor inflates the child
 * views, builds the ExoPlayer and registers a listener that, on the first rendered frame, grows
 * the player to full size and reports the impression. flowAdContent hands loading to
 * CurbAdLoadCoroutine, and showAd stores the ad data, sets up click handling and picks the image
 * or video path. Impressions and clicks both go through reportEvent, which needs stored ad data.
 * The player is released when the view leaves the window.
 */
package com.quarera.ad

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.quarera.ad.data.AdEvent
import com.quarera.ad.data.AdMedia
import com.quarera.ad.data.AdUiData
import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation
import com.newrelic.agent.android.instrumentation.Instrumented
import com.drabevia.android.taximagic.R
import kotlinx.coroutines.Job
import ad.placement.AdExecutor
import ad.sdk.AdClickListener
import ad.sdk.AdErrorType
import ad.sdk.AdExecutorFactory
import adsdk.AnalyticsRecorder
import ad.sdk.AnalyticsRecorderFactory
import ad.sdk.CurbAdStyleable
import ad.sdk.CurbAdViewListener
import ad.sdk.EventMetadataCallback
import ad.sdk.LayoutChangeListener
import adsdk.AdSdkLogger
import ad.sdk.LoggerFactory
import ad.error.AdNotFoundException
import ad.error.AdLoadException
import ad.error.AspectRatioException
import ad.error.AssetAspectRatioException
import ad.error.ConfigurationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

@Instrumented
class CurbAdView : FrameLayout {

    /**
     * Delegates with defStyleAttr 0. No code-only constructor exists, so the view is always built
     * with an attribute set.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Inflates the children and attaches a player that repeats forever. It then reads the required
     * aspect ratio: an attribute value of 1 gives MIDDLE, 2 gives BIG, and anything else,
     * including the -1 default when the attribute is absent, throws, so the view cannot be built
     * without it.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // Passing true attaches the inflated children to this FrameLayout. The !! below makes
        // construction fail if the layout lacks ivAd or pvAd.
        LayoutInflater.from(context).inflate(R.layout.view_curb_ad, this, true)
        imageView = findViewById<ImageView>(R.id.ivAd)!!
        playerView = findViewById<PlayerView>(R.id.pvAd)!!
        player = ExoPlayer.Builder(context).build()

        player.repeatMode = Player.REPEAT_MODE_ALL
        playerView.player = player

        val curbAdStyleable = context.theme.obtainStyledAttributes(
            attrs,
            CurbAdStyleable.attributes,
            defStyleAttr, 0
        )
        try {
            val aspectRatioIndex =
                curbAdStyleable.getInt(0, -1)
            aspectRatio = when (aspectRatioIndex) {
                1 -> AspectRatio.MIDDLE
                2 -> AspectRatio.BIG
                else -> throw IllegalArgumentException("Aspect ration was not provided for the view")
            }
        } finally {
            // Recycling in finally returns the TypedArray even when the missing-ratio exception is
            // thrown.
            curbAdStyleable.recycle()
        }

        val primaryAdListener = object : Player.Listener {
            // placementId starts null and is set only here, so it works as a once-only guard:
            // after the first frame, loop restarts and later frames report no further impression.
            override fun onRenderedFirstFrame() {
                playerView.matchParentLayout()
                if (placementId == null) {
                    placementId = adUiData?.ad?.placementId
                    // reportEvent reads adUiData, so the impression is only tracked if showAd
                    // stored the data before playback.
                    reportEvent(AdEvent.IMPRESSION)
                    curbAdViewListener?.onAdImpression()
                    onImpressionCallback?.invoke()
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                if (playbackState == Player.STATE_READY) {
                    curbAdViewListener?.onAdLoaded()
                }
            }

        }
        player.addListener(primaryAdListener)
    }

    /**
     * Assigned in the constructor and read by onMeasure and validateAspectRatio.
     */
    internal lateinit var aspectRatio: AspectRatio
    internal var adUiData: AdUiData? = null

    private val adManager: AdExecutor
        get() = adManagerLazy.value
    /**
     * Each factory runs on first access only. A null logger or recorder means logging or recording
     * is skipped.
     */
    private val adManagerLazy = lazy { AdExecutorFactory.create() }
    private val logger: AdSdkLogger?
        get() = loggerLazy.value
    private val loggerLazy = lazy { LoggerFactory.create() }
    private val analyticsRecorder: AnalyticsRecorder?
        get() = analyticsRecorderLazy.value
    private val analyticsRecorderLazy = lazy { AnalyticsRecorderFactory.create() }

    internal var placementId: String? = null

    internal var mediaCallback: Job? = null
    internal val imageView: ImageView
    internal val playerView: PlayerView
    internal val player: ExoPlayer

    /**
     * Gives other internal code the lazily created manager; the first call creates it.
     */
    internal fun requireAdManager(): AdExecutor = adManager

    internal fun requireLogger(): AdSdkLogger? = logger

    /**
     * Requests the placement's ad and shows it in this view; the flow gives the states of the
     * request and of the shown ad until it is closed.
     */
    fun flowAdContent(placementId: String, aspectRatio: AspectRatio? = null): Flow<AdState> =
        callbackFlow { CurbAdLoadCoroutine(this@CurbAdView, placementId, aspectRatio)(this) }

    // The listener is not retained: reads always return null, so calls through it do nothing.
    var curbAdViewListener: CurbAdViewListener?
        get() = null
        set(listener) {}

    /**
     * Queried by reportEvent on every tracked event.
     */
    internal var eventMetadataCallback: EventMetadataCallback? = null

    /** The host's metadata for this view's placements; null sends none. */
    fun setEventMetadataCallback(callback: EventMetadataCallback?) {
        eventMetadataCallback = callback
    }
    /**
     * Invoked after an impression is reported. onClickCallback is invoked after a click is
     * reported.
     */
    var onImpressionCallback: (() -> Unit)? = null
    var onClickCallback: (() -> Unit)? = null



    /**
     * Stores the data first so that reportEvent and the click handler can read it. For an image, a
     * missing or undecodable file makes the !! throw, and a bitmap of the wrong shape throws
     * AssetAspectRatioException.
     */
    internal fun showAd(adUiData: AdUiData) {
        this.adUiData = adUiData

        logger?.log("CurbAdView received adUiData: $adUiData")


        val actionUrl = adUiData.ad.clickUrl
        logger?.let { log ->
            log.log("CurbAdView actionUrl is empty: ${actionUrl?.isEmpty()}")
        }
        logger?.let { log -> log.log("CurbAdView actionUrl is null: ${actionUrl == null}") }
        // Null and empty URLs are treated alike: the view is neither clickable nor focusable.
        isClickable = !(actionUrl == null || actionUrl.isEmpty())
        isFocusable = !(actionUrl == null || actionUrl.isEmpty())
        if (actionUrl != null && actionUrl.isNotEmpty()) {
            this.setOnClickListener(AdClickListener(this, actionUrl, adUiData))
        } else {

            // Clearing the listener stops an earlier ad's URL from staying live on this reused
            // view.
            this.setOnClickListener(null)
        }

        when (adUiData.ad.media) {
            is AdMedia.ImageAd -> {
                val assetFile = adUiData.file
                imageView.visibility = View.VISIBLE
                playerView.visibility = View.GONE
                // Stops any earlier video so it does not keep playing behind the image.
                player.stop()
                val myBitmap = BitmapFactoryInstrumentation.decodeFile(assetFile.path)!!
                adUiData.ad.media.aspectRatio?.let { expectedRatio ->
                    val widthProvidedRatio = (myBitmap.width.toFloat() / myBitmap.height * 100).toInt()
                    val heightProvidedRatio = (expectedRatio * 100).toInt()
                    if (widthProvidedRatio != heightProvidedRatio) {
                        analyticsRecorder?.record(AnalyticsEvent.WrongAspectRatio(adUiData.ad.placementId))
                        // The exception is thrown before setImageBitmap, so a wrongly shaped asset
                        // is never displayed.
                        throw AssetAspectRatioException(
                            "Wrong aspect ratio of the asset. Expected: $heightProvidedRatio, actual: $widthProvidedRatio"
                        )
                    }
                }
                imageView.setImageBitmap(myBitmap)
                addOnLayoutChangeListener(
                    LayoutChangeListener(this)
                )
            }
            is AdMedia.VideoAd -> {
                val assetFile = adUiData.file
                val videoData = adUiData.ad.media
                imageView.visibility = View.GONE
                playerView.visibility = View.VISIBLE
                // Drops the previous image's bitmap from the hidden ImageView.
                imageView.setImageDrawable(null)
                // Keep the player tiny until its first frame is rendered
                playerView.apply {
                    layoutParams.width = 1
                    layoutParams.height = 1
                    // Assigning the same params object back is what makes the view pick up the 1×1
                    // size. matchParentLayout undoes it on the first frame.
                    layoutParams = layoutParams
                }
                val dataUri = Uri.fromFile(assetFile)
                val mediaItem =
                    MediaItem.fromUri(dataUri)
                player.setMediaItem(mediaItem)
                player.prepare()
                player.play()
                // Volume is 0 for silent ads and full otherwise.
                player.volume = if (videoData.silent) 0f else 1f
            }
        }
    }


    /**
     * If no app can open the URL, the error is only logged. The tap is still recorded, CLICK is
     * still reported and onClickCallback still runs.
     */
    internal fun handleAdClick(url: String, adData: AdUiData) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            logger?.error("Error occurred while opening URL from ad click", e)
        }
        logger?.log("CurbAdView triggered analytics event AdTap with action URL: $url")
        analyticsRecorder?.record(AnalyticsEvent.AdTap(adData.ad.placementId))
        reportEvent(AdEvent.CLICK)
        onClickCallback?.invoke()
    }

    internal fun reportEvent(event: AdEvent) {
        // The property is copied to a local because a mutable property cannot be smart-cast after
        // the null check.
        val cachedAdUiData = adUiData
        if (cachedAdUiData == null) {
            logger?.log("Event $event cannot be reported for unknown ad")
            return
        }
        val placementId = cachedAdUiData.ad.placementId
        logger?.log("View tries to report $event for $placementId")
        // An empty map is sent when no callback is set or it returns null.
        val metadata = eventMetadataCallback?.getMetadata(placementId) ?: emptyMap()
        adManager.trackEvent(cachedAdUiData.ad, event, metadata)
    }

    /**
     * ratio is width divided by height. At 640 px wide, MIDDLE gives 200 px high and BIG gives 500
     * px.
     */
    enum class AspectRatio(
        val ratio: Double
    ) {
        MIDDLE(3.2),
        BIG(1.28)
    }

    companion object {
        internal fun PlayerView.matchParentLayout() {
            val layoutParams = this.layoutParams
            // Returning early avoids reassigning layoutParams, and the extra layout pass that
            // causes, when the player is already full size.
            if (layoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT && layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT) {
                return
            }
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            this.layoutParams = layoutParams
        }

        /**
         * Hides both child views, clears the image, stops playback and drops adUiData, so later
         * reportEvent calls log and return. Not-found, configuration and load exceptions map to
         * onAdNotFound. Every other exception maps to onErrorOccurred with AD_NOT_FOUND_ERROR.
         */
        internal fun CurbAdView.showAdError(msg: String, e: Exception) {
            logger?.error("Error while trying to show ad on screen: $msg", e)
            imageView.visibility = View.GONE
            playerView.visibility = View.GONE
            imageView.setImageDrawable(null)
            player.stop()
            adUiData = null

            when (e) {
                is AdNotFoundException -> curbAdViewListener?.onAdNotFound()
                is ConfigurationException -> curbAdViewListener?.onAdNotFound()
                is AdLoadException -> curbAdViewListener?.onAdNotFound()
                is AspectRatioException -> curbAdViewListener?.onErrorOccurred(AdErrorType.AD_NOT_FOUND_ERROR)
                is AssetAspectRatioException -> curbAdViewListener?.onErrorOccurred(AdErrorType.AD_NOT_FOUND_ERROR)
                else -> curbAdViewListener?.onErrorOccurred(AdErrorType.AD_NOT_FOUND_ERROR)
            }
        }

        /**
         * Compares the ad config's ratio with this view's, both scaled by 100 and truncated. A
         * config value of 1.28 (128) on a MIDDLE view (320) records WrongAspectRatio and throws. A
         * null config ratio skips the check.
         */
        internal fun CurbAdView.validateAspectRatio(adData: AdUiData) {
            adData.ad.media.aspectRatio?.let { widthProvidedRatio ->
                val widthRatio = (widthProvidedRatio * 100).toInt()
                val heightRatio = (aspectRatio.ratio * 100).toInt()
                if (widthRatio != heightRatio) {
                    analyticsRecorder?.record(AnalyticsEvent.WrongAspectRatio(adData.ad.placementId))
                    throw AspectRatioException("Wrong aspect ratio in the config. Expected: $heightRatio, actual: $widthRatio")
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // The view is discarded once it leaves the window, so the player and its playback thread
        // are released.
        player.release()
    }

    /**
     * The first pass supplies the measured width. The height is then width / ratio, truncated, and
     * a second exact pass applies it. For example, 1080 px wide gives 337 for MIDDLE and 843 for
     * BIG.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A zero measured height keeps the first pass's result unchanged.
        if (measuredHeight == 0) return

        val calculatedHeight = (measuredWidth / aspectRatio.ratio).toInt()
        super.onMeasure(
            MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(calculatedHeight, MeasureSpec.EXACTLY)
        )
    }
}
