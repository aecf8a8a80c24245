package com.blankj.nativelib

class NativeLib {
    companion object {
        // Loads the 'nativelib' native library when the class is initialized.
        init {
            // If the library cannot load, this throws UnsatisfiedLinkError and the class stays
            // unusable.
            System.loadLibrary("nativelib")
        }
    }

    external fun validKey(src: String?): String

    external fun decECB(src: String, type: String?): String

    external fun encECB(data: String, type: String?): String
}
