/*
 * A FrameLayout that, once populateWidget receives an execute id and a state bag id, injects its
 * view model and animator through a Dagger component and fills an inflated container with a styled
 * upper panel, one view per offer, an optional end message and a footer. The view model then
 * drives the widget through three LiveData observers: offer changes step the animator, a collapse
 * request animates the widget away, and configuration changes reapply styling. Height and margin
 * values are pushed to registered dimension listeners. Touch, detach and configuration hooks check
 * that injection has happened before they call the view model.
 */
package com.raltetia.roktsdk

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import com.drabevia.android.taximagic.R

import com.raltetia.roktsdk.internal.dagger.widget.DaggerWidgetComponent
import com.raltetia.roktsdk.internal.dagger.widget.WidgetModule
import com.raltetia.roktsdk.internal.util.setBackgroundColorMap
import com.raltetia.roktsdk.internal.util.setBackgroundColorMapRounded
import com.raltetia.roktsdk.internal.util.setBackgroundColorMapWithBorderAndCorner
import com.raltetia.roktsdk.internal.util.setPaddingDp
import com.raltetia.roktsdk.internal.util.setTextViewData
import com.raltetia.roktsdk.internal.util.WidgetAnimator
import com.raltetia.roktsdk.internal.viewdata.BoundingBox
import com.raltetia.roktsdk.internal.viewdata.EndMessageViewData
import com.raltetia.roktsdk.internal.viewmodel.RoktWidgetViewModel
import com.raltetia.roktsdk.internal.views.FooterView
import com.raltetia.roktsdk.internal.views.setupOfferView

import java.lang.ref.WeakReference

import javax.inject.Inject

