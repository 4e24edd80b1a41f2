package org.elvanor.arch.api.util

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeBannerModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomeVideoModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** The home page's sections, each read into the model that its category names. */
class BaseCategoryModelDeserializerTest {

    private val gson = GsonBuilder()
        .registerTypeAdapter(BaseCategoryModel::class.java, BaseCategoryModelDeserializer()).create()

    @Test
    fun eachCategoryGetsItsModel() {
        val json = """[
            {"category":"Sermon","title":"Sermons","list":[{"id":7,"title":"First"}]},
            {"category":"Video","title":"Films","playlist":"PL1"},
            {"category":"Banner","banner":"top.png"},
            {"category":"Unknown-kind"},
            {"title":"No category"}]"""
        val sections: List<BaseCategoryModel> =
            gson.fromJson(json, object : TypeToken<List<BaseCategoryModel>>() {}.type)

        val sermons = sections[0] as HomeNormalModel
        assertEquals("Sermons", sermons.title)
        assertEquals(7, sermons.list.single().id)
        assertEquals("PL1", (sections[1] as HomeVideoModel).playlist)
        val banner = sections[2] as HomeBannerModel
        assertEquals("Banner" to "top.png", banner.category to banner.banner)
        assertTrue(sections[3] is CategoryModelImpl)
        assertEquals("No category", (sections[4] as HomeNormalModel).title)
    }

    @Test(expected = NullPointerException::class)
    fun bannerWithoutImageFails() {
        gson.fromJson("""{"category":"Banner"}""", BaseCategoryModel::class.java)
    }
}
