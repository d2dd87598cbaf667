/*
 * Copies every character from a Reader into a Writer in fixed-size chunks, returning the total
 * count; readText collects that copy into a String.
 */
package textio

import java.io.Reader
import java.io.StringWriter
import java.io.Writer

fun Reader.copyTo(out: Writer, bufferSize: Int = 8192): Long {
    val buff = CharArray(bufferSize)
    var bytesRead = read(buff)
    var total = 0L

    // read returns -1 at end of stream, which ends the loop.
    while (bytesRead >= 0) {
        out.write(buff, 0, bytesRead)
        total += bytesRead
        bytesRead = read(buff)
    }
    return total
}

fun Reader.readText(): String {
    val buffer = StringWriter()
    copyTo(buffer)
    return buffer.toString()
}
