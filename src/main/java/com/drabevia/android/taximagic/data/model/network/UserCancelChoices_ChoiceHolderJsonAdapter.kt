/*
 * Reads and writes a ChoiceHolder as a JSON object whose only key is cancel_choice, handing its
 * value to a CancelSurveyChoice adapter obtained from Moshi. fromJson creates an empty holder and
 * sets cancelSurveyChoice only when the key was present, so a missing key keeps the property's
 * initial value and an explicit null is stored as null. toJson always writes the key, with null
 * when no choice is held.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class UserCancelChoices_ChoiceHolderJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<UserCancelChoices.ChoiceHolder>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cancel_choice")

    private val nullableCancelSurveyChoiceAdapter: JsonAdapter<CancelSurveyChoice?> = moshi.adapter<CancelSurveyChoice?>(
        CancelSurveyChoice::class.java, emptySet(), "cancelSurveyChoice"
    )

    override fun fromJson(reader: JsonReader): UserCancelChoices.ChoiceHolder {
        var cancelSurveyChoice: CancelSurveyChoice? = null
        // Marks that cancel_choice was read, even when its value was null.
        var cancelSurveyChoiceSet = false
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated cancel_choice key overwrites the earlier value; unknown keys take the -1
            // branch and are skipped.
            when (reader.selectName(this.options)) {
                0 -> {
                    cancelSurveyChoice = this.nullableCancelSurveyChoiceAdapter.fromJson(reader)
                    cancelSurveyChoiceSet = true
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = UserCancelChoices.ChoiceHolder()
        // Only an observed key overrides the default set by the holder's own initializer.
        if (cancelSurveyChoiceSet) {
            result.cancelSurveyChoice = cancelSurveyChoice
        }
        return result
    }

    override fun toJson(writer: JsonWriter, value: UserCancelChoices.ChoiceHolder?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cancel_choice")
        this.nullableCancelSurveyChoiceAdapter.toJson(writer, value.cancelSurveyChoice)
        writer.endObject()
    }

    /**
     * Capacity 52 is exact: 21 characters of prefix, 30 of the dotted class name and 1
     * parenthesis.
     */
    override fun toString(): String = buildString(52) {
        append("GeneratedJsonAdapter(")
        append("UserCancelChoices.ChoiceHolder")
        append(')')
    }
}
