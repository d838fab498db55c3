package com.edmodo.app.application

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned

import com.edmodo.app.page.todo.quiz.replace
import com.edmodo.library.ui.richtext.convert.process.ITagProcessor

class EdmMathTagProcessor : ITagProcessor {

    override fun onPreProcess(content: String?): String {
        if (content.isNullOrEmpty()) {
            return ""
        }
        // Plain dollars are masked first so that only [math]...[/math] blocks end up wrapped in $$...$$.
        return content.replace(SIGN_DOLLAR, DOLLAR_TAG)
                .replace(Regex("\\[math\\](.*?)\\[/math\\]"), "\\\$\\\$\$1\\\$\\\$")
    }

    override fun onSufProcess(spanned: Spanned): Spanned {
        val builder = spanned as SpannableStringBuilder
        replace(builder, null, FORMAT_DOLLAR, DOLLAR_SPANNED)
        return builder
    }

    companion object {
        private const val MATH_OPEN_TAG = "[math]"
        private const val MATH_CLOSE_TAG = "[/math]"
        private const val DOLLAR_TAG = "[dollar]"
        private const val FORMAT_DOLLAR = "\\[dollar\\]"
        private const val SIGN_DOLLAR = "$"
        private const val SIGN_DOUBLE_DOLLAR = "$$"
        val DOLLAR_SPANNED = SpannableString(SIGN_DOLLAR)
    }
}
