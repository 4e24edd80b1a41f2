package org.elvanor.arch.api.model

/**
 * One entry inside a home page section.
 */
open class BaseItemModel
