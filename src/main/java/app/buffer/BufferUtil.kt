package app.buffer

import io.Buffer
import io.BufferSegment
import io.SelectOptions
import kotlin.text.Charsets

object BufferUtil {
  @JvmField
  val HEX_DIGITS = "0123456789abcdef".toByteArray()

  /**
   * Returns the string up to but not including the next line break (either CRLF or LF).
   *
   * @param newline the index of the LF byte.
   */
  @JvmStatic
  fun Buffer.readUtf8Line(newline: Long): String =
    when {
      // The index check keeps a LF at position 0 from reading byte -1. For "ab\r\n", newline is 3:
      // two bytes "ab" are read and two (CR, LF) skipped.
      newline > 0L && getByte(newline - 1L) == '\r'.code.toByte() -> {
        val result = readString(newline - 1L, Charsets.UTF_8)
        skip(2L)
        result
      }
      else -> {
        val result = readString(newline, Charsets.UTF_8)
        skip(1L)
        result
      }
    }

  /**
   * Walks the buffer against the option trie without consuming bytes. It returns the option index,
   * -1 when no option matches, or -2 when selectTruncated is set and input ran out before the trie
   * could decide.
   */
  @JvmStatic
  fun Buffer.select(options: SelectOptions, selectTruncated: Boolean): Int {
    // An empty buffer can't match anything, so only the truncation flag decides the result.
    val s = head ?: return if (selectTruncated) -2 else -1

    var head: BufferSegment? = s
    var data = head!!.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var result = -1
    var scanOrSelect = 0

    loop@ while (true) {
      val node = trie[scanOrSelect++]

      // Each node is followed by an option index, or -1 if no option ends here. The last one seen
      // is the longest prefix match so far.
      val possiblySelect = trie[scanOrSelect++]
      if (possiblySelect != -1) {
        result = possiblySelect
      }

      if (head == null) {
        break
      }

      // Trie entry reached after this node; a non-negative value is the final match.
      var selectedNode = 0

      // Compare a byte from the buffer.
      if (node < 0) { // Scan nodes.
        // A negative node is a scan of that many bytes; -3 means three literal bytes follow.
        val scanByteCount = node * -1
        val nextStep = scanOrSelect + scanByteCount
        while (true) {
          val b = data[pos++].toInt() and 0xff
          if (b != trie[scanOrSelect++]) return result // Fail 'cause we found a mismatch.

          val scanComplete = scanOrSelect == nextStep
          // We need to advance the buffer if we're out of bytes.

          if (pos == limit) {
            // Segments form a ring, so arriving back at s means every byte has been read.
            head = head!!.next!!
            pos = head.pos
            limit = head.limit
            data = head.data
            if (head === s) {
              // The loop is left via break, so -2 or the last prefix match is returned.
              if (!scanComplete) break@loop // We were exhausted before the scan completed.
              head = null // We were exhausted at the end of the scan.
            }
          }
          if (scanComplete) { // We fully matched the bytes.
            selectedNode = trie[scanOrSelect]
            break
          }
        }
      } else { // Select node.
        val selectChoiceCount = node
        val selectByteOrScan = data[pos++].toInt() and 0xff // Compare this byte.
        val selectLimit = scanOrSelect + selectChoiceCount
        while (true) {
          if (scanOrSelect == selectLimit) return result // Fail, we ran out of choices.
          val selectByte = trie[scanOrSelect]
          if (selectByte == selectByteOrScan) { // Found a matching byte. Break to advance to the next step.
            // Select choices are laid out as choiceCount bytes followed by choiceCount next-step
            // entries.
            selectedNode = trie[scanOrSelect + selectChoiceCount]
            break
          }
          scanOrSelect++
        }

        // We need to advance the buffer if we're out of bytes.
        if (pos == limit) {
          head = head!!.next!!
          pos = head.pos
          limit = head.limit
          data = head.data
          if (head === s) {
            head = null // No more segments!
          }
        }
      }

      // A non-negative step is an option index. A negative one is the negated trie offset of the
      // next node.
      if (selectedNode >= 0) return selectedNode // Found the final match.
      scanOrSelect = -selectedNode
    }

    // Only reached when the buffer ran out mid-trie.
    return if (selectTruncated) -2 else result
  }
}
