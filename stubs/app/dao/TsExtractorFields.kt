// media3 TsExtractor's private state under the machine-made names the app's merged copy of its PAT reader
// (TaggedDispatcher kind 5) reads: i the payload readers by PID, o the program map tables still to come,
// a the mode. Read through reflection, as the fields are private in the served media3.
package app.dao

import android.util.SparseArray
import androidx.media3.extractor.ts.TsExtractor
import androidx.media3.extractor.ts.TsPayloadReader

private fun TsExtractor.field(name: String) = TsExtractor::class.java.getDeclaredField(name).apply { isAccessible = true }

@Suppress("UNCHECKED_CAST")
internal val TsExtractor.i: SparseArray<TsPayloadReader?>
    get() = field("tsPayloadReaders").get(this) as SparseArray<TsPayloadReader?>

internal var TsExtractor.o: Int
    get() = field("remainingPmts").getInt(this)
    set(value) = field("remainingPmts").setInt(this, value)

internal val TsExtractor.a: Int
    get() = field("mode").getInt(this)
