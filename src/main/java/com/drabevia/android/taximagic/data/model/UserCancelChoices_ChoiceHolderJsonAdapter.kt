/*
 * Maps a ChoiceHolder to and from a JSON object with one key, cancel_choice, whose value goes
 * through Moshi's adapter for Choice. Reading copies the value only when the key was present, so a
 * missing key keeps the default cancelChoice and a JSON null clears it. All other keys are
 * skipped.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated JSON adapter for [UserCancelChoices.ChoiceHolder].
 */
class UserCancelChoices_ChoiceHolderJsonAdapter(moshi: Moshi) : JsonAdapter<UserCancelChoices.ChoiceHolder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cancel_choice")

    /**
     * The same nullable Choice adapter serves both reading and writing.
     */
    private val nullableChoiceAdapter: JsonAdapter<Choice?> = moshi.adapter(Choice::class.java, emptySet(), "cancelChoice")

    override fun fromJson(reader: JsonReader): UserCancelChoices.ChoiceHolder {
        var cancel_choiceSet = false
        var cancel_choice: Choice? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cancel_choice = nullableChoiceAdapter.fromJson(reader)
                    cancel_choiceSet = true
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserCancelChoices.ChoiceHolder().apply {
            // If cancel_choice repeats, only the last value read reaches the holder.
            if (cancel_choiceSet) cancelChoice = cancel_choice
        }
    }

    /**
     * A null holder is refused, but the cancel_choice key is still written when cancelChoice is
     * null.
     */
    override fun toJson(writer: JsonWriter, value: UserCancelChoices.ChoiceHolder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cancel_choice")
        nullableChoiceAdapter.toJson(writer, value.cancelChoice)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserCancelChoices.ChoiceHolder)"
    }
}
