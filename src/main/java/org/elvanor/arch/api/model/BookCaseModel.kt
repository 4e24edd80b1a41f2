/*
 * Bookcase response parsed by Gson, where the update list is read through EmptyArrayAdapter and
 * cssPath and bookPath are filled from the JSON keys cssUrl and url.
 */
package org.elvanor.arch.api.model

import org.elvanor.arch.api.util.EmptyArrayAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

data class BookCaseModel(
        @JsonAdapter(EmptyArrayAdapter::class)
        val update: List<BookUpdateItem>? = null,
        val list: List<BookCaseBook>? = null,
        val version: String? = null,
        val coverPath: String,
        @SerializedName("cssUrl")
        val cssPath: String,
        @SerializedName("url")
        val bookPath: String
)
