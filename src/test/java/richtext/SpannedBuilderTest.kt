package richtext

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.StyleSpan
import org.elvanor.AppTestRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith

/** The rich text builder: a part of its text keeps each span over the same letters. */
@RunWith(AppTestRunner::class)
class SpannedBuilderTest {

    @Test
    fun aSpanBegunBeforeThePartEndsWhereItEnded() {
        val text = SpannedBuilder()
        text.append("Hello world")
        val bold = StyleSpan(Typeface.BOLD)
        SpannedBuilder.setSpan(text, bold, 2, 8) // "llo wo"
        val part = text.subSequence(5, 11) as Spanned // " world"
        assertEquals(listOf(0, 3), listOf(part.getSpanStart(bold), part.getSpanEnd(bold)))
    }
}
