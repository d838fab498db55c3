/*
 * Builds a GET request for one quiz's content. It appends the quiz id as a path segment after the
 * quiz_contents endpoint name.
 */
package com.edmodo.app.model.network.get;

import com.edmodo.app.model.datastructure.quizzes.QuizContent;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.OneAPIRequest;

public class GetQuizContentRequest extends OneAPIRequest<QuizContent> {

	private static final String API_NAME = "quiz_contents";
	
	public GetQuizContentRequest(long quizId, NetworkCallback<QuizContent> l) {
		super(Method.GET, API_NAME, l);
		addSegment(quizId);
	}

}
