package com.seltadex.edmodo.request;

import android.os.Bundle;

/**
 * An abstract class that can be used for request callbacks. Stores the
 * error data of a failed request in the bundle.
 */
public abstract class RequestCallbackHandler implements NetworkRequest.RequestCallback
{
  protected Bundle mBundle = new Bundle();

  @Override
  public void onRequestComplete(NetworkRequest request)
  {
    // Only failed requests store anything; the "error" entry is never cleared, so a reused handler
    // keeps an earlier error.
    if (!request.isCallSuccess())
    {
      mBundle.putParcelable("error", request.getErrorData());
    }

  }
}
