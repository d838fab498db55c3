/*
 * Starts a quiz session by sending a POST to the quiz's sessions path and parsing the reply into a
 * QuizSession.
 */
package com.edmodo.network.post;

import com.edmodo.datastructures.snapshot.QuizSession;
import com.edmodo.network.NetworkCallback;
import com.edmodo.network.SnapshotNetworkRequest;
import com.edmodo.network.parsers.snapshot.QuizSessionParser;

public class CreateQuizSessionRequest extends SnapshotNetworkRequest<QuizSession> {

	/**
	 * The %s is filled with the snapshot id; for example, id "42" gives
	 * quizzes/42/quiz_sessions.json.
	 */
	private static final String API_NAME = "quizzes/%s/quiz_sessions.json";
	
	public CreateQuizSessionRequest(NetworkCallback<QuizSession> callback, String snapshotId) {
		super(Method.POST, String.format(API_NAME, snapshotId), new QuizSessionParser(), callback);
		
	}
}
