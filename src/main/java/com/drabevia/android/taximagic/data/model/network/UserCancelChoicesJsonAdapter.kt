/*
 * Reads and writes UserCancelChoices as a JSON object with one key, cancel_choices, passing the
 * array to a List of ChoiceHolder adapter obtained from Moshi. fromJson builds the object with its
 * no-argument constructor and assigns the list only if the key appeared, so a missing key keeps
 * the property's initial value while an explicit null is stored. toJson always emits the key,
 * writing null when the list is null.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class UserCancelChoicesJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserCancelChoices>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cancel_choices")

    /**
     * The parameterized List type lets Moshi pick an adapter for the element type ChoiceHolder
     * rather than a raw list.
     */
    private val nullableListOfChoiceHolderAdapter: JsonAdapter<List<UserCancelChoices.ChoiceHolder>?> = moshi.adapter<List<UserCancelChoices.ChoiceHolder>?>(
        Types.newParameterizedType(List::class.java, UserCancelChoices.ChoiceHolder::class.java),
        emptySet(), "choiceHolders"
    )

    override fun fromJson(reader: JsonReader): UserCancelChoices {
        var choiceHolders: List<UserCancelChoices.ChoiceHolder>? = null
        // Tracks whether the key was present at all, since choiceHolders alone cannot tell a
        // missing key from a JSON null.
        var choiceHoldersSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // Any key other than cancel_choices yields -1 and is skipped with its value.
            when (reader.selectName(this.options)) {
                0 -> {
                    choiceHolders = this.nullableListOfChoiceHolderAdapter.fromJson(reader)
                    choiceHoldersSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = UserCancelChoices()
        // Assigning only when the key was seen leaves the property's own initializer in charge of
        // the missing-key case.
        if (choiceHoldersSet) {
            result.choiceHolders = choiceHolders
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: UserCancelChoices?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cancel_choices")
        this.nullableListOfChoiceHolderAdapter.toJson(writer, value.choiceHolders)
        writer.endObject()
    }

    /**
     * Capacity 39 is exact: 21 characters of prefix, 17 of class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(")
        append("UserCancelChoices")
        append(')')
    }
}
