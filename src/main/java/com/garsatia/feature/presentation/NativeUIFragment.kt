/*
 * Renders EMV 3-D Secure challenge responses (CRes) natively and turns the cardholder's taps into
 * the next challenge request (CReq) through the view model. The binding is inflated in
 * onCreateView, and every other member relies on it being set. onViewCreated handles the stored
 * response first and then the responses that later requests bring back. Each one passes through
 * processChallengeResponse under stateMutex in this order: the selections are built, then the
 * views are reset and shown for acsUiType, and finally the view model derives the expandable list.
 * That list returns through informationState into informationList. The information zone is a
 * RecyclerView over the visible entries of informationList. Expanding or collapsing a header flips
 * its body's visibility and shifts visibleIndex, so adapter positions keep mapping back to
 * full-list indexes.
 */
package com.garsatia.feature.presentation

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.challenge2.ConfirmationStatus
import app.challenge2.ResendMode
import app.challenge2.TransactionFailureReason
import app.challenge2.UiType
import app.challenge2.WindowSize
import com.garsatia.core.transaction.challenge.ChallengeParameters
import com.garsatia.core.transaction.challenge.ChallengeManagerContract
import com.garsatia.core.transaction.errors.ErrorsToRequestor
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl
import com.garsatia.core.transaction.model.listitems.InfoHeader
import com.garsatia.core.transaction.model.repositories.MessageType
import com.garsatia.core.transaction.model.repositories.MessageVersions
import com.garsatia.feature.databinding.GarsatiaLayoutFragmentNativeBinding
import com.garsatia.feature.presentation.baseui.BaseFragment
import com.garsatia.feature.presentation.customization.LayoutCustomization
import com.garsatia.feature.utils.recyclerview.CardFactory as SelectionCardFactory
import com.garsatia.feature.utils.recyclerview.CustomListAdapter
import com.garsatia.feature.utils.recyclerview.ItemViewHolder
import com.garsatia.feature.utils.recyclerview.NewItemViewHolder
import com.garsatia.feature.utils.recyclerview.OnItemClickListener
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.CardIdentifier
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.CardFactory
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.ExpandableItemViewHolder
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.ExpandableListAdapter
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.HeaderView
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.InfoView
import com.garsatia.feature.utils.selectionRecyclerView.SelectionView
import com.garsatia.feature.utils.states.OOBStates
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.model.Selection
import com.garsatia.threeDS2.main.common.utils.Extensions
import com.garsatia.threeDS2.main.common.utils.Result
import com.garsatia.threeDS2.main.common.utils.Success
import com.garsatia.threeds2service.R
import com.ul.emvco3ds.sdk.spec.UiCustomization
import challenge.ChallengeSession
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import javax.inject.Inject
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Open class, so subclasses can override setupClickListeners, setupSingleSelectionList and
 * showError. Most view work is posted to the main thread, either with
 * withContext(coroutineContextProvider.main) or with runOnUiThread.
 */
open class NativeUIFragment : BaseFragment() {