public class WidgetLegacy @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val container: View = LayoutInflater.from(context).inflate(
        R.layout.rokt_v_embedded_container, this, false
    )
    /**
     * These lookups search the container rather than this view, so they resolve even before the
     * container is attached.
     */
    private val offersContainer: FrameLayout by lazy { container.findViewById(R.id.offers_container) }
    private val parentLayout: LinearLayout by lazy { container.findViewById(R.id.parentLayout) }

    @Inject
    internal lateinit var roktWidgetViewModel: RoktWidgetViewModel

    @Inject
    internal lateinit var widgetAnimator: WidgetAnimator

    /**
     * Reset on every populateWidget call, so each new placement reports its first touch again.
     */
    private var alreadyNotifiedOfFirstUserInteraction = false
    private var widgetLoadingStarted = false
    private var widgetLoadingFinished = false

    /**
     * A LinkedHashSet notifies listeners in registration order and ignores a listener registered
     * twice.
     */
    private val dimensionListeners: MutableSet<RoktWidgetLegacyDimensionCallBack> = LinkedHashSet()

    // Measures the widget and reports its height to the dimension listeners
    private val measureAndNotifyCP = Runnable {
        measureUnspecifiedAndLayout()
        dimensionListeners.forEach { it.onHeightChanged(measuredHeight.pxToDp()) }
    }

    /**
     * When the close animation ends, padding and margins are reset to a default BoundingBox and
     * all children are removed before the unload callback is sent.
     */
    private fun animateWidgetClose() {
        widgetAnimator.animateWidgetClose(
            parentLayout
        ) {
            setPaddingDp(this, BoundingBox())
            BoundingBox().let { setMarginDp(it.start, it.top, it.end, it.bottom) }

            removeAllViews()

            roktWidgetViewModel.sendUnloadCallback()
        }
    }

    /**
     * Runs only if a footer view exists. Posting defers the animation to a later pass of the
     * message queue. The height is measured and reported only after showFirstView's completion
     * block runs.
     */
    private fun animateWidgetOpen() {
        parentLayout.post {
            container.findViewById<FooterView>(R.id.footerView)?.let {
                widgetAnimator.showFirstView(
                    parentLayout, listOf(it)
                ) { post(measureAndNotifyCP) }
            }
        }
    }

    /**
     * Walks the ContextWrapper chain through baseContext and returns null if no Activity is found.
     * In that case populateWidget stops after setting widgetLoadingStarted.
     */
    private fun getActivity(context: Context): Activity? {
        return when (context) {
            is Activity -> context
            is ContextWrapper -> getActivity(context.baseContext)
            else -> null
        }
    }

    /**
     * A non-null embeddedBorderRadius selects the rounded background, passed as an Int through
     * toInt(). Otherwise a plain background is set.
     */
    private fun setModuleBackgroundAndMargin() {
        roktWidgetViewModel.embeddedBorderRadius?.let {
            setBackgroundColorMapRounded(
                this,
                roktWidgetViewModel.placementBackgroundColor,
                it.toInt(),
                roktWidgetViewModel.errorHandler
            )
        } ?: setBackgroundColorMap(
            this,
            roktWidgetViewModel.placementBackgroundColor,
            roktWidgetViewModel.errorHandler
        )

        roktWidgetViewModel.placementPadding?.let {
            setPaddingDp(this, it)
        }

        // The margin is not applied to this view. It is only handed to listeners, so listeners
        // registered after populateWidget receive it only on a later configuration change.
        roktWidgetViewModel.embeddedMargin?.let {
            dimensionListeners.forEach { listener ->
                listener.onMarginChanged(it.start, it.top, it.end, it.bottom)
            }
        }
    }

    /**
     * The end message is added after the offers, so it follows them in the animator's registration
     * order. If endMessageViewData is null, the inflated view is still added, just without text.
     */
    private fun setupEndMessage() {
        if (roktWidgetViewModel.shouldShowEndMessage()) {
            val endMessageContainer =
                LayoutInflater.from(offersContainer.context)
                    .inflate(R.layout.rokt_v_embedded_end_message, offersContainer, false)

            roktWidgetViewModel.endMessageViewData?.let {
                setupEndMessageView(endMessageContainer, it)
            }

            offersContainer.addView(endMessageContainer)
            widgetAnimator.addView(WeakReference(endMessageContainer))
        }
    }

    private fun setupEndMessageView(endMessageView: View, endMessageViewData: EndMessageViewData) {
        endMessageView.findViewById<TextView>(R.id.end_message_title).let { textView ->
            setTextViewData(
                textView,
                endMessageViewData.title,
                roktWidgetViewModel.errorHandler
            )
        }
        endMessageView.findViewById<TextView>(R.id.end_message_body).let { textView ->
            setTextViewData(
                textView,
                endMessageViewData.content,
                roktWidgetViewModel.errorHandler
            )
        }
    }

    private fun setupFooterView() {
        container.findViewById<FooterView>(R.id.footerView)
            .setViewModel(roktWidgetViewModel.getFooterViewModel())
    }

    /**
     * Existing offer views are cleared first, so repeated calls do not stack offers. Null results
     * from setupOfferView are skipped. Each view is held by the animator only through a
     * WeakReference.
     */
    private fun setupOfferViews() {
        offersContainer.removeAllViews()

        roktWidgetViewModel.offerViewModels.forEach { viewModel ->
            setupOfferView(
                offersContainer,
                R.layout.rokt_v_embedded_offer,
                viewModel,
                roktWidgetViewModel.errorHandler,
                roktWidgetViewModel.linkClickHandler,
                roktWidgetViewModel.configurationChangedStatus,
                true
            )?.let {
                widgetAnimator.addView(WeakReference(it))
            }
        }
    }

    private fun setupUpperContainerView() {
        roktWidgetViewModel.getUpperViewWithoutFooterViewData().let {

            setBackgroundColorMapWithBorderAndCorner(
                offersContainer,
                it.backgroundColor,
                it.cornerRadius,
                it.borderThickness,
                it.borderColor,
                roktWidgetViewModel.errorHandler
            )

            setPaddingDp(offersContainer, it.padding)
        }
    }

    /**
     * The system can call this before populateWidget has injected the view model, hence the
     * isInitialized check.
     */
    public override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        if (::roktWidgetViewModel.isInitialized) {
            roktWidgetViewModel.onConfigurationChanged()
        }
    }

    public override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Reports a widget that started loading but detached before its first completed layout. It
        // stays silent if injection never happened.
        if (widgetLoadingStarted && widgetLoadingFinished.not()) {
            if (::roktWidgetViewModel.isInitialized) {
                roktWidgetViewModel.sendWidgetNotShowedEvent()
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The flag is set only once the view model exists, so touches before injection do not use
        // up the single notification. The super result is returned, so touch dispatch is
        // unchanged.
        if (alreadyNotifiedOfFirstUserInteraction.not()) {
            if (::roktWidgetViewModel.isInitialized) {
                roktWidgetViewModel.onFirstUserInteraction()
                alreadyNotifiedOfFirstUserInteraction = true
            }
        }
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * Order matters here. Injection must come first because every later step reads
     * roktWidgetViewModel. Styling and child setup happen before the container is attached, and
     * the load callback waits for a completed layout.
     */
    internal fun populateWidget(executeId: String, stateBagId: String) {
        widgetLoadingStarted = true

        getActivity(context)?.let { activity ->
            if (RoktLegacy.appComponent == null) return
            if (RoktLegacy.isExecuteSuccess(executeId).not()) return

            DaggerWidgetComponent.builder()
                .appComponent(RoktLegacy.appComponent)
                .widgetModule(WidgetModule(activity, executeId))
                .build()
                .inject(this)

            if (!isAttachedToWindow) {
                roktWidgetViewModel.sendWidgetNotShowedEvent()
            }

            roktWidgetViewModel.executeId = executeId
            roktWidgetViewModel.stateBagId = stateBagId
            roktWidgetViewModel.onPlacementReady()

            // Clears any previously added container so it can be added again cleanly at the end.
            removeAllViews()

            setModuleBackgroundAndMargin()

            alreadyNotifiedOfFirstUserInteraction = false

            setupUpperContainerView()
            setupOfferViews()
            setupEndMessage()
            setupFooterView()

            animateWidgetOpen()

            addView(container)

            // If the view is already laid out with no pending layout request, the widget counts as
            // loaded now. Otherwise a one-shot listener removes itself on the first layout change
            // and reports the load then.
            if (isLaidOut && isLayoutRequested.not()) {
                widgetLoadingFinished = true
                roktWidgetViewModel.onWidgetLoaded()
            } else {
                addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange( // ktlint-disable parameter-list-wrapping
                        view: View, left: Int, top: Int, right: Int, bottom: Int,
                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                    ) {
                        view.removeOnLayoutChangeListener(this)
                        widgetLoadingFinished = true
                        roktWidgetViewModel.onWidgetLoaded()
                    }
                })
            }

            // After a negative response the animator jumps to its last view, which is the end
            // message when one was added. Otherwise it advances one view.
            roktWidgetViewModel.offerChangedStatus.observeForever {

                if (roktWidgetViewModel.closedByNegativeResponse) {
                    widgetAnimator.showLastView(parentLayout)
                } else {
                    widgetAnimator.showNextView(parentLayout)
                }
            }

            // The emitted value is ignored; any emission triggers the close animation.
            roktWidgetViewModel.collapseEmbeddedStatus.observeForever {

                animateWidgetClose()
            }

            roktWidgetViewModel.configurationChangedStatus.observeForever {

                setModuleBackgroundAndMargin()

                // Finds the end message container by id and returns null when no end message was
                // added, in which case the text refresh is skipped.
                findViewById<View>(R.id.end_message_container)?.let { endMessageView ->
                    roktWidgetViewModel.endMessageViewData?.let {
                        setupEndMessageView(endMessageView, it)
                    }
                }

                setupFooterView()
            }
        }
    }

    /**
     * Registering a listener does not replay earlier values. It receives only heights and margins
     * reported after it is added.
     */
    public fun registerDimensionListener(dimensionCallBack: RoktWidgetLegacyDimensionCallBack) {
        dimensionListeners.add(dimensionCallBack)
    }

    public fun unregisterDimensionListener(dimensionCallBack: RoktWidgetLegacyDimensionCallBack) {
        dimensionListeners.remove(dimensionCallBack)
    }
}
