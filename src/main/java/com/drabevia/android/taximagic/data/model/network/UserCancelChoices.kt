/*
 * Holds the cancellation choices found under cancel_choices, each wrapped in a ChoiceHolder whose
 * cancel_choice key carries a single CancelSurveyChoice.
 */
package com.drabevia.android.taximagic.data.model.network

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserCancelChoices {
    @Json(name = "cancel_choices")
    var choiceHolders: List<ChoiceHolder>? = null

    @JsonClass(generateAdapter = true)
    class ChoiceHolder {
        @Json(name = "cancel_choice")
        var cancelSurveyChoice: CancelSurveyChoice? = null
    }
}
