/*
 * A base fragment that lists the user's payment methods and keeps the list in step with the
 * payments repository. The arguments made by createArguments set which methods are offered and the
 * first selection. onViewCreated reads those arguments, installs the adapter from the subclass's
 * createAdapter and listens for the repository to finish loading. Every refresh goes through
 * confirmSelection. It rebuilds the rows from buildPaymentMethodList and passes the current
 * selection to the adapter. The add-payment launcher's callback starts the same refresh.
 */
package com.drabevia.android.taximagic.view.fragments.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.databinding.FragmentPaymentsListBinding
import com.drabevia.android.taximagic.repository.PaymentMethodsRepository
import com.drabevia.android.taximagic.util.LoadState
import com.drabevia.android.taximagic.view.activity.AddPaymentMethodActivity
import com.drabevia.android.taximagic.view.adapters.payment.PaymentMethodAdapter
import com.drabevia.android.taximagic.view.fragments.BaseFragment
import kotlinx.coroutines.launch
import listeners.PaymentMethodChangeListener

abstract class PaymentsListFragment() : BaseFragment<FragmentPaymentsListBinding>() {
    /**
     * This is public so that the result callbacks and listeners in this package can reach it.
     */
    val paymentsRepository: PaymentMethodsRepository = AppDependencies.paymentsRepository

    /**
     * This is registered at construction because registration is accepted only before the fragment
     * is started. launchAddPaymentMethod launches through it.
     */
    private val addPaymentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), PaymentAddResultCallback(this))

    /**
     * This is set only when the host activity implements PaymentMethodChangeListener; otherwise it
     * stays null.
     */
    var changePaymentMethodListener: PaymentMethodChangeListener? = null
        private set

    /**
     * This is assigned in onViewCreated. onResume and confirmSelection read it, so reading it
     * before the view exists throws.
     */
    lateinit var adapter: PaymentMethodAdapter
        protected set

    var cashAvailable: Boolean = false
    var creditAvailable: Boolean = false
    var corporateAvailable: Boolean = false
        private set
    /**
     * Null means nothing is selected; a -1 in the arguments also becomes null.
     */
    var selectedPaymentId: Int? = null

    /**
     * Subclasses return non-null text to make the hint group visible with that text.
     */
    open val hintText: String?
        get() = null

    /**
     * Create the proper type of adapter for this fragment
     */
    abstract fun createAdapter(): PaymentMethodAdapter

    override fun onAttach(activity: Context) {
        super.onAttach(activity)

        if (activity is PaymentMethodChangeListener) {
            changePaymentMethodListener = activity
        }
    }

    override fun onResume() {
        super.onResume()

        // An empty adapter means no rows have been shown yet. If the repository has no methods, a
        // reload is requested, and its FINISHED state later fills the list through the collector.
        // If the repository has methods, the list is filled at once.
        if (adapter.itemCount == 0) {
            if (paymentsRepository.paymentMethods.isEmpty()) {
                paymentsRepository.reloadPaymentsIfNeeded(false)
            } else {
                confirmSelection()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rvPaymentMethod.setLayoutManager(LinearLayoutManager(requireContext()))

        // A missing key reads as false.
        cashAvailable = requireArguments().getBoolean(EXTRA_CASH_AVAILABLE)
        creditAvailable = requireArguments().getBoolean(EXTRA_CREDIT_AVAILABLE)
        corporateAvailable = requireArguments().getBoolean(EXTRA_CORPORATE_AVAILABLE)

        // getInt returns 0 for a missing key, so only an explicit -1 means no selection. For
        // example, 42 selects method 42, and -1 leaves the selection null.
        val extraId = requireArguments().getInt(EXTRA_SELECTED_PAYMENT_ID)
        if (extraId != -1) selectedPaymentId = extraId

        // If an empty selection is not allowed, a missing id falls back to the first method that
        // is the default personal one. If none is found, or the repository has not loaded yet, the
        // selection stays null.
        if (!requireArguments().getBoolean(EXTRA_ALLOW_SELECT_NOTHING)) {
            if (selectedPaymentId == null) {
                selectedPaymentId = paymentsRepository.paymentMethods
                    .firstOrNull { it.isDefaultPersonal() }?.id
            }
        }

        // The adapter must be set before the collector below can call confirmSelection.
        adapter = createAdapter()
        binding.rvPaymentMethod.setAdapter(adapter)

        binding.btnAddPaymentMethod.setOnClickListener(PaymentFragmentClickListener(this))

        // Notify adapter when repository finishes refreshing
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection lasts as long as the view. Each FINISHED state rebuilds the list, and
            // other states are ignored.
            paymentsRepository.loadingStateFlow.collect {
                if (it == LoadState.FINISHED) {
                    confirmSelection()
                }
            }
        }

        hintText?.let {
            binding.hintGroup.visibility = View.VISIBLE
            binding.tvHint.setText(it)
        }
    }

    /**
     * This runs on resume, when loading finishes and from the add and edit result callbacks. Each
     * time it replaces the rows and reapplies the selected id.
     */
    fun confirmSelection() {
        adapter.updatePaymentMethods(this.buildPaymentMethodList(), selectedPaymentId)
    }

    /**
     * toMutableList copies the list, so adding Cash leaves the repository untouched. Cash goes
     * last: two stored cards with cash available give three rows, with cash third.
     */
    open fun buildPaymentMethodList(): List<CSPaymentMethod> {
        val paymentMethods = paymentsRepository.paymentMethods.toMutableList()

        if (cashAvailable) paymentMethods.add(CSPaymentMethod.Companion.Cash(requireContext()))
        return paymentMethods
    }

    companion object {
        @JvmStatic
        fun launchAddPaymentMethod(fragment: PaymentsListFragment) {
            fragment.addPaymentLauncher.launch(
                Intent(fragment.requireActivity(), AddPaymentMethodActivity::class.java)
            )
        }

        private const val EXTRA_SELECTED_PAYMENT_ID = "selected_payment_id"
        private const val EXTRA_CASH_AVAILABLE = "cash_available"
        private const val EXTRA_CREDIT_AVAILABLE = "credit_available"
        private const val EXTRA_CORPORATE_AVAILABLE = "corporate_available"
        private const val EXTRA_ALLOW_SELECT_NOTHING = "allow_select_nothing"

        /**
         * Pass -1 as selectedPaymentMethod for no initial selection; onViewCreated turns it into
         * null.
         */
        fun createArguments(
            selectedPaymentMethod: Int, cashAvailable: Boolean,
            creditAvailable: Boolean, corporateAvailable: Boolean,
            allowSelectNothing: Boolean
        ): Bundle {
            val args = Bundle()
            args.putInt(EXTRA_SELECTED_PAYMENT_ID, selectedPaymentMethod)
            args.putBoolean(EXTRA_CASH_AVAILABLE, cashAvailable)
            args.putBoolean(EXTRA_CREDIT_AVAILABLE, creditAvailable)
            args.putBoolean(EXTRA_CORPORATE_AVAILABLE, corporateAvailable)
            args.putBoolean(EXTRA_ALLOW_SELECT_NOTHING, allowSelectNothing)
            return args
        }
    }
}
