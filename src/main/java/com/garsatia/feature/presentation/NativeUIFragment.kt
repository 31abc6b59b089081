package com.garsatia.feature.presentation

import android.content.Context
import android.os.Parcelable
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garsatia.core.transaction.challenge.ChallengeManagerContract
import com.garsatia.core.transaction.errors.ErrorsToRequestor
import com.garsatia.core.transaction.errors.RuntimeErrorEventImpl
import com.garsatia.core.transaction.model.listitems.InfoHeader
import com.garsatia.core.transaction.model.repositories.MessageVersions
import com.garsatia.feature.databinding.GarsatiaLayoutFragmentNativeBinding
import com.garsatia.feature.presentation.baseui.BaseFragment
import com.garsatia.feature.utils.recyclerview.ItemViewHolder
import com.garsatia.feature.utils.recyclerview.NewItemViewHolder
import com.garsatia.feature.utils.recyclerview.OnItemClickListener
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.CardIdentifier
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.CardFactory
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.ExpandableItemViewHolder
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.ExpandableListAdapter
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.HeaderView
import com.garsatia.feature.utils.recyclerview.expandablerecyclerview.InfoView
import com.garsatia.feature.utils.states.OOBStates
import com.garsatia.threeDS2.main.common.model.ChallengeResponseMessage
import com.garsatia.threeDS2.main.common.utils.Extensions
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.withLock
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class NativeUIFragment : BaseFragment() {

    companion object {
        private fun setupInformationZone(
            binding: GarsatiaLayoutFragmentNativeBinding,
            nativeUIFragment: NativeUIFragment,
            informationList: ArrayList<InfoHeader>
        ) {
            binding.informationZone.apply {
                // Both are cleared first so that a repeated setup replaces the previous adapter
                // and layout manager instead of keeping them.
                layoutManager = null
                adapter = null
                layoutManager = LinearLayoutManager(context).apply {
                    orientation = RecyclerView.VERTICAL
                    reverseLayout = false
                }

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
                expandableAdapter.onItemClickListener =
                    OnItemClickListener { itemViewHolder -> toggleExpansion(nativeUIFragment, expandableAdapter, itemViewHolder) }
                // The adapter asks this for each row's card type, which decides whether getHeader
                // or getItem builds it.
                expandableAdapter.cardIdentifier = CardIdentifier { position ->
                    getExpandableItemType(nativeUIFragment, position)
                }
                adapter = expandableAdapter
            }
        }

        /**
         * Uses the same visible-only filtering as the adapter, so positions line up. A position at
         * or past the filtered size gives null and falls through to type 2.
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

        private fun toggleExpansion(
            nativeUIFragment: NativeUIFragment,
            expandableAdapter: ExpandableListAdapter<Parcelable, NewItemViewHolder<Parcelable>>,
            itemViewHolder: NewItemViewHolder<Parcelable>
        ) {
            (itemViewHolder as? ExpandableItemViewHolder<*>)?.let { viewHolder ->
                val position = viewHolder.absoluteAdapterPosition
                // Converts the adapter position, which counts only visible rows, into an index in
                // the full list. A null informationList falls back to index 0.
                val index = with(Extensions) {
                    nativeUIFragment.informationList?.let { list ->
                        nativeUIFragment.findVisibleIndexPosition(list, position)
                    }.orZero()
                }

                when (viewHolder.expansionState) {
                    ExpandableItemViewHolder.Companion.ExpansionState.Collapsed -> {
                        // Assumes the entry right after each header in the full list is its body,
                        // so a header at the last index would throw. Visibility is set before
                        // insertItems so that filterVisibleItems already includes the newly shown
                        // body.
                        nativeUIFragment.informationList?.let { list ->
                            list[index + 1].visibility = true
                            list[index].expanded = true
                            nativeUIFragment.incrementVisibleIndexAfter(list, position)
                        }
                        viewHolder.expansionState = ExpandableItemViewHolder.Companion.ExpansionState.Expanded
                        expandableAdapter.insertItems(
                            position = position + 1,
                            items = nativeUIFragment.filterVisibleItems(nativeUIFragment.informationList).orEmpty()
                        )
                    }

                    else -> {
                        // Hiding the body before removeItems means the filtered list passed in no
                        // longer contains it.
                        nativeUIFragment.informationList?.let { list ->
                            list[index + 1].visibility = false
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

    private fun configureInformationList(informationList: ArrayList<InfoHeader>) {
        // The binding is read inside the coroutine. If the fragment has no activity, runOnUiThread
        // is never reached and the list is not set up.
        lifecycleScope.launch {
            val binding = this@NativeUIFragment.binding
            this@NativeUIFragment.activity?.runOnUiThread {
                setupInformationZone(binding, this@NativeUIFragment, informationList)
            }
        }
    }

    override suspend fun processChallengeResponse(challengeResponse: ChallengeResponseMessage?) {
        // Holding stateMutex keeps a second response from running while this one still updates
        // selections and state.
        stateMutex.withLock {
            // A missing response is reported as a WrongRequestError runtime error instead of being
            // rendered.
            if (challengeResponse == null) {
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
                // Selections are updated before the response is dispatched, and the expandable
                // list is derived last.
                updateSelections(challengeResponse.challengeSelectInfo, challengeResponse.acsUiType)
                dispatchChallengeResponse(challengeResponse)

                challengeViewModel.deriveExpandableList(
                    expandableInfoText = challengeResponse.expandInfoText,
                    expandableInfoLabel = challengeResponse.expandInfoLabel,
                    whyInfoLabel = challengeResponse.whyInfoLabel,
                    whyInfoText = challengeResponse.whyInfoText
                )
            }
        }
    }

    private inner class OobStateObserver(value: OOBStates?) :
        ObservableProperty<OOBStates?>(value) {

        override fun afterChange(
            property: KProperty<*>,
            oldValue: OOBStates?,
            newValue: OOBStates?
        ) {
            // Only a return from background is handled; every other state change is ignored.
            when (newValue) {
                is OOBStates.OobBackFromBackground -> {
                    // Only message version V_210 restores the stored CRes and shows its additional
                    // info. Any other version continues the flow instead.
                    if (newValue.messageVersion == MessageVersions.V_210.value) {
                        // The stored state is keyed by the container's tag. If nothing is stored
                        // or it is not a ChallengeResponseMessage, the cast gives null and the UI
                        // is left as it is.
                        val challengeResponse = challengeViewModel.getStateOfKey(
                            tag = TAG,
                            keyToFind = binding.container.tag.toString(),
                            stateKey = "CRes"
                        ) as? ChallengeResponseMessage

                        challengeResponse?.challengeAddInfo?.let {

                            binding.informationText.text = it

                            // The indicator is hidden only when additional info was actually found
                            // and shown.
                            binding.challengeInformationTextIndicator.isVisible = false
                        }
                    } else {
                        handleAction(ActionEvents.Continue)
                    }
                }

                else -> {}
            }
        }
    }
}
