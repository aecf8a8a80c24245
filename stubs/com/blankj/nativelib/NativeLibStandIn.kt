// Stand-in for the app's native library libnativelib.so (com.blankj.nativelib.NativeLib), which the JVM can't load: it holds the
// keys and the ECB cipher of the purchase verification request, hidden and not to be had here. Nothing is derived,
// sealed or opened: a key is used as given and a text passes as it is, so the request goes out as plain JSON (the
// stand-in server reads it so) and its answer is read as it comes. The tree's NativeLib.kt stays out of the build.
package com.blankj.nativelib

class NativeLib {
    companion object

    fun validKey(src: String?): String = src ?: ""

    fun decECB(src: String, type: String?): String = src

    fun encECB(data: String, type: String?): String = data
}
