/*
 * Null-tolerant extension helpers read quiz models and fall back to 0, -1, empty strings or empty
 * lists, so callers never branch on null. They are compiled into a JVM class named QuizTool.
 * Question helpers treat only the first entry of answers as the answer key. The String replace
 * fills underscore blanks, returns the new text and appends each blank's position to a
 * caller-owned ReplaceRecord list. The SpannableStringBuilder replace edits its receiver in place,
 * and getCorrectAnswers with isUserAnswerCorrect supports grading.
 */
@file:JvmName("QuizTool")

package com.edmodo.androidlibrary.quizzes

import android.text.SpannableString
import android.text.SpannableStringBuilder

import com.edmodo.app.model.datastructure.Attachable
import com.edmodo.app.model.datastructure.File
import com.edmodo.androidlibrary.datastructure.quizzes.Quiz
import com.edmodo.app.model.datastructure.quizzes.QuizAnswer
import com.edmodo.app.model.datastructure.quizzes.QuizContent
import com.edmodo.app.model.datastructure.quizzes.QuizQuestion
import com.edmodo.app.model.datastructure.quizzes.QuizSubmission
import com.edmodo.app.model.datastructure.quizzes.QuizUserAnswer
import com.edmodo.library.core.datastructure.LongIdentifiable
import com.edmodo.library.core.datastructure.StringIdentifiable

/**
 * Takes the second colon-separated field, so "q:42:x" gives "42"; input without a colon gives
 * null.
 */
fun getQuizId(timelineId: String?): String? {
    if (timelineId != null) {
        val list = timelineId.split(':');
        return list.getOrNull(1);
    }
    return null;
}

fun QuizContent?.getQuizCreatorId(): Long {
    return this?.creator?.id ?: 0L;
}

fun QuizSubmission?.getSubmitterId(): Long {
    return this?.creator?.id ?: 0L;
}

fun QuizSubmission?.getSubmitterName(): String {
    return this?.creator?.formalName ?: "";
}


fun QuizContent?.getQuestions(): List<QuizQuestion> {
    return this?.questions?.filterNotNull() ?: emptyList();
}

fun Quiz?.getQuestions(): List<QuizQuestion> {
    return this?.quizContent?.questions?.filterNotNull() ?: emptyList();
}

fun Quiz?.getQuestionAt(index: Int): QuizQuestion? {
    return this?.quizContent?.questions?.getOrNull(index);
}

fun QuizContent?.getQuestionAt(index: Int): QuizQuestion? {
    return this?.questions?.getOrNull(index);
}

fun QuizContent?.getLibraryItemIdAt(index: Int): Long {
    return this?.questions?.getOrNull(index)?.libraryItemId ?: 0L
}

fun QuizQuestion?.getChoices(): List<String> {
    return this?.choices?.filterNotNull() ?: emptyList();
}

/**
 * Reads only the first answer, matching getAnswerPoints and getCorrectAnswers.
 */
fun QuizQuestion?.getAnswerChoices(): List<String> {
    return this?.answers?.getOrNull(0)?.choices?.filterNotNull() ?: emptyList();
}

fun QuizUserAnswer?.getAnswerChoices(): List<String> {
    return this?.answer?.choices?.filterNotNull() ?: emptyList();
}

fun QuizQuestion?.getAnswerPoints(): Double {
    return this?.answers?.getOrNull(0)?.points ?: 0.0;
}

fun QuizUserAnswer?.getAnswerPoints(): Double {
    return this?.answer?.points ?: 0.0;
}

fun QuizAnswer?.getAnswerAttachment(): File? {
    return this?.attachment;
}

fun List<String>?.getStringAt(index: Int): String {
    return this?.getOrNull(index) ?: ""
}

fun QuizUserAnswer?.getAnswerAt(index: Int): String {
    return this?.answer?.choices?.getOrNull(index) ?: ""
}

fun QuizQuestion?.answersIsEmpty(): Boolean {
    return this?.answers?.isEmpty() ?: true
}

fun QuizQuestion?.getQuestionType(): Int {
    return this?.questionType ?: -1
}

fun QuizQuestion?.getInstructions(): String {
    return this?.instructions ?: ""
}

fun QuizQuestion?.getText(): String {
    return this?.text ?: ""
}

/**
 * Falls back to instructions only when text is null; an empty text is returned as is.
 */
