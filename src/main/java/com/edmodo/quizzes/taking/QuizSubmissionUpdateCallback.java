/*
 * Handles the server's reply to a quiz submission update for a TakeQuizDialog. A success closes
 * that dialog. A failure leaves the dialog open, shows a general error toast and logs under the
 * dialog's shared class tag.
 */
package com.edmodo.quizzes.taking;

import com.edmodo.app.model.datastructure.quizzes.QuizSubmission;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.util.LogUtil;
import com.edmodo.app.util.ToastUtil;
import com.seltadex.edmodo.R;

/**
 * Callback for updating a quiz submission from the take quiz dialog.
 */
class QuizSubmissionUpdateCallback implements NetworkCallback<QuizSubmission> {
    final TakeQuizDialog dialog;

    QuizSubmissionUpdateCallback(TakeQuizDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSuccess(QuizSubmission response) {
        // Allowing state loss lets the dismissal go through even if the reply arrives after the
        // host has saved its state.
        dialog.dismissAllowingStateLoss();
    }

    @Override
    public void onError(NetworkError error) {
        ToastUtil.showShort(R.string.error_general);
        
        LogUtil.e(TakeQuizDialog.CLASS, "Error updating quiz submission.", error);
    }
}
