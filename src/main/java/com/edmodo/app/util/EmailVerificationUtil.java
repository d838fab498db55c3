/*
 * Decides whether the current session user must be asked to verify their email, and builds the
 * prompt dialog that offers to resend the verification link. needToVerifyEmail reads only Session
 * state, and both show methods build a fresh dialog and pass it to showOnResume for a fragment or
 * an activity. In the dialog, the positive button sends a SendVerificationEmailRequest for the
 * session email and shows a loading state. On success the buttons give way to the success sign and
 * the dialog dismisses; on failure loading stops and a toast shows the error, leaving the dialog
 * open.
 */
package com.edmodo.app.util;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.R;
import com.edmodo.app.Edmodo;
import com.edmodo.app.model.Session;
import com.edmodo.app.model.datastructure.ValidateEmail;
import com.edmodo.app.model.datastructure.recipients.User;
import com.edmodo.app.model.network.NetworkCallback;
import com.edmodo.app.model.network.NetworkError;
import com.edmodo.app.model.network.NetworkErrorHandler;
import com.edmodo.app.model.network.post.SendVerificationEmailRequest;
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogFragment;
import com.edmodo.app.page.launch.navigation.prompt.PromptDialogInterface;
import com.edmodo.library.core.LogUtil;

/**
 * Handles displaying a prompt dialog that asks the user to verify their account
 * via email, with the option to resend the verification link.
 */
public class EmailVerificationUtil
{
    private EmailVerificationUtil()
    {
        //Don't allow instances
    }

    /**
     * Will return true if the user has the Teacher user type and is unverified
     * via email.
     * @return true if the user needs to verify their email.
     */
    public static boolean needToVerifyEmail()
    {
        boolean isUserUnverified = !Session.isCurrentUserEmailVerified();
        //Only teachers should be told they need to verify
        boolean isTeacher = (User.TYPE_TEACHER == Session.getCurrentUserType());
        // Both conditions must hold, so an unverified student or a verified teacher gets false.
        return (isUserUnverified && isTeacher);
    }


    public static void showEmailVerificationDialog(Fragment fragment)
    {
        // A new dialog is built on every call, so no button or success-sign state carries over
        // from an earlier showing.
        createEmailVerificationDialog().showOnResume(fragment);
    }

    public static void showEmailVerificationDialog(FragmentActivity activity)
    {
        createEmailVerificationDialog().showOnResume(activity);
    }

    private static PromptDialogFragment createEmailVerificationDialog()
    {
        // The 1000 ms dismiss delay is set here; only the success path calls
        // postponeDismiss(true), while cancel and the negative button pass false.
        return PromptDialogFragment.newInstance("email_verification_prompt_dialog")
                .setTitle(Edmodo.getStringById(R.string.verify_your_account))
                .setMessage(Edmodo.getStringById(R.string.verify_account_message))
                .setDelayDismissTimeMillis(1000L)
                .setHeadImageResId(R.drawable.ic_exclamation_mark)
                .setSuccessSignAttributes(Edmodo.getStringById(R.string.sent), R.drawable.check_green)
                .setPositiveButton(Edmodo.getStringById(R.string.resend_verification_link))
                .setNegativeButton(Edmodo.getStringById(R.string.ok))
                .setPromptDialogEventListener(new PromptDialogInterface.PromptDialogEventListener()
                {
                    @Override
                    public void onCancel(PromptDialogInterface dialogInterface, String dialogTag)
                    {
                        dialogInterface.postponeDismiss(false);
                    }

                    @Override
                    public void onPositiveClick(final PromptDialogInterface dialogInterface, String dialogTag)
                    {
                        // Loading is switched on before the request is queued and switched off in
                        // both callbacks, so the button does not stay in the loading state once a
                        // response arrives.
                        dialogInterface.setPositiveButtonShowLoading(true);
                        // The email address is read from Session when the button is clicked, not
                        // when the dialog was built.
                        new SendVerificationEmailRequest(Session.getCurrentUserEmail(), new NetworkCallback<ValidateEmail>() {
                            @Override
                            public void onSuccess(ValidateEmail result) {
                                dialogInterface.setPositiveButtonShowLoading(false);
                                // INVISIBLE rather than GONE keeps the buttons' layout space while
                                // the success sign replaces them, and it also stops a second send
                                // from this dialog.
                                dialogInterface.setPositiveButtonVisibility(View.INVISIBLE);
                                dialogInterface.setNegativeButtonVisibility(View.INVISIBLE);
                                dialogInterface.setSuccessSignVisibility(View.VISIBLE);
                                dialogInterface.postponeDismiss(true);
                            }

                            @Override
                            public void onError(NetworkError error) {
                                dialogInterface.setPositiveButtonShowLoading(false);
                                // Only loading is reset here, so both buttons stay visible and the
                                // user can press resend again.
                                NetworkErrorHandler.showToast(error);

                                LogUtil.e(error, () -> "could not send verification email.");
                            }
                        }).addToQueue();
                    }

                    @Override
                    public void onNegativeClick(final PromptDialogInterface dialogInterface, String dialogTag)
                    {
                        dialogInterface.postponeDismiss(false);
                    }

                    @Override
                    public void onOrientationChanged(boolean isLandscape, PromptDialogInterface dialogInterface, String dialogTag)
                    {
                        // The header image is shown only in landscape and removed from the layout
                        // in portrait.
                        dialogInterface.setHeadImageViewVisibility(isLandscape ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
