/*
 * Converts between JSON objects and UserAttributesJson with Moshi, mapping snake_case keys such as
 * default_service_type and phone_number to the model's properties. fromJson reads the object once
 * and matches each key against the options table by index. It hands each value to one of the
 * adapters looked up in the constructor, then copies only the keys that were present onto a new
 * UserAttributesJson, so absent keys keep that object's defaults. toJson writes all thirteen keys
 * in the same fixed order and rejects a null object, so callers who need nulls must wrap it with
 * nullSafe().
 */
package com.drabevia.android.taximagic.data.model.json

import com.drabevia.android.taximagic.data.model.BookingBlocks

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

@Suppress("unused")
class UserAttributesJsonJsonAdapter(moshi: Moshi) : JsonAdapter<UserAttributesJson>() {

	/**
	 * The position of each name is the index that selectName returns, so this order must stay in
	 * step with the when branches in fromJson; for example "read_only" is index 8 and lands in the
	 * isReadOnly branch.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("unresolved_blocks", "country_id", "default_service_type", "default_tip",
		"default_tip_type", "email", "first_name", "id", "read_only", "last_name", "latitude",
		"longitude", "phone_number")

	/**
	 * Delegate adapters are resolved from moshi once, when this adapter is built, and are reused
	 * on every read and write.
	 */
	private val nullableListOfUnresolvedBlocksAdapter: JsonAdapter<List<BookingBlocks.UnresolvedBlocks>?> =
		moshi.adapter(Types.newParameterizedType(List::class.java, BookingBlocks.UnresolvedBlocks::class.java), emptySet(), "blocks")

