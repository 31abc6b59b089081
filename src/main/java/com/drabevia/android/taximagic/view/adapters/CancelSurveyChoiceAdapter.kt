/*
 * Shows cancel-survey choices through DefaultBaseAdapter with the cancel_survey_choice layout,
 * writing each choice's text into the option view and passing the tapped choice to onClick.
 */
package com.drabevia.android.taximagic.view.adapters

import android.content.Context
import android.view.View
import android.widget.TextView
import app.ui.adapter.DefaultBaseAdapter
import com.drabevia.android.taximagic.R
import com.drabevia.android.taximagic.data.model.network.CancelSurveyChoice

class CancelSurveyChoiceAdapter(
	context: Context,
	val onClick: (CancelSurveyChoice) -> Unit
) : DefaultBaseAdapter<CancelSurveyChoice>(context) {

	/**
	 * Ids come from hashCode, so choices with equal hash codes share an id.
	 */
	override fun getElementId(element: CancelSurveyChoice) = element.hashCode().toLong()

	override fun bindElement(view: View, element: CancelSurveyChoice) {
		val option = view.findViewById<TextView>(R.id.option)

		option.text = element.text
		option.setOnClickListener { onClick(element) }
	}

	override fun getLayoutResId() = R.layout.cancel_survey_choice
}
