/*
 * Holds a user's profile attributes read from snake_case JSON keys: name, email, phone, country,
 * coordinates, default service and tip settings, a read-only flag and unresolved booking blocks.
 * Compared with UserJson, it reads the blocks and the phone from different keys, keeps the
 * coordinates as strings and makes read_only a nullable Boolean. A missing flag therefore reads as
 * null instead of false. Getters and setters only store and return the fields.
 */
package com.drabevia.android.taximagic.data.model.json;

import com.drabevia.android.taximagic.data.model.BookingBlocks;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)

public class UserAttributesJson {


	/**
	 * Read from unresolved_blocks, whereas UserJson reads its list from a key named blocks.
	 */
	@Json(name = "unresolved_blocks")
	private List<BookingBlocks.UnresolvedBlocks> blocks;

	/**
	 * Boxed Integer, so an absent country stays null rather than 0.
	 */
	@Json(name = "country_id")
	private Integer countryId;

	@Json(name = "default_service_type")
	private String defaultServiceType;

	/**
	 * Starts at -1 rather than 0, so a stored 0 can be told apart from a value that was never
	 * assigned.
	 */
	@Json(name = "default_tip")
	private int defaultTip = -1;

	@Json(name = "default_tip_type")
	private String defaultTipType;

	/**
	 * The field name differs from the key, so this annotation keeps the email key mapped to
	 * emailAddress.
	 */
	@Json(name = "email")
	private String emailAddress;

	@Json(name = "first_name")
	private String firstName;

	private String id;

	/**
	 * Coordinates are kept as strings, so callers must parse them before doing any arithmetic.
	 */
	private String latitude;

	@Json(name = "last_name")
	private String lastName;

	private String longitude;

	@Json(name = "phone_number")
	private String phoneNumber;

	/**
	 * Nullable Boolean: isReadOnly() returns null when unset, and unboxing it directly in a
	 * condition then throws NullPointerException.
	 */
	@Json(name = "read_only")
	private Boolean isReadOnly;

	public final Boolean isReadOnly() {
		return this.isReadOnly;
	}

	public final List<BookingBlocks.UnresolvedBlocks> getBlocks() {
		return this.blocks;
	}

	public final Integer getCountryId() {
		return this.countryId;
	}

	public final String getDefaultServiceType() {
		return this.defaultServiceType;
	}

	public final int getDefaultTip() {
		return this.defaultTip;
	}

	public final String getDefaultTipType() {
		return this.defaultTipType;
	}

	public final String getEmailAddress() {
		return this.emailAddress;
	}

	public final String getFirstName() {
		return this.firstName;
	}

	public final String getId() {
		return this.id;
	}

	public final String getLastName() {
		return this.lastName;
	}

	public final String getLatitude() {
		return this.latitude;
	}

	public final String getLongitude() {
		return this.longitude;
	}

	public final String getPhoneNumber() {
		return this.phoneNumber;
	}

	public final void setBlocks(List<BookingBlocks.UnresolvedBlocks> blocks) {
		this.blocks = blocks;
	}

	public final void setCountryId(Integer countryId) {
		this.countryId = countryId;
	}

	public final void setDefaultServiceType(String defaultServiceType) {
		this.defaultServiceType = defaultServiceType;
	}

	public final void setDefaultTip(int defaultTip) {
		this.defaultTip = defaultTip;
	}

	public final void setDefaultTipType(String defaultTipType) {
		this.defaultTipType = defaultTipType;
	}

	public final void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public final void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public final void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public final void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final void setReadOnly(Boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}
}
