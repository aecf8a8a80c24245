package imaging

import android.graphics.Matrix

/** One of the matrix's nine values (Matrix.MTRANS_X is 2, MTRANS_Y is 5). */
fun Matrix.valueAt(index: Int): Float = FloatArray(9).also { getValues(it) }[index]
