/*
 * Reads and writes VerificationChallenge as a JSON object whose only known key is challenge.
 * Unknown keys are skipped, and the challenge value is required on reading.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class VerificationChallengeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerificationChallenge>() {
  private val options: JsonReader.Options = JsonReader.Options.of("challenge")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "challenge")

  override fun fromJson(reader: JsonReader): VerificationChallenge {
    var challenge: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once; a repeated key keeps the last value read.
        0 -> {
          // challenge
          challenge = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("challenge",
              "challenge", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point with challenge still null means the key never appeared, which is
    // reported as a missing property rather than as a null.
    return VerificationChallenge(
        challenge = challenge ?: throw Util.missingProperty("challenge", "challenge", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: VerificationChallenge?) {
    // Null objects are rejected, and the message points callers to nullSafe for nullable output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("challenge")
    stringAdapter.toJson(writer, value_.challenge)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("VerificationChallenge").append(')') }
}
