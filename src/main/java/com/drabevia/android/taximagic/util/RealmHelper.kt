/*
 * Opens Realm instances from one lazily built configuration, and writes saved locations and the
 * rider profile. Each read of realm returns an instance that the caller must close. Both write
 * methods open, commit and close their own instance within one transaction.
 */
package com.drabevia.android.taximagic.util

import com.drabevia.android.taximagic.data.model.User
import io.realm.Realm
import io.realm.RealmConfiguration
import logging.Logger2
import nn.RiderProfile
import nn.SavedLocation

object RealmHelper {
    private val TAG = "RealmHelper"

    private var realmConfiguration: RealmConfiguration? = null
    private const val REALM_SCHEMA_VERSION = 37

    /**
     * The configuration is built on first access and then reused, but every read of this property
     * calls Realm.getInstance again.
     */
    val realm: Realm
        get() {
            if (realmConfiguration == null) {
                val builder = RealmConfiguration.Builder()
                builder.schemaVersion(REALM_SCHEMA_VERSION.toLong())
                builder.migration(EmptyHolder())
                realmConfiguration = builder.build()
            }
            return Realm.getInstance(realmConfiguration)
        }

    fun assignIdAndInsert(location: SavedLocation): SavedLocation {
        val realm = realm
        realm.beginTransaction()

        val dbSavedLocation = realm.where(SavedLocation::class.java)
            .equalTo("userId", location.userId)
            .equalTo("type", location.type)
            .findFirst()

        // A stored row with the same userId and type gives its id to the new location. Otherwise
        // the id is the current maximum plus one: stored ids 0, 3 and 7 give 8, and an empty table
        // gives 0.
        dbSavedLocation?.let {
            location.id = it.id
        } ?: run {
            // highest stored id, null while the table is empty
            val nextId = realm.where(SavedLocation::class.java).max("id")

            location.id = nextId?.toInt()?.plus(1) ?: 0
        }

        val saved = realm.copyToRealm(location)
        realm.commitTransaction()
        realm.close()

        return saved
    }

    fun saveUser(user: User) {
        // A user with no id throws here, before any transaction opens; a null countryId is stored
        // as 0.
        val id = user.id!!
        val firstName = user.firstName
        val lastName = user.lastName
        val email = user.email
        val phone = user.phoneNumber
        val readOnly = user.isReadOnly
        val countryId = user.countryId
        val country = countryId ?: 0
        val rider = RiderProfile(id, firstName, lastName, email, phone, readOnly, country)
        val realm = realm
        try {
            realm.beginTransaction()
            // drop the previously stored profile before inserting the new one
            realm.delete(RiderProfile::class.java)
            // After the commit, the table holds only this rider.
            realm.insert(rider)
            realm.commitTransaction()
        } catch (e: Exception) {
            Logger2.error(TAG, "Realm Error: ", e)
            // roll back the open transaction
            realm.cancelTransaction()
        } finally {
            realm.close()
        }
    }
}
