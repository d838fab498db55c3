/*
 * Handles the current-user response for the OAuth flow. When a user is already stored (id not 0)
 * and the returned user has a different id, it restores oldApiToken and reports a different user;
 * otherwise it saves the user and reports success. Both outcomes then call access$100 on
 * parent.this$0. On error that call comes first, then url is passed to loadUrl on the result of
 * access$200 and a general error toast is shown.
 */
package com.edmodo.authenticate;

import com.edmodo.Session;
import com.edmodo.androidlibrary.datastructure.User;
import com.edmodo.androidlibrary.network.NetworkCallback;
import com.edmodo.androidlibrary.network.NetworkError;
import com.edmodo.app.util.ToastUtil;
import com.seltadex.edmodo.R;

class OAuthFragment$1$1
    implements NetworkCallback<User>
{
    final OAuthFragment$1 parent;
    final String oldApiToken;
    final String url;

    OAuthFragment$1$1(OAuthFragment$1 parent, String oldApiToken, String url)
    {
        this.parent = parent;
        this.oldApiToken = oldApiToken;
        this.url = url;
    }

    @Override
    public void onSuccess(User user)
    {
        // A stored id of 0 means no earlier user, so the id comparison only matters for an
        // existing session.
        if(Session.getCurrentUserId() != 0L && Session.getCurrentUserId() != user.getId())
        {
            Session.setToken(oldApiToken);
            OAuthFragment.access$000(parent.this$0).onOAuthDifferentUserRetrieved();
        } else
        {
            Session.saveCurrentUser(user);
            OAuthFragment.access$000(parent.this$0).onOAuthLoginSuccess();
        }
        OAuthFragment.access$100(parent.this$0);
    }

    @Override
    public void onError(NetworkError error)
    {
        OAuthFragment.access$100(parent.this$0);
        OAuthFragment.access$200(parent.this$0).loadUrl(url);
        ToastUtil.showShort(R.string.error_general);
    }
}
