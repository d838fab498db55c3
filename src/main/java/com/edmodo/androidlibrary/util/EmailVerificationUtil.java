/*
 * Builds and shows a prompt asking the current user to verify their email, offering a resend
 * button that sends a verification email to the address held in Session. Callers check
 * needToVerifyEmail first, then call either show overload; each call builds a new dialog through
 * createEmailVerificationDialog. The resend button shows a loading state until the request
 * returns. On success the buttons are hidden, a success sign is shown and postponeDismiss(true) is
 * called. On failure the buttons stay visible so the user can try again.
 */
package com.edmodo.androidlibrary.util;

import com.edmodo.app.util.ToastUtil;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.edmodo.androidlibrary.BaseEdmodoContext;
import com.edmodo.androidlibrary.R;
import com.edmodo.androidlibrary.Session;
import com.edmodo.app.model.datastructure.ValidateEmail;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.androidlibrary.network.post.SendVerificationEmailRequest;
import com.edmodo.androidlibrary.widget.PromptDialogFragment;
import com.edmodo.androidlibrary.widget.PromptDialogInterface;
import com.edmodo.library.core.LogUtil;

public class EmailVerificationUtil {

    /**
     * Private so the class is used only through its static methods.
     */
    private EmailVerificationUtil() { }

    /**
     * Do a client-side conditions' check to determine whether we should ask the user to verify
     * their own email address.
     */
    public static boolean needToVerifyEmail() {
        // True only when Session reports the email as unverified and the user type is exactly 1;
        // any other type returns false even if the email is unverified.
        return !Session.isCurrentUserEmailVerified() && (1 ==
                Session.getCurrentUserType());
    }

    /**
     * Helps show an email verification prompt {@link PromptDialogFragment} with interactions.
     * Must call {@link #needToVerifyEmail()} first to check condition.
     */
    public static void showEmailVerificationDialog(Fragment fragment) {
        // Builds a fresh dialog on every call and passes it to showOnResume with the fragment as
        // host.
        createEmailVerificationDialog().showOnResume(fragment);
    }

    /**
     * Helps show an email verification prompt {@link PromptDialogFragment} with interactions.
     * Must call {@link #needToVerifyEmail()} first to check condition.
     */
    public static void showEmailVerificationDialog(FragmentActivity fragmentActivity) {
        // Same dialog as the Fragment overload, with the activity as host.
        createEmailVerificationDialog().showOnResume(fragmentActivity);
    }

    private static PromptDialogFragment createEmailVerificationDialog() {
        // The fixed id string given to newInstance names this dialog; the listener methods below
        // also receive a dialogId but do not use it.
        return PromptDialogFragment.newInstance("email_verification_prompt_dialog")
                .setTitle(BaseEdmodoContext.getStringById(R.string.verify_your_account))
                .setMessage(BaseEdmodoContext.getStringById(R.string.verify_account_message))
                .setDelayDismissTimeMillis(1000L)
                .setHeadImageResId(R.drawable.ic_exclamation_mark)
                .setSuccessSignAttributes(BaseEdmodoContext.getStringById(R.string.sent), R.drawable.check_green)
                .setPositiveButton(BaseEdmodoContext.getStringById(R.string.resend_verification_link))
                .setNegativeButton(BaseEdmodoContext.getStringById(R.string.ok))
                .setPromptDialogEventListener(new PromptDialogInterface.PromptDialogEventListener() {
                            // Pressing the negative button calls postponeDismiss(false), the same
                            // as onCancel.
                            @Override
                            public void onNegativeClick(
                                    PromptDialogInterface dialogInterface, String dialogId) {
                                dialogInterface.postponeDismiss(false);
                            }

                            @Override
                            public void onPositiveClick(
                                    final PromptDialogInterface dialogInterface, String dialogId) {
                                // Loading is turned on before the request is queued and turned off
                                // in both onSuccess and onError, so the button never stays in the
                                // loading state.
                                dialogInterface.setPositiveButtonShowLoading(true);
                                // The callback captures the final dialogInterface so it can update
                                // the dialog when the request returns.
                                NetworkCallback<ValidateEmail> callback = new NetworkCallback<
                                        ValidateEmail>() {
                                    @Override
                                    public void onSuccess(ValidateEmail data) {
                                        dialogInterface.setPositiveButtonShowLoading(false);
                                        // Both buttons are hidden rather than disabled, so a
                                        // second resend cannot be started after a success.
                                        dialogInterface.setPositiveButtonVisibility(View
                                                .INVISIBLE);
                                        dialogInterface.setNegativeButtonVisibility(View
                                                .INVISIBLE);
                                        dialogInterface.setSuccessSignVisibility(View.VISIBLE);
                                        // Called with true only on this success path, after the
                                        // success sign is shown; setDelayDismissTimeMillis gave a
                                        // 1000 ms value at build time.
                                        dialogInterface.postponeDismiss(true);
                                    }

                                    @Override
                                    public void onError(NetworkError error) {
                                        // Only the loading state is cleared here; both buttons
                                        // stay visible, so the user can press resend again.
                                        dialogInterface.setPositiveButtonShowLoading(false);
                                        ToastUtil.showLong(R.string.error_general);
                                        // Logged through a lambda, so the message is built only
                                        // when LogUtil evaluates it.
                                        LogUtil.e(error, () -> "could not send verification email." );
                                    }
                                };
                                // The email is read from Session at click time, not when the
                                // dialog was built.
                                new SendVerificationEmailRequest(Session.getCurrentUserEmail(),
                                        callback).addToQueue();
                            }

                            @Override
                            public void onOrientationChanged(boolean landscape, PromptDialogInterface
                                    dialogInterface, String dialogId) {
                                // The head image is shown only in landscape and removed from
                                // layout (GONE) in portrait.
                                dialogInterface.setHeadImageViewVisibility(landscape ? View.VISIBLE :
                                        View.GONE);
                            }

                            @Override
                            public void onCancel(PromptDialogInterface dialogInterface,
                                                 String dialogId) {
                                dialogInterface.postponeDismiss(false);
                            }
                        });
    }
}
