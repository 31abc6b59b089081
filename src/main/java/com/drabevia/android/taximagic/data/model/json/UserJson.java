/*
 * Holds a user record with name, email, phone, country, default service type, company, a read-only
 * flag and unresolved booking blocks. Unlike UserAttributesJson, it reads the phone from the key
 * phone and the blocks from the key blocks. It also adds a Company and a Concur flag, and it uses
 * primitive booleans, so an absent flag reads as false.
 */
package com.drabevia.android.taximagic.data.model.json;

import com.drabevia.android.taximagic.data.model.BookingBlocks;
import com.drabevia.android.taximagic.data.model.Company;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public class UserJson {
	/**
	 * No rename, so Moshi reads this list from a key named blocks.
	 */
	private List<BookingBlocks.UnresolvedBlocks> blocks;
	private Company company;

	/**
	 * Boxed Integer, so a missing country stays null, and unboxing it to int without a check
	 * throws.
	 */
	@Json(name = "country_id")
	private Integer countryId;

	@Json(name = "default_service_type")
	private String defaultServiceType;

	private String email;

	@Json(name = "first_name")
	private String firstName;

	private String id;

	private boolean isConcurUser;

	@Json(name = "last_name")
	private String lastName;

	@Json(name = "phone")
	private String phoneNumber;

	/**
	 * Primitive boolean, so an absent read_only key yields false, not null as in
	 * UserAttributesJson.
	 */
	@Json(name = "read_only")
	private boolean isReadOnly;

	public final List<BookingBlocks.UnresolvedBlocks> getBlocks() {
		return this.blocks;
	}

	public final Company getCompany() {
		return this.company;
	}

	public final Integer getCountryId() {
		return this.countryId;
	}

	public final String getDefaultServiceType() {
		return this.defaultServiceType;
	}

	public final String getEmail() {
		return this.email;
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

	public final String getPhoneNumber() {
		return this.phoneNumber;
	}

	public final boolean isConcurUser() {
		return this.isConcurUser;
	}

	public final boolean isReadOnly() {
		return this.isReadOnly;
	}

	public final void setBlocks(List<BookingBlocks.UnresolvedBlocks> blocks) {
		this.blocks = blocks;
	}

	public final void setCompany(Company company) {
		this.company = company;
	}

	public final void setConcurUser(boolean isConcurUser) {
		this.isConcurUser = isConcurUser;
	}

	public final void setCountryId(Integer countryId) {
		this.countryId = countryId;
	}

	public final void setDefaultServiceType(String defaultServiceType) {
		this.defaultServiceType = defaultServiceType;
	}

	public final void setEmail(String email) {
		this.email = email;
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

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final void setReadOnly(boolean isReadOnly) {
		this.isReadOnly = isReadOnly;
	}
}
