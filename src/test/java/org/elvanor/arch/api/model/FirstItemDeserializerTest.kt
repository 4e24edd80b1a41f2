package org.elvanor.arch.api.model

import com.google.gson.GsonBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test

/** A book's table of contents as the server sends it, read into nested entries with their levels. */
class FirstItemDeserializerTest {

    private val gson = GsonBuilder().registerTypeAdapter(FirstItem::class.java, FirstItemDeserializer()).create()

    @Test
    fun sectionWithNestedChaptersGetsLevelsByDepth() {
        val json = """{"pieceId":"p1","sectionName":"Part One","list":[
            {"pieceId":"p2","anchorId":"a2","title":"Chapter 1","list":[{"pieceId":"p3","anchorId":"a3","title":"Verse 1"}]},
            {"pieceId":"p4","title":"Chapter 2"}]}"""
        val section = gson.fromJson(json, FirstItem::class.java)

        assertEquals(FirstItem("Part One", "p1", null), section)
        assertNull(section.anchorId)
        assertEquals(0, section.level)
        val chapters = section.children.map { it as OtherItem }
        assertEquals(listOf("Chapter 1", "Chapter 2"), chapters.map { it.title })
        assertEquals(listOf(1, 1), chapters.map { it.level })
        val verse = chapters[0].children.single() as OtherItem
        assertEquals(OtherItem("Verse 1", "p3", "a3"), verse)
        assertEquals(2, verse.level)
        assertFalse(chapters[1].hasChildren())
    }

    @Test
    fun sectionWithoutListHasNoChildren() {
        val section = gson.fromJson("""{"pieceId":"p9","anchorId":"x","sectionName":"Preface"}""", FirstItem::class.java)
        assertEquals("x", section.anchorId)
        assertFalse(section.hasChildren())
    }

    @Test
    fun sectionWithANullAnchorHasNoAnchor() {
        val section = gson.fromJson("""{"pieceId":"p8","anchorId":null,"sectionName":"Preface"}""", FirstItem::class.java)
        assertEquals(FirstItem("Preface", "p8", null), section)
        assertNull(section.anchorId)
    }
}