	private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "countryId")

	/**
	 * This single String? adapter serves every string key, not only default_service_type, so
	 * changing it also changes how email, names, id, latitude, longitude and phone number are read
	 * and written.
	 */
	private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "defaultServiceType")

	/**
	 * This is a non-null Int adapter, because default_tip is the one key here that may not be JSON
	 * null; fromJson enforces that.
	 */
	private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "defaultTip")

	/**
	 * read_only is read as a nullable Boolean, so an explicit JSON null is accepted and stored as
	 * null.
	 */
	private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isReadOnly")

	override fun toString(): String = "GeneratedJsonAdapter(UserAttributesJson)"

	/**
	 * Each local holds a decoded value, and its matching *Field flag records whether the key
	 * appeared at all. That is how an explicit null (flag true, value null) is told apart from a
	 * missing key (flag false).
	 */
	override fun fromJson(reader: JsonReader): UserAttributesJson {
		reader.beginObject()
		var blocks: List<BookingBlocks.UnresolvedBlocks>? = null
		var countryId: Int? = null
		var defaultServiceTypeId: String? = null
		var defaultTip: Int? = null
		var defaultTipType: String? = null
		var emailAddress: String? = null
		var firstName: String? = null
		var id: String? = null
		var isReadOnly: Boolean? = null
		var lastName: String? = null
		var latitude: String? = null
		var longitude: String? = null
		var phoneNumber: String? = null
		var blocksField = false
		var countryIdField = false
		var defaultServiceTypeField = false
		var defaultTipTypeField = false
		var emailAddressField = false
		var firstNameField = false
		var idField = false
		var isReadOnlyField = false
		var lastNameField = false
		var latitudeField = false
		var longitudeField = false
		var phoneNumberField = false
		while (reader.hasNext()) {
			// A result of -1 means the key is not in options; both the name and the value must be
			// skipped so the reader stays aligned on the next key.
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
					countryId = nullableIntAdapter.fromJson(reader)
					countryIdField = true
				}

				2 -> {
					defaultServiceTypeId = nullableStringAdapter.fromJson(reader)
					defaultServiceTypeField = true
				}

				3 -> {
					defaultTip = intAdapter.fromJson(reader)
					// default_tip has no presence flag, and a JSON null throws with both the
					// property name and the JSON key, so after the loop defaultTip is null only
					// when the key was absent.
					if (defaultTip == null) {
						throw Util.unexpectedNull("defaultTip", "default_tip", reader)
					}
				}

				4 -> {
					defaultTipType = nullableStringAdapter.fromJson(reader)
					defaultTipTypeField = true
				}

				5 -> {
					emailAddress = nullableStringAdapter.fromJson(reader)
					emailAddressField = true
				}

				6 -> {
					firstName = nullableStringAdapter.fromJson(reader)
					firstNameField = true
				}

				7 -> {
					id = nullableStringAdapter.fromJson(reader)
					idField = true
				}

				8 -> {
					isReadOnly = nullableBooleanAdapter.fromJson(reader)
					isReadOnlyField = true
				}

				9 -> {
					lastName = nullableStringAdapter.fromJson(reader)
					lastNameField = true
				}

				10 -> {
					latitude = nullableStringAdapter.fromJson(reader)
					latitudeField = true
				}

				11 -> {
					longitude = nullableStringAdapter.fromJson(reader)
					longitudeField = true
				}

				12 -> {
					phoneNumber = nullableStringAdapter.fromJson(reader)
					phoneNumberField = true
				}
			}
		}
		// endObject consumes the closing brace, leaving the reader positioned after this object
		// for any caller that is still reading.
		reader.endObject()
		// The object is built with the no-arg constructor and only what was read is overwritten.
		// Example: {"email":null} sets emailAddress to null, while {} leaves emailAddress at
		// whatever UserAttributesJson() sets it to.
		return UserAttributesJson().apply {
			if (blocksField) {
				this.blocks = blocks
			}
			if (countryIdField) {
				this.countryId = countryId
			}
			if (defaultServiceTypeField) {
				this.defaultServiceType = defaultServiceTypeId
			}
			// A null here can only mean the key was missing, so the elvis keeps the constructor's
			// defaultTip instead of assigning null.
			this.defaultTip = defaultTip ?: this.defaultTip
			if (defaultTipTypeField) {
				this.defaultTipType = defaultTipType
			}
			if (emailAddressField) {
				this.emailAddress = emailAddress
			}
			if (firstNameField) {
				this.firstName = firstName
			}
			if (idField) {
				this.id = id
			}
			if (isReadOnlyField) {
				this.isReadOnly = isReadOnly
			}
			if (lastNameField) {
				this.lastName = lastName
			}
			if (latitudeField) {
				this.latitude = latitude
			}
			if (longitudeField) {
				this.longitude = longitude
			}
			if (phoneNumberField) {
				this.phoneNumber = phoneNumber
			}
		}
	}

	/**
	 * Every property is written under its JSON key in options order. Null values go to the
	 * delegates, and whether they appear as null or are dropped depends on the writer's
	 * serializeNulls setting.
	 */
	override fun toJson(writer: JsonWriter, value_: UserAttributesJson?) {
		// A null object throws instead of being written as JSON null; wrapping this adapter with
		// nullSafe() is how nullable values are handled.
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}
		writer.beginObject()
		writer.name("unresolved_blocks")
		nullableListOfUnresolvedBlocksAdapter.toJson(writer, value_.blocks)
		writer.name("country_id")
		nullableIntAdapter.toJson(writer, value_.countryId)
		writer.name("default_service_type")
		nullableStringAdapter.toJson(writer, value_.defaultServiceType)
		writer.name("default_tip")
		intAdapter.toJson(writer, value_.defaultTip)
		writer.name("default_tip_type")
		nullableStringAdapter.toJson(writer, value_.defaultTipType)
		writer.name("email")
		nullableStringAdapter.toJson(writer, value_.emailAddress)
		writer.name("first_name")
		nullableStringAdapter.toJson(writer, value_.firstName)
		writer.name("id")
		nullableStringAdapter.toJson(writer, value_.id)
		writer.name("read_only")
		nullableBooleanAdapter.toJson(writer, value_.isReadOnly)
		writer.name("last_name")
		nullableStringAdapter.toJson(writer, value_.lastName)
		writer.name("latitude")
		nullableStringAdapter.toJson(writer, value_.latitude)
		writer.name("longitude")
		nullableStringAdapter.toJson(writer, value_.longitude)
		writer.name("phone_number")
		nullableStringAdapter.toJson(writer, value_.phoneNumber)
		writer.endObject()
	}
}
