package com.edmodo.app.base.activity

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

/**
 * The adapter of the spinner in the action bar: the closed spinner shows the screen's title, its
 * drop-down the choices.
 */
class ActionBarSpinnerAdapter(
        context: Context,
        private val title: CharSequence?,
        items: Array<CharSequence>
) : ArrayAdapter<CharSequence>(context, android.R.layout.simple_spinner_item, items) {

    companion object {
        @JvmStatic
        fun createFromResource(context: Context, title: CharSequence?, textArrayResId: Int): ActionBarSpinnerAdapter =
                ActionBarSpinnerAdapter(context, title, context.resources.getTextArray(textArrayResId))
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.text = title
        return view
    }
}
