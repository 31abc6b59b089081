/*
 * Click handler bound to one cancel survey choice. A click passes that choice to the adapter's
 * onClick callback, which is read at click time, so a callback replaced later is the one called.
 */
package com.drabevia.android.taximagic.view.adapters;

import android.view.View;

import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice;

public final class CancelSurveyClickListener implements View.OnClickListener {
    public final CancelSurveyChoiceAdapter adapter;
    public final CancelSurveyChoice choice;

    public CancelSurveyClickListener(CancelSurveyChoiceAdapter adapter, CancelSurveyChoice choice) {
        this.adapter = adapter;
        this.choice = choice;
    }

    @Override
    public final void onClick(View view) {
        adapter.getOnClick().invoke(choice);
    }
}
