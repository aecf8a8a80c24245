// Stand-in for the app's resolver of its hidden (encoded) strings, which is missing from the tree and whose strings
// are not to be decoded (like decoding.ConfigDecoder and receiver.DomainStrings): every string resolves to "".
// NativeInit's subscription-SDK source name therefore comes out empty.
package strings

object StringResolver {
    @JvmStatic
    fun resolve(encoded: String, key: String?): String = ""
}
