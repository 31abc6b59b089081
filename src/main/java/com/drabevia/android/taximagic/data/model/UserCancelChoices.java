/*
 * Reads cancel choices from JSON shaped as {"cancel_choices":[{"cancel_choice":{...}}]}. Each list
 * element is an object holding one Choice.
 */
package com.drabevia.android.taximagic.data.model;

import java.util.List;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class UserCancelChoices {
    @Json(name = "cancel_choices")
    private List<ChoiceHolder> choiceHolders;


    /**
     * Wraps one list element. Its choice is null when that element lacks cancel_choice.
     */
    @JsonClass(generateAdapter = true)
    public static final class ChoiceHolder {
        @Json(name = "cancel_choice")
        private Choice cancelChoice;


        public final Choice getCancelChoice() {
            return this.cancelChoice;
        }


        public final void setCancelChoice(Choice cancelChoice) {
            this.cancelChoice = cancelChoice;
        }
    }


    public final List<ChoiceHolder> getChoiceHolders() {
        return this.choiceHolders;
    }


    public final void setChoiceHolders(List<ChoiceHolder> choiceHolders) {
        this.choiceHolders = choiceHolders;
    }
}
