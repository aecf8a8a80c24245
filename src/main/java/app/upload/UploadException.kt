package app.upload

/** A finished upload whose status is not success; [cause] is the upload's error when it has one. */
class UploadException(cause: Throwable? = null) : Exception(cause)