    companion object {
        /**
         * canonicalName is null for local and anonymous classes, so a fixed fallback keeps the tag
         * non-null. TAG is both the log tag and the first part of the key under which the CRes is
         * stored in the view model.
         */
        internal val TAG: String = NativeUIFragment::class.java.canonicalName ?: "NativeUIFragment"

        /**
         * Lives in the companion, so it has no fragment instance and takes one explicitly. It must
         * run on the UI thread, and configureInformationList posts it there. Every call builds a
         * new adapter from the given list.
         */
        private fun setupInformationZone(
            binding: GarsatiaLayoutFragmentNativeBinding,
            nativeUIFragment: NativeUIFragment,
            informationList: ArrayList<InfoHeader>
        ) {
            binding.informationZone.apply {
                // Drops the previous layout manager and adapter first, so a repeated call starts
                // from an empty list rather than reusing rows of the old adapter.
                layoutManager = null
                adapter = null
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = RecyclerView.VERTICAL
                    reverseLayout = false
                }

                // The adapter gets only the visible entries. The factory wraps HeaderView in an
                // ExpandableItemViewHolder and InfoView in a plain ItemViewHolder. Only the
                // expandable holders react to taps, because toggleExpansion casts to that type.
                val expandableAdapter = ExpandableListAdapter(
                    object :
                        CardFactory<Parcelable, NewItemViewHolder<Parcelable>> {
                        override fun getHeader(
                            context: Context,
                            parent: ViewGroup
                        ): NewItemViewHolder<Parcelable> {
                            return ExpandableItemViewHolder(
                                HeaderView.create(
                                    context,
                                    parent,
                                    nativeUIFragment.uiCustomization,
                                    nativeUIFragment.customizationManager
                                )
                            )
                        }

                        override fun getItem(
                            context: Context,
                            parent: ViewGroup
                        ): NewItemViewHolder<Parcelable> {
                            return ItemViewHolder(
                                InfoView.create(
                                    context,
                                    parent,
                                    nativeUIFragment.uiCustomization,
                                    nativeUIFragment.customizationManager
                                )
                            )
                        }
                    },
                    nativeUIFragment.informationController,
                    nativeUIFragment.filterVisibleItems(informationList).orEmpty(),
                    nativeUIFragment.logger
                )
                // Taps on body rows fall through, because toggleExpansion's cast to
                // ExpandableItemViewHolder yields null for them.
                expandableAdapter.onItemClickListener =
                    OnItemClickListener { itemViewHolder -> toggleExpansion(nativeUIFragment, expandableAdapter, itemViewHolder) }
                // The card type is read from the fragment's current informationList, not the list
                // captured here. This keeps it right after toggles have changed which entries are
                // visible.
                expandableAdapter.cardIdentifier = CardIdentifier { position ->
                    getExpandableItemType(nativeUIFragment, position)
                }
                adapter = expandableAdapter
            }
        }

        /**
         * Filters the current list to its visible entries and looks up the entry at position. An
         * out-of-range position gives a null index, so the result is 2. An entry with expanded ==
         * false still counts as non-null and gives 1. Example: with visible entries
         * [header(expanded=false)], position 0 gives 1 and position 1 gives 2.
         */
        private fun getExpandableItemType(nativeUIFragment: NativeUIFragment, position: Int): Int {
            val index = nativeUIFragment.informationList
                ?.let { nativeUIFragment.filterVisibleItems(it) }
                ?.takeIf { it.size > position }

            // card type 1 for items that can expand, 2 otherwise
            return if (index?.get(position)?.expanded != null)
                1
            else
                2
        }

