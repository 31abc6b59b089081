/*
 * Holds the signed-in business profile in memory. setProfile copies the name, email, id,
 * verification flag and type from a network profile, and matches its default payment against the
 * payment methods the payments repository already holds. The clear methods reset every field.
 * Callers read the fields through public getters, and only this class's methods change them.
 */
package com.drabevia.android.taximagic.repository

import com.drabevia.android.taximagic.AppDependencies
import com.drabevia.android.taximagic.data.model.network.BusinessProfile
import com.drabevia.android.taximagic.data.model.network.CSPaymentMethod
import com.drabevia.android.taximagic.common.util.AccountType

class BusinessProfileRepository {

	var profileId: Int? = null
		private set

	var profileType: AccountType? = null
		private set

	var profileName: String? = null
		private set

	var email: String? = null
		private set

	private val paymentsRepository: PaymentMethodsRepository = AppDependencies.paymentsRepository

	var businessPayment: CSPaymentMethod? = null
		private set

	private var emailVerified: Boolean = false

	fun setBusinessPayment(businessPayment: CSPaymentMethod?) {
		this.businessPayment = businessPayment
	}

	fun clearProfile() {
		profileName = null
		email = null
		businessPayment = null
		profileId = null
		emailVerified = false
		profileType = null
	}

	fun clearProfileAndPayments() {
		clearProfile()
		paymentsRepository.clearDefaultBusinessPayment()
	}

	/**
	 * A null profile resets every field as clearProfile does. A default payment that is not found
	 * among the loaded payment methods leaves businessPayment null. An unknown type value falls
	 * back to PERSONAL, while a missing type stays null.
	 */
	fun setProfile(profile: BusinessProfile?) {
		profileName = profile?.name
		email = profile?.email?.address
		businessPayment = profile?.defaultPayment?.let { payment ->
			val id = payment.id
			paymentsRepository.paymentMethods.find { it.id == id }
		}
		profileId = profile?.id
		emailVerified = profile?.email?.verified == true
		profileType = profile?.profileType?.let { type ->
			AccountType.values().find { it.value == type } ?: AccountType.PERSONAL
		}
	}

	fun isEmailVerified(): Boolean {
		return emailVerified
	}

	fun markEmailVerified() {
		emailVerified = true
	}

	fun hasProfile(): Boolean {
		return profileId != null
	}

	fun isB2bProfile() = profileType == AccountType.B2B
}
