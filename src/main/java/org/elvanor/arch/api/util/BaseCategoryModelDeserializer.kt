/*
 * Turns a JSON object into a concrete BaseCategoryModel subtype, picking the subtype from its
 * "category" string. Most categories are passed back to the Gson context to deserialize into the
 * chosen class, so that class's fields must match the JSON. "Banner" is built by hand from its
 * "banner" string. Unknown categories get a no-argument CategoryModelImpl. The deserializer only
 * takes effect once it is registered with a Gson instance for BaseCategoryModel.
 */
package org.elvanor.arch.api.util

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomeBannerModel
import org.elvanor.arch.api.model.HomeChristUtterancesModel
import org.elvanor.arch.api.model.HomeClassicModel
import org.elvanor.arch.api.model.HomeContinuedModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomeThreeTruthsData
import org.elvanor.arch.api.model.HomeTwentyTruthsModel
import org.elvanor.arch.api.model.HomeVideoModel

class BaseCategoryModelDeserializer : JsonDeserializer<BaseCategoryModel> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BaseCategoryModel {

        // A null json leaves jsonObject null, which leads to the missing-category fallback below;
        // a non-object element makes asJsonObject throw.
        val jsonObject = json?.asJsonObject
        val categoryStr =jsonObject?.get("category")?.asString
        if (categoryStr == null){
            // A missing category falls back to HomeNormalModel, the same type as the ten plain
            // categories; the !! throws if no context was passed.
            return context?.deserialize<HomeNormalModel>(json, HomeNormalModel::class.java)!!
        }
        // Matching is exact and case-sensitive, so "video" lands in else, while "Reveals" and
        // "Video" share HomeVideoModel. For {"category":"Banner","banner":"x"} the result is
        // HomeBannerModel("Banner","x"); a missing banner key throws.
        return when(categoryStr){
            "Rescue",
            "Return",
            "Sermon",
            "Tricks",
            "Winner",
            "Feature-articles",
            "Wonderful",
            "Gospel-quiz",
            "Life",
            "Poke"
                -> context?.deserialize<HomeNormalModel>(json, HomeNormalModel::class.java)!!

            "Classic" -> context?.deserialize<HomeClassicModel>(json, HomeClassicModel::class.java)!!
            "Reveals" -> context?.deserialize<HomeVideoModel>(json, HomeVideoModel::class.java)!!
            "Christ-utterances" -> context?.deserialize<HomeChristUtterancesModel>(json, HomeChristUtterancesModel::class.java)!!
            "Twenty-truths" -> context?.deserialize<HomeTwentyTruthsModel>(json, HomeTwentyTruthsModel::class.java)!!
            "Video" -> context?.deserialize<HomeVideoModel>(json, HomeVideoModel::class.java)!!
            "Continued" -> context?.deserialize<HomeContinuedModel>(json, HomeContinuedModel::class.java)!!
            "Three-truths" -> context?.deserialize<HomeThreeTruthsData>(json, HomeThreeTruthsData::class.java)!!
            "Banner" -> HomeBannerModel(categoryStr,jsonObject!!.get("banner").asString)
            else -> CategoryModelImpl()
        }
    }
}
