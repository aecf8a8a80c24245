package ai.draw.ui

import android.text.InputFilter
import android.text.Spanned

class InvisibleCharFilter : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned?, dstart: Int, dend: Int
    ): CharSequence {
        val sb = StringBuilder()
        // Scans source from start to end only. For example, "a😀b" comes back as "ab".
        for (i in start until end) {
            val c = source[i]
            val type = Character.getType(c)

            // 排除代理字符（如表情符号）和其他符号
            if (type != 19 && // SURROGATE
                type != 28    // OTHER_SYMBOL
            ) {
                sb.append(c)
            }
        }
        return sb
    }
}
