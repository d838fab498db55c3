package com.edmodo.androidlibrary.image;

import java.util.Collections;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

/**
 * Creates OkHttp builders for image loading; callers add interceptors and then call build()
 * themselves.
 */
public class UnsafeOkHttpClient {
  public static OkHttpClient.Builder newBuilder() {
    // Any failure while configuring the builder is rethrown unchecked with the cause attached, so
    // callers need no checked handling.
    try {
      // Certificate chains and hostnames are checked by OkHttp's default trust manager and verifier.
      OkHttpClient.Builder builder = new OkHttpClient.Builder();

      // Restrict connections to HTTP/1.1.
      builder.protocols(Collections.singletonList(Protocol.HTTP_1_1));

      return builder;
    } catch (Exception e) {
      throw new RuntimeException("Unable to create OkHttpClient!", e);
    }
  }

}
