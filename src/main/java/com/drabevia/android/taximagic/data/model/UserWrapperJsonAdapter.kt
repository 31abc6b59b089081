/*
 * Converts a JSON object with a single required "user" key to a UserWrapper and back, and hands
 * the nested value to the UserJson adapter taken from the Moshi instance. Reading walks the
 * object's keys once and skips any other key. It fails if "user" is absent or its value is null.
 */
package com.drabevia.android.taximagic.data.model

import com.drabevia.android.taximagic.data.model.json.UserJson

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class UserWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<UserWrapper>() {

  private val options: JsonReader.Options = JsonReader.Options.of("user")

  private val userJsonAdapter: JsonAdapter<UserJson> = moshi.adapter(UserJson::class.java, emptySet(), "user")

  override fun fromJson(reader: JsonReader): UserWrapper {
    var user: UserJson? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "user" and -1 for any other name, so a repeated "user" key
      // overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> {
          user = userJsonAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("user", "user", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return UserWrapper(
      user = user ?: throw Util.missingProperty("user", "user", reader)
    )
  }

  override fun toJson(writer: JsonWriter, UserWrapper: UserWrapper?) {
    if (UserWrapper == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("user")
    userJsonAdapter.toJson(writer, UserWrapper!!.user)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
    append("GeneratedJsonAdapter(").append("UserWrapper").append(')')
  }
}
