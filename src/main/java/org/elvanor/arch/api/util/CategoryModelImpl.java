/*
 * A final, empty concrete subclass of BaseCategoryModel that adds no members.
 */
package org.elvanor.arch.api.util;

import org.elvanor.arch.api.model.BaseCategoryModel;

public final class CategoryModelImpl extends BaseCategoryModel {
}
