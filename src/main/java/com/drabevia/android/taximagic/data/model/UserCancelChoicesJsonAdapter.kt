/*
 * Reads and writes a UserCancelChoices whose only JSON key, cancel_choices, holds a list of
 * ChoiceHolder objects parsed by a list adapter from Moshi. fromJson copies the list only when the
 * key appeared. An absent key therefore keeps the choiceHolders default from UserCancelChoices(),
 * while an explicit null sets it to null.
 */
package com.drabevia.android.taximagic.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Generated JSON adapter for [UserCancelChoices].
 */
class UserCancelChoicesJsonAdapter(moshi: Moshi) : JsonAdapter<UserCancelChoices>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cancel_choices")

    /**
     * A parameterized List type lets Moshi find the element adapter for ChoiceHolder.
     */
    @Suppress("UNCHECKED_CAST")
    private val nullableListOfChoiceHolderAdapter: JsonAdapter<List<UserCancelChoices.ChoiceHolder>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, UserCancelChoices.ChoiceHolder::class.java), emptySet(), "choiceHolders"
    )

    override fun fromJson(reader: JsonReader): UserCancelChoices {
        var cancel_choicesSet = false
        var cancel_choices: List<UserCancelChoices.ChoiceHolder>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    cancel_choices = nullableListOfChoiceHolderAdapter.fromJson(reader)
                    cancel_choicesSet = true
                }

                -1 -> {
                    // Any other key is skipped together with its whole value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return UserCancelChoices().apply {
            if (cancel_choicesSet) {
                choiceHolders = cancel_choices
            }
        }
    }

    /**
     * Writes cancel_choices even when choiceHolders is null; a null UserCancelChoices itself is
     * refused.
     */
    override fun toJson(writer: JsonWriter, value: UserCancelChoices?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cancel_choices")
        nullableListOfChoiceHolderAdapter.toJson(writer, value.choiceHolders)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(UserCancelChoices)"
    }
}
