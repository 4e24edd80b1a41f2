package endpoints

import app.helper.AppViewUtils

/** The cache key of a home page type's list (AppViewUtils keeps the rule). */
fun mapHomeTypeToEndpoint(type: String?): String = AppViewUtils.mapHomeTypeToEndpoint(type)
