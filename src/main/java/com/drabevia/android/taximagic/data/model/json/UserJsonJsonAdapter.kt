/*
 * Converts between JSON objects and UserJson with Moshi, reading and writing eleven keys,
 * including a nested company object and a blocks list. fromJson matches each key against the
 * options table by index and decodes it with an adapter resolved in the constructor. It records
 * presence flags so that only keys actually seen overwrite the defaults of a new UserJson().
 * isConcurUser and read_only are the strict fields: a JSON null for either throws, while a missing
 * key keeps the constructor's value, and toJson throws on a null object.
 */
package com.drabevia.android.taximagic.data.model.json

import com.drabevia.android.taximagic.data.model.BookingBlocks
import com.drabevia.android.taximagic.data.model.Company

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class UserJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserJson>() {

	/**
	 * The index order matches the when branches in fromJson. Here the list key is "blocks" and the
	 * phone key is "phone", so JSON shaped for UserAttributesJson (unresolved_blocks,
	 * phone_number) would have those two keys skipped.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("blocks", "company", "country_id", "default_service_type", "email", "first_name",
		"id", "isConcurUser", "read_only", "last_name", "phone")

	private val nullableListOfUnresolvedBlocksAdapter: JsonAdapter<List<BookingBlocks.UnresolvedBlocks>?> =
		moshi.adapter(Types.newParameterizedType(List::class.java, BookingBlocks.UnresolvedBlocks::class.java), emptySet(), "blocks")

	/**
	 * Company values are decoded by whatever adapter moshi provides for Company, so the rules for
	 * parsing the nested object live there, not in this class.
	 */
	private val nullableCompanyAdapter: JsonAdapter<Company?> = moshi.adapter(Company::class.java, emptySet(), "company")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "countryId")

	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "defaultServiceType")

	/**
	 * One non-null Boolean adapter handles both isConcurUser and read_only, and fromJson rejects a
	 * JSON null for each.
	 */
	private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "isConcurUser")

	override fun toString(): String = "GeneratedJsonAdapter(UserJson)"

	/**
	 * Presence flags exist only for the nullable keys; the two Boolean locals serve as their own
	 * flags, because a value that was read can never be null.
	 */
	override fun fromJson(reader: JsonReader): UserJson {
		reader.beginObject()
		var blocks: List<BookingBlocks.UnresolvedBlocks>? = null
		var company: Company? = null
		var countryId: Int? = null
		var defaultServiceType: String? = null
		var email: String? = null
		var firstName: String? = null
		var id: String? = null
		var isConcurUser: Boolean? = null
		var isReadOnly: Boolean? = null
		var lastName: String? = null
		var phone: String? = null
		var blocksField = false
		var companyField = false
		var countryIdField = false
		var defaultServiceTypeField = false
		var emailAddressField = false
		var firstNameField = false
		var idField = false
		var lastNameField = false
		var phoneField = false
		while (reader.hasNext()) {
			// An unknown key is skipped by both name and value, so the loop stays on key
			// boundaries.
			when (reader.selectName(options)) {
				-1 -> {
					reader.skipName()
					reader.skipValue()
				}

				0 -> {
					blocks = nullableListOfUnresolvedBlocksAdapter.fromJson(reader)
					blocksField = true
				}

				1 -> {
					company = nullableCompanyAdapter.fromJson(reader)
					companyField = true
				}

				2 -> {
					countryId = nullableIntAdapter.fromJson(reader)
					countryIdField = true
				}

				3 -> {
					defaultServiceType = nullableStringAdapter.fromJson(reader)
					defaultServiceTypeField = true
				}

				4 -> {
					email = nullableStringAdapter.fromJson(reader)
					emailAddressField = true
				}

				5 -> {
					firstName = nullableStringAdapter.fromJson(reader)
					firstNameField = true
				}

				6 -> {
					id = nullableStringAdapter.fromJson(reader)
					idField = true
				}

				7 -> {
					isConcurUser = booleanAdapter.fromJson(reader)
					// A JSON null throws through Util.unexpectedNull, which names both the Kotlin
					// property and the JSON key, for example isReadOnly and read_only in the next
					// branch.
					if (isConcurUser == null) {
						throw Util.unexpectedNull("isConcurUser", "isConcurUser", reader)
					}
				}

				8 -> {
					isReadOnly = booleanAdapter.fromJson(reader)
					if (isReadOnly == null) {
						throw Util.unexpectedNull("isReadOnly", "read_only", reader)
					}
				}

				9 -> {
					lastName = nullableStringAdapter.fromJson(reader)
					lastNameField = true
				}

				10 -> {
					phone = nullableStringAdapter.fromJson(reader)
					phoneField = true
				}
			}
		}
		reader.endObject()
		// Example: {"phone":"123","read_only":true} sets phoneNumber and isReadOnly and leaves
		// every other property, including isConcurUser, as UserJson() set it.
		return UserJson().apply {
			if (blocksField) {
				this.blocks = blocks
			}
			if (companyField) {
				this.company = company
			}
			if (countryIdField) {
				this.countryId = countryId
			}
			if (defaultServiceTypeField) {
				this.defaultServiceType = defaultServiceType
			}
			if (emailAddressField) {
				this.email = email
			}
			if (firstNameField) {
				this.firstName = firstName
			}
			if (idField) {
				this.id = id
			}
			// A null local can only mean the key was absent, so the elvis keeps the constructor's
			// value instead of assigning null.
			this.isConcurUser = isConcurUser ?: this.isConcurUser
			this.isReadOnly = isReadOnly ?: this.isReadOnly
			if (lastNameField) {
				this.lastName = lastName
			}
			if (phoneField) {
				// The JSON key "phone" maps to phoneNumber, not to a property named phone.
				this.phoneNumber = phone
			}
		}
	}

	/**
	 * All eleven keys are written in options order, so every key toJson writes is one that
	 * fromJson recognises.
	 */
	override fun toJson(writer: JsonWriter, value_: UserJson?) {
		// A null object throws rather than being written as JSON null; wrap this adapter with
		// nullSafe() when nulls must be allowed.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("blocks")
		nullableListOfUnresolvedBlocksAdapter.toJson(writer, value_.blocks)
		writer.name("company")
		nullableCompanyAdapter.toJson(writer, value_.company)
		writer.name("country_id")
		nullableIntAdapter.toJson(writer, value_.countryId)
		writer.name("default_service_type")
		nullableStringAdapter.toJson(writer, value_.defaultServiceType)
		writer.name("email")
		nullableStringAdapter.toJson(writer, value_.email)
		writer.name("first_name")
		nullableStringAdapter.toJson(writer, value_.firstName)
		writer.name("id")
		nullableStringAdapter.toJson(writer, value_.id)
		writer.name("isConcurUser")
		booleanAdapter.toJson(writer, value_.isConcurUser)
		writer.name("read_only")
		booleanAdapter.toJson(writer, value_.isReadOnly)
		writer.name("last_name")
		nullableStringAdapter.toJson(writer, value_.lastName)
		writer.name("phone")
		nullableStringAdapter.toJson(writer, value_.phoneNumber)
		writer.endObject()
	}
}