fun QuizQuestion?.getTextOrInstruction(): String {
    return this?.text ?: this?.instructions ?: ""
}

fun QuizQuestion?.getAnswers(): List<QuizAnswer> {
    return this?.answers?.filterNotNull() ?: emptyList();
}

fun QuizAnswer?.getText(): String {
    return this?.text ?: ""
}

fun QuizAnswer?.isCorrect(): Boolean {
    return this?.isCorrect ?: false
}

/**
 * Two null receivers, or two null ids, compare equal.
 */
fun LongIdentifiable?.equalsById(other: LongIdentifiable?): Boolean {
    return this?.id == other?.id;
}

fun StringIdentifiable?.equalsById(other: StringIdentifiable?): Boolean {
    return this?.id == other?.id;
}

fun LongIdentifiable?.getId(): Long {
    return this?.id ?: 0L;
}

fun StringIdentifiable?.getId(): String? {
    return this?.id
}

fun QuizQuestion?.getMediaAttachments(): List<File> {
    return this?.attachments?.mediaAttachments?.filterNotNull() ?: emptyList();
}

fun QuizQuestion?.getNonMediaAttachments(): List<Attachable> {
    return this?.attachments?.nonMediaAttachments?.filterNotNull() ?: emptyList();
}

fun QuizAnswer?.getUserChoiceOfMultiAnswer(index: Int): Boolean {
    // A missing choice at index yields false, as does any value other than "true" in any case.
    return this?.choices?.getOrNull(index).equals("true", ignoreCase = true);
}

fun Any?.equalsNullable(other: Any?): Boolean {
    return this == other;
}

/**
 * Prefers choicesList when non-empty; otherwise each choice is split on "``" into alternatives, so
 * "a``b" gives ["a","b"] and a null choice gives a null entry.
 */
fun QuizQuestion?.getCorrectAnswers(): List<List<String>?> {
    val answer = this?.answers?.getOrNull(0)
    if (answer?.choicesList?.isNotEmpty() == true) {
        return answer.choicesList.orEmpty();
    }
    return answer?.choices?.map { it?.split("``") } ?: emptyList();
}

fun String.replace(
    replacements: List<String?>?,
    replaceRecords: MutableList<ReplaceRecord>,
    regex: String = "_+",
    defString: String = "_____")
    : String {
    // Counts matches, choosing which replacement fills each blank.
    var index = 0
    // Offset between positions in the original text and in the replaced text
    var lastRemaining = 0
    return regex.toRegex()
        .replace(this) { matchResult ->
            val input = replacements?.getOrNull(index);
            // Null or empty replacements fall back to defString.
            val replaceText = input.let { if (it.isNullOrEmpty()) defString else it };
            val start = matchResult.range.first + lastRemaining;
            val end = start + replaceText.length;
            replaceRecords.add(ReplaceRecord(start, end, replaceText));
            index++;
            // For "A __ B ___" with ["xy", null], the first blank gives 2..4 and an offset of 0;
            // the second gives 7..12 and leaves an offset of 2. Records thus hold positions in the
            // result, not in the source.
            lastRemaining = end - matchResult.range.last - 1;
            replaceText;
        };
}

fun SpannableStringBuilder.replace(
    replacements: List<SpannableString?>?,
    regex: String = "_+",
    defString: SpannableString)
{
    // Matches are found once on the unchanged text and then replaced from last to first, so
    // earlier ranges stay valid as lengths change.
    val results = regex.toRegex().findAll(toString()).toList()
    for (i in results.size - 1 downTo 0) {
        val matchResult = results[i];
        val input = replacements?.getOrNull(i) ?: defString;
        replace(matchResult.range.first, matchResult.range.last + 1, input)
    }
}

/**
 * A null inner list becomes "" and null elements join as "".
 */
fun joinChildren(delimiter: String, list: List<List<String?>?>) : List<String> {
    return list.map { it?.joinToString(delimiter) { s -> s ?: "" } ?: "" }
}


/**
 * Passes if the user answer equals any non-null alternative at index, ignoring case; a null
 * options list or an out-of-range index gives false.
 */
fun isUserAnswerCorrect(userAnswer: String?, options: List<List<String?>?>?, index: Int) : Boolean {
    return options?.getOrNull(index)?.any {
        it != null && it.equals(userAnswer, ignoreCase = true)
    } ?: false;
}
