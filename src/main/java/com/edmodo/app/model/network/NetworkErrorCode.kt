package com.edmodo.app.model.network

/**
 * Unknown host.
 */
internal const val STATUS_CODE_UNKNOWN_HOST = 1001

/**
 * Socket timeout.
 */
internal const val STATUS_CODE_SOCKET_TIMEOUT = 1002

/**
 * Stream was reset.
 */
internal const val STATUS_CODE_STREAM_RESET = 1003

/**
 * SSL error.
 */
internal const val STATUS_CODE_SSL_ERROR = 1004

/**
 * Connection error.
 */
internal const val STATUS_CODE_CONNECT_ERROR = 1005

/**
 * Fallback for IOExceptions without a more specific code.
 */
internal const val STATUS_CODE_OTHER_IO_ERROR = 1050

internal const val STATUS_CODE_NEED_LOGIN = 2001

/**
 * Request made on the wrong thread.
 */
internal const val STATUS_CODE_WRONG_THREAD = 2002

/**
 * Unknown error while accessing the network.
 */
internal const val STATUS_CODE_UNKNOWN = 2050

/**
 * 3000 and 3001 sit apart from the 1xxx I/O codes and 2xxx SDK/client codes.
 */
internal const val STATUS_CODE_REQUEST_LOG = 3001

/**
 * Network request is cancelled.
 */
internal const val STATUS_CODE_CANCELLED = 3000
