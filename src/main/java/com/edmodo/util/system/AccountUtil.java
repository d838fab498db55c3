package com.edmodo.util.system;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The accounts registered on the device.
 */
public final class AccountUtil {

    private AccountUtil() {
    }

    /**
     * @return the distinct e-mail addresses among the device's account names, in the order the
     * accounts are listed; empty when the app may not read the accounts
     */
    public static List<String> getAccountEmails(Context context) {
        Set<String> emails = new LinkedHashSet<>();
        if (context != null) {
            try {
                Account[] accounts = AccountManager.get(context).getAccounts();
                for (Account account : accounts) {
                    if (account.name != null && Patterns.EMAIL_ADDRESS.matcher(account.name).matches()) {
                        emails.add(account.name);
                    }
                }
            } catch (SecurityException e) {
                // Without the accounts permission there is nothing to offer.
            }
        }
        return new ArrayList<>(emails);
    }
}
