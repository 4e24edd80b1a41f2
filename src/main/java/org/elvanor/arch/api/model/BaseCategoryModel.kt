package org.elvanor.arch.api.model

/**
 * One section of the home page. category names the section kind that
 * BaseCategoryModelDeserializer picks the concrete model by; type is the section's list type.
 */
open class BaseCategoryModel(
    var category: String = "",
    var type: String = "",
)