        /**
         * Maps the tapped adapter position to the header's index in the full list. It then toggles
         * the body entry that follows that header, and finally inserts or removes the matching
         * adapter row at position + 1.
         */
        private fun toggleExpansion(
            nativeUIFragment: NativeUIFragment,
            expandableAdapter: ExpandableListAdapter<Parcelable, NewItemViewHolder<Parcelable>>,
            itemViewHolder: NewItemViewHolder<Parcelable>
        ) {
            (itemViewHolder as? ExpandableItemViewHolder<*>)?.let { viewHolder ->
                val position = viewHolder.absoluteAdapterPosition
                // with(Extensions) brings Extensions' members, such as orZero, into scope for the
                // lookup below.
                val index = with(Extensions) {
                    nativeUIFragment.informationList?.let { list ->
                        nativeUIFragment.findVisibleIndexPosition(list, position)
                    }.orZero()
                }

                // The else branch covers Expanded and any other expansion state, so every tap on
                // an open header closes it.
                when (viewHolder.expansionState) {
                    ExpandableItemViewHolder.Companion.ExpansionState.Collapsed -> {
                        nativeUIFragment.informationList?.let { list ->
                            list[index + 1].visibility = true
                            list[index].expanded = true
                            // Every entry with a visibleIndex greater than the tapped position
                            // moves down by one. For example, a later header at 1 becomes 2 when
                            // position 0 opens.
                            nativeUIFragment.incrementVisibleIndexAfter(list, position)
                        }
                        viewHolder.expansionState = ExpandableItemViewHolder.Companion.ExpansionState.Expanded
                        // The adapter receives the whole new visible list together with the insert
                        // position, not only the new row.
                        expandableAdapter.insertItems(
                            position = position + 1,
                            items = nativeUIFragment.filterVisibleItems(nativeUIFragment.informationList).orEmpty()
                        )
                    }

                    else -> {
                        nativeUIFragment.informationList?.let { list ->
                            list[index + 1].visibility = false
                            // Closing mirrors opening: the body is hidden, the header is marked
                            // not expanded, and every later visibleIndex drops by one.
                            list[index].expanded = false
                            nativeUIFragment.decrementVisibleIndexAfter(list, position)
                        }
                        viewHolder.expansionState =
                            ExpandableItemViewHolder.Companion.ExpansionState.Collapsed
                        expandableAdapter.removeItems(
                            position = position + 1,
                            items = nativeUIFragment.filterVisibleItems(nativeUIFragment.informationList).orEmpty()
                        )
                    }
                }
            }
        }
    }

    /**
     * Set by the activity's injector (NativeUIFragment_MembersInjector writes the field directly).
     */
    @Inject
    lateinit var customizationManager: LayoutCustomization

    /**
     * The customization for the current night mode, set by [UiCustomizationConsumer] from the view
     * model's challengeFlow. It stays null when the app gave none.
     */
    var uiCustomization: UiCustomization? = null

    /**
     * Handed to the information zone's rows; they take the view mode from it.
     */
    internal val informationController: MutableStateFlow<Extensions.ThymeMode>? =
        MutableStateFlow(Extensions.ThymeMode.UnKnown)

    /**
     * The whole expandable list (headers and bodies, shown or not), set by [HeaderVisibilityUpdater].
     */
    var informationList: ArrayList<InfoHeader>? = null

    /**
     * One response is rendered at a time.
     */
    internal val stateMutex = Mutex()

    /**
     * Set in onCreateView. Reading it earlier, for example through getBinding or
     * whiteListingEntry, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: GarsatiaLayoutFragmentNativeBinding

    // The CRes on screen; the bind functions and the actions read it.
    private var challengeResponse: ChallengeResponseMessage? = null

    /**
     * Replaced by a copy of each multi-select response's selections. NextMultiSelection reads the
     * selected flags of these objects.
     */
    private var multiSelections: ArrayList<Selection> = arrayListOf()

    /**
     * Exposes the private binding to callers outside the fragment. It has the same lateinit rule
     * as the field.
     */
    fun getBinding(): GarsatiaLayoutFragmentNativeBinding = binding

    /**
     * "Y" or "N" when the CRes offered whitelisting (its check box is shown), null otherwise.
     */
    val whiteListingEntry: ConfirmationStatus?
        get() = (binding.whiteListOptions.takeIf { it.isVisible }?.getChildAt(0) as? CheckBox)?.let {
            // dispatchChallengeResponse puts at most one CheckBox in whiteListOptions, at child 0,
            // so reading the first child is enough.
            if (it.isChecked) ConfirmationStatus.CONFIRMED else ConfirmationStatus.NOT_CONFIRMED
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = GarsatiaLayoutFragmentNativeBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Renders the stored CRes (with the app's customization when there is one), then the CRes that
     * each later CReq brings back.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        // Runs on the default dispatcher. Every view change below either switches to main or posts
        // to the UI thread.
        lifecycleScope.launch(coroutineContextProvider.default) {
            // Subscribed before the first response is handled, so its expandable list is not missed.
            launch(start = CoroutineStart.UNDISPATCHED) {
                // If informationState is null, nothing is collected. Each emission keeps only its
                // InfoHeader items and is copied into a fresh ArrayList before it reaches
                // HeaderVisibilityUpdater.
                challengeViewModel.informationState?.collect { information ->
                    (information as? ArrayList<*>)?.filterIsInstance<InfoHeader>()?.let {
                        HeaderVisibilityUpdater(this@NativeUIFragment, this)(ArrayList(it))
                    }
                }
            }
            val storedResponse = readStoredChallengeResponse()
            // Only a Success value of challengeFlow goes through UiCustomizationConsumer, which
            // also receives the stored response. Any other value, including null, renders the
            // response without customization.
            when (val customization = challengeViewModel.challengeFlow?.value) {
                is Success<*> -> UiCustomizationConsumer(this@NativeUIFragment, storedResponse, this)(
                    customization as Result<LinkedHashMap<String, UiCustomization>>
                )
                else -> processChallengeResponse(storedResponse)
            }
            // Starts only after the first response has been handled, because the calls above
            // suspend one after another in this coroutine.
            SafeChallengeMessageCollector(this@NativeUIFragment)(this)
        }
    }

    /**
     * The trailing .let { } makes the function return Unit instead of the binding. Each button
     * maps to one ActionEvents value, which is passed to triggerAction.
     */
    open fun setupClickListeners() = binding.apply {
        submitBtn.setOnClickListener { triggerAction(ActionEvents.Submit) }
        nextSingleSelectionBtn.setOnClickListener { triggerAction(ActionEvents.NextSingleSelection) }
        nextMultiSelectionBtn.setOnClickListener { triggerAction(ActionEvents.NextMultiSelection) }
        continueBtn.setOnClickListener { triggerAction(ActionEvents.Continue) }
        resendCode.setOnClickListener { triggerAction(ActionEvents.ResendCode) }
    }.let { }

    /**
     * Returns Any because the branches produce different types: a request result, Unit, or a
     * cancellation.
     */
    override fun handleAction(action: ActionEvents): Any = when (action) {
        ActionEvents.Submit -> binding.dataEntry.text?.toString().orEmpty().let { code ->
            // An empty code is not sent; the entry shows its error instead.
            if (code.isBlank()) {
                // showError touches views, so it is posted to the UI thread. With no activity
                // attached, no error is shown and no request is sent.
                activity?.runOnUiThread { showError(requireContext(), UiType.TEXT.code) }.let { }
            } else {
                // The code is sent as typed, whitespace included. Only an all-blank entry is
                // rejected.
                generateChallengeRequest(dataEntryText = code, whiteListingEntry = whiteListingEntry)
            }
        }

        ActionEvents.NextSingleSelection -> binding.challengeSingleSelection.let { group ->
            // The radio buttons' ids are their list indexes and their tags the selection names.
            val selected = (group.getChildAt(group.checkedRadioButtonId)?.tag as? String)
            generateChallengeRequest(
                dataEntryText = selected,
                cardholderSelection = listOfNotNull(selected),
                whiteListingEntry = whiteListingEntry
            )
        }

        // Example: selections a (selected), b (not selected) and c (selected) send the
        // dataEntryText "a,c" and the cardholderSelection [a, c].
        ActionEvents.NextMultiSelection -> generateChallengeRequest(
            dataEntryText = joinSelectedNames(multiSelections),
            cardholderSelection = multiSelections.filter { it.selected == true }.mapNotNull { it.name },
            whiteListingEntry = whiteListingEntry
        )

        // The information UI type continues with infoContinueIndicator, OOB with oobContinue.
        ActionEvents.Continue -> if (challengeResponse?.acsUiType == UiType.INFORMATION.code) {
            // The whitelisting choice rides along with every continue request.
            generateChallengeRequest(infoContinue = true, whiteListingEntry = whiteListingEntry)
        } else {
            generateChallengeRequest(oobContinue = true, whiteListingEntry = whiteListingEntry)
        }

        // A resend carries no whitelisting entry, unlike the other actions.
        ActionEvents.ResendCode -> generateChallengeRequest(resendMode = ResendMode.RESEND)
        // Both Cancel and GoBack end the challenge through the same cancel request.
        ActionEvents.Cancel, ActionEvents.GoBack -> cancelChallenge()
        else -> Unit
    }

    /**
     * Sends a CReq with TransactionFailureReason.CANCEL plus the current whitelisting choice.
     */
    override fun cancelChallenge(): Any =
        generateChallengeRequest(whiteListingEntry = whiteListingEntry, challengeCancel = TransactionFailureReason.CANCEL)

    override fun errorVisibility(context: Context, errorCode: String) = showError(context, errorCode)

    /**
     * Sends the next CReq, full screen, through the view model's session.
     */
    fun generateChallengeRequest(
        dataEntryText: String? = null,
        cardholderSelection: List<*>? = null,
        oobContinue: Any? = null,
        infoContinue: Boolean? = null,
        resendMode: ResendMode? = null,
        whiteListingEntry: ConfirmationStatus? = null,
        challengeCancel: TransactionFailureReason? = null
    ) = challengeViewModel.submitChallengeResponse(
        challengeCancel,
        dataEntryText,
        null,
        null,
        null,
        WindowSize.FULL_SCREEN,
        cardholderSelection,
        MessageType.CREQ,
        oobContinue,
        infoContinue,
        resendMode,
        whiteListingEntry,
        null,
        null,
        null
    )

    /**
     * A null runtimeErrorEvent is forwarded as a RuntimeError holding null. Otherwise its code and
     * message are copied into a RuntimeErrorEventImpl.
     */
    internal fun handleRuntimeError(event: ChallengeManagerContract.ChallengeFlowEvents.RuntimeError) =
        challengeViewModel.onChallengeEvent(
            ChallengeSession.ChallengeResult.RuntimeError(
                event.runtimeErrorEvent?.let { RuntimeErrorEventImpl(it.errorCode, it.errorMessage) }
            )
        )

    /**
     * Keeps the selections of the response: radio buttons for single select, the list for multi select.
     */
    internal suspend fun updateSelections(selections: List<Selection>?, uiType: String?) =
        withContext(coroutineContextProvider.main) {
            // Runs on main because it creates views. For other UI types the previous selection
            // views stay in place, but dispatchChallengeResponse hides them.
            when (uiType) {
                UiType.SINGLE_SELECT.code -> setupSingleSelectionList(selections.orEmpty())
                UiType.MULTI_SELECT.code -> setupMultiSelectionList(selections.orEmpty())
                else -> Unit
            }
        }

    /**
     * Renders the response for its UI type and keeps it under the container's tag.
     */
    internal suspend fun dispatchChallengeResponse(response: ChallengeResponseMessage) {
        // Stored before rendering, under TAG, the container's tag and "CRes", so
        // matchesStoredChallenge and OobStateObserver see this response. A null tag becomes the
        // string "null", which is still a stable key.
        challengeViewModel.setStateForKey(TAG, binding.container.tag.toString(), "CRes", response)
        challengeResponse = response
        // Every optional view is first reset from this response, so nothing from the previous CRes
        // stays visible.
        withContext(coroutineContextProvider.main) {
            binding.apply {
                progress.isVisible = false
                errorDataEntryIcon.isVisible = false
                errorDataEntryMessage.isVisible = false
                informationHeader.text = response.challengeInfoHeader
                informationHeader.isVisible = response.challengeInfoHeader != null
                informationText.text = response.challengeInfoText
                informationText.isVisible = response.challengeInfoText != null
                // The indicator shows only for the exact value "Y".
                challengeInformationTextIndicator.isVisible = response.challengeInfoTextIndicator == "Y"
                challengeInformationLabel.text = response.challengeInfoLabel
                challengeInformationLabel.isVisible = response.challengeInfoLabel != null
                whiteListingInformation.text = response.whitelistingInfoText
                whiteListingInformation.isVisible = response.whitelistingInfoText != null
                // Clears old children, so at most one check box exists and whiteListingEntry can
                // read child 0.
                whiteListOptions.removeAllViews()
                response.whitelistingInfoText?.let {
                    whiteListOptions.addView(CheckBox(whiteListOptions.context).apply { contentDescription = it })
                }
                whiteListOptions.isVisible = response.whitelistingInfoText != null
                // Hides all input controls. The UI type branch below shows only its own.
                listOf(
                    dataEntryLayout, submitBtn, resendCode, challengeSingleSelection, nextSingleSelectionBtn,
                    challengeMultipleSelection, nextMultiSelectionBtn, continueBtn, goBackBtn
                ).forEach { it.isVisible = false }
            }
            // A null acsUiType becomes an empty string, which matches no UI type and falls to
            // else.
            val uiType = response.acsUiType.orEmpty()
            // configureUiType runs the lambda immediately with the fragment's context and null
            // parameters.
            configureUiType(uiType, null) { context, parameters ->
                when (uiType) {
                    UiType.TEXT.code -> bindTextModeUiTypeAdjustments(context, parameters)
                    UiType.SINGLE_SELECT.code -> SingleSelectionAdjuster(this@NativeUIFragment)(context, parameters)
                    UiType.MULTI_SELECT.code -> MultiSelectionAdjuster(this@NativeUIFragment)(context, parameters)
                    UiType.OOB.code -> OobAdjuster(this@NativeUIFragment)(context, parameters)
                    // The information type shows only the continue button, labelled with
                    // infoContinueLabel or the default string.
                    UiType.INFORMATION.code -> binding.continueBtn.apply {
                        text = response.infoContinueLabel ?: context.getString(R.string.garsatia_string_challenge_continue)
                        isVisible = true
                    }.let { }
                    else -> Unit
                }
            }
        }
    }

    /**
     * The uiTYpe argument is not used. requireContext throws if the fragment is detached.
     */
    override fun configureUiType(
        uiTYpe: String,
        parameters: ChallengeParameters?,
        uiTypeAdjustments: (context: Context, parameters: ChallengeParameters?) -> Unit
    ) = uiTypeAdjustments(requireContext(), parameters)

    /**
     * Clears the entry so a previous code is not resent. Resend is shown only when the CRes has a
     * label, and the button otherwise keeps its current text.
     */
    private fun bindTextModeUiTypeAdjustments(context: Context, parameters: ChallengeParameters?) {
        binding.apply {
            dataEntry.text = null
            dataEntryLayout.isVisible = true
            submitBtn.text = challengeResponse?.submitAuthenticationLabel
                ?: context.getString(R.string.garsatia_string_challenge_continue)
            submitBtn.isVisible = true
            challengeResponse?.resendInformationLabel?.let { resendCode.text = it }
            resendCode.isVisible = challengeResponse?.resendInformationLabel != null
        }
        // The text branch ends with onChallengeCompleted, single select with onChallengeResumed,
        // multi select with onChallengeStarted and OOB with onChallengeUpdated.
        onChallengeCompleted(context, parameters)
    }

    fun bindSingleSelectionModeUiTypeAdjustments(context: Context, parameters: ChallengeParameters?) {
        showSelections(context, binding.challengeSingleSelection, binding.nextSingleSelectionBtn)
        onChallengeResumed(context, parameters)
    }

    fun bindMultiSelectionModeUiTypeAdjustments(context: Context, parameters: ChallengeParameters?) {
        showSelections(context, binding.challengeMultipleSelection, binding.nextMultiSelectionBtn)
        onChallengeStarted(context, parameters)
    }

    // The selections and their next button, labelled with the CRes's submit label.
    private fun showSelections(context: Context, selections: View, next: TextView) {
        // Labels fall back to the default continue string when the CRes has no submit label.
        selections.isVisible = true
        next.text = challengeResponse?.submitAuthenticationLabel
            ?: context.getString(R.string.garsatia_string_challenge_continue)
        next.isVisible = true
    }

    /**
     * The OOB continue button uses oobContinueLabel. Pressing it goes through
     * ActionEvents.Continue, which sends oobContinue for any non-information type.
     */
    fun bindOobModeUiTypeAdjustments(context: Context, parameters: ChallengeParameters?) {
        binding.continueBtn.apply {
            text = challengeResponse?.oobContinueLabel ?: context.getString(R.string.garsatia_string_challenge_continue)
            isVisible = true
        }
        onChallengeUpdated(context, parameters)
    }

    /**
     * One radio button per selection; the first starts checked. Ids are the list indexes.
     */
    open fun setupSingleSelectionList(singleSelectionsList: List<Selection>) = binding.apply {
        // Old buttons are removed, so repeated responses don't accumulate. id = index lets
        // handleAction find the checked child with getChildAt. The value is shown, and the tag
        // holds the name that is sent.
        challengeSingleSelection.removeAllViews()
        singleSelectionsList.forEachIndexed { index, selection ->
            RadioButton(challengeSingleSelection.context).apply {
                isChecked = index == 0
                text = selection.value
                tag = selection.name
                id = index
            }.also(challengeSingleSelection::addView)
        }
    }.let { }

    /**
     * A fresh copy per response, so flags from an earlier list are not carried into the new one.
     */
    private fun setupMultiSelectionList(selections: List<Selection>) {
        multiSelections = ArrayList(selections)
        binding.challengeMultipleSelection.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = CustomListAdapter(
                SelectionCardFactory<Selection, NewItemViewHolder<Selection>> { context, parent ->
                    ItemViewHolder(SelectionView.create(context, parent))
                },
                informationController,
                multiSelections,
                logger
            ).apply {
                // A tap flips the row's selection.
                setOnItemClickListener(OnItemClickListener { viewHolder ->
                    val position = viewHolder.absoluteAdapterPosition
                    // Null and false both become true, and true becomes false. notifyItemChanged
                    // redraws just that row.
                    getListItem(position)?.let { it.selected = it.selected != true }
                    notifyItemChanged(position)
                })
            }
        }
    }

    /**
     * Shows the data entry error (text UI type only).
     */
    open fun showError(context: Context, uiType: String) {
        // The indicator is hidden for every UI type, but the error icon and message appear only
        // for the text type.
        binding.apply {
            challengeInformationTextIndicator.isVisible = false
            if (uiType == UiType.TEXT.code) {
                errorDataEntryIcon.isVisible = true
                errorDataEntryMessage.isVisible = true
            }
        }
    }

    /**
     * Applies the app's customization to the labels, the entry box and the buttons.
     */
    internal fun applyUiCustomization(customization: UiCustomization?) {
        // Returns without changes when detached. A null customization, or a null part of it,
        // leaves the matching views as they are.
        val context = context ?: return
        activity?.runOnUiThread {
            binding.apply {
                customization?.getLabelCustomization()?.let {
                    customizationManager.setLabelHeadingCustomization(context, informationHeader, it)
                    customizationManager.setLabelNonHeadingCustomization(context, informationText, it)
                }
                customization?.getTextBoxCustomization()?.let {
                    customizationManager.setTextBoxCustomization(context, dataEntryLayout, challengeInformationLabel, it)
                }
                // Both next buttons take the NEXT button customization.
                listOf(
                    submitBtn to UiCustomization.ButtonType.SUBMIT,
                    nextSingleSelectionBtn to UiCustomization.ButtonType.NEXT,
                    nextMultiSelectionBtn to UiCustomization.ButtonType.NEXT,
                    continueBtn to UiCustomization.ButtonType.CONTINUE,
                    resendCode to UiCustomization.ButtonType.RESEND
                ).forEach { (button, type) ->
                    customization?.getButtonCustomization(type)?.let {
                        customizationManager.setButtonCustomization(context, button, it, type)
                    }
                }
            }
        }
    }

    /**
     * A CRes equal to the one on screen is not rendered again.
     */
    fun matchesStoredChallenge(response: ChallengeResponseMessage): Boolean =
        response == challengeViewModel.getStateOfKey(TAG, binding.container.tag.toString(), "CRes")

    /**
     * Waits 300 ms before showing the spinner, so a fast response never flashes it.
     * dispatchChallengeResponse hides it again. If the caller's coroutine is cancelled during the
     * delay, the spinner never appears.
     */
    suspend fun showProgressDelayed() {
        delay(300L)
        withContext(coroutineContextProvider.main) { binding.progress.isVisible = true }
    }

    /**
     * Shows the information zone for [informationList].
     */
    fun restoreUiState() {
        // Nothing happens when no list has arrived yet.
        informationList?.let { configureInformationList(it) }
    }

    /**
     * The names of the chosen selections (or the texts of the open headers), comma separated.
     */
    fun joinSelectedNames(items: List<Parcelable>): String = items.mapNotNull {
        // Selections count when selected == true, and headers when expanded == true. The joined
        // string is logged before it is returned.
        when (it) {
            is Selection -> it.name.takeIf { _ -> it.selected == true }
            is InfoHeader -> it.info.takeIf { _ -> it.expanded == true }
            else -> null
        }
    }.joinToString(",").also { logger.d(TAG, "selected: $it") }

    /**
     * Keeps the list order. A null list gives null, which callers turn into an empty list.
     */
    fun filterVisibleItems(items: ArrayList<InfoHeader>?): List<InfoHeader>? = items?.filter { it.visibility }

    /**
     * The index in the full list of the header shown at adapter [position].
     */
    fun findVisibleIndexPosition(items: ArrayList<InfoHeader>, position: Int): Int? =
        items.indexOfFirst { it.visibility && it.visibleIndex == position }.takeIf { it >= 0 }

    /**
     * Entries with a null visibleIndex, or one at or before position, are untouched. Example:
     * indexes 0, 1 and 2 with position 0 become 0, 2 and 3.
     */
    fun incrementVisibleIndexAfter(items: ArrayList<InfoHeader>, position: Int) = items.forEach { item ->
        item.visibleIndex?.takeIf { it > position }?.let { item.visibleIndex = it + 1 }
    }

    /**
     * Mirror of incrementVisibleIndexAfter. Example: indexes 0, 2 and 3 with position 0 become 0,
     * 1 and 2.
     */
    fun decrementVisibleIndexAfter(items: ArrayList<InfoHeader>, position: Int) = items.forEach { item ->
        item.visibleIndex?.takeIf { it > position }?.let { item.visibleIndex = it - 1 }
    }

    /**
     * Connects [startID]'s side to [endID]'s side with [margin], keeping the layout's other constraints.
     */
    fun ConstraintLayout.constrainViews(startID: Int, startSide: Int, endID: Int, endSide: Int, margin: Int) =
        ConstraintSet().also {
            // Cloning first keeps every existing constraint. Only the one connection below changes
            // before applyTo writes the set back.
            it.clone(this)
            it.connect(startID, startSide, endID, endSide, margin)
            it.applyTo(this)
        }

    /**
     * The binding is read when the coroutine runs, then the adapter is built on the UI thread.
     */
    private fun configureInformationList(informationList: ArrayList<InfoHeader>) {
        lifecycleScope.launch {
            val binding = this@NativeUIFragment.binding
            this@NativeUIFragment.activity?.runOnUiThread {
                setupInformationZone(binding, this@NativeUIFragment, informationList)
            }
        }
    }

    suspend fun processChallengeResponse(challengeResponse: ChallengeResponseMessage?) {
        // Mutex is not reentrant, so code running under this lock must not call
        // processChallengeResponse again.
        stateMutex.withLock {
            if (challengeResponse == null) {
                // A missing response is reported as a WrongRequestError runtime error, and nothing
                // is rendered.
                handleRuntimeError(
                    ChallengeManagerContract.ChallengeFlowEvents.RuntimeError(
                        ErrorsToRequestor.WrongRequestError.run {
                            RuntimeErrorEventImpl(errorCode, errorMessage)
                        }
                    )
                )
            } else {
                logger.d(
                    TAG,
                    "Handle Challenge Response uiType = ${challengeResponse.acsUiType}"
                )
                // Selections are built before dispatch, so the views that dispatch makes visible
                // already hold this response's options.
                updateSelections(challengeResponse.challengeSelectInfo, challengeResponse.acsUiType)
                dispatchChallengeResponse(challengeResponse)

                // Runs last. The list the view model derives reaches the fragment through the
                // informationState collector started in onViewCreated.
                challengeViewModel.deriveExpandableList(
                    expandableInfoText = challengeResponse.expandInfoText,
                    expandableInfoLabel = challengeResponse.expandInfoLabel,
                    whyInfoLabel = challengeResponse.whyInfoLabel,
                    whyInfoText = challengeResponse.whyInfoText
                )
            }
        }
    }

    /**
     * ObservableProperty delegate: afterChange runs after every assignment, including assignments
     * of the same value.
     */
    private inner class OobStateObserver(value: OOBStates?) :
        ObservableProperty<OOBStates?>(value) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: OOBStates?,
            newValue: OOBStates?
        ) {
            when (newValue) {
                is OOBStates.OobBackFromBackground -> {
                    // For V_210, the stored CRes's challengeAddInfo replaces the information text.
                    // Other versions act as if Continue were tapped.
                    if (newValue.messageVersion == MessageVersions.V_210.value) {
                        val challengeResponse = challengeViewModel.getStateOfKey(
                            TAG,
                            binding.container.tag.toString(),
                            "CRes"
                        ) as? ChallengeResponseMessage

                        // Nothing changes when no CRes is stored or it has no challengeAddInfo.
                        challengeResponse?.challengeAddInfo?.let {

                            binding.informationText.text = it

                            binding.challengeInformationTextIndicator.isVisible = false
                        }
                    } else {
                        // This becomes an oobContinue request unless the stored UI type is
                        // information.
                        handleAction(ActionEvents.Continue)
                    }
                }

                else -> {}
            }
        }
    }
}
