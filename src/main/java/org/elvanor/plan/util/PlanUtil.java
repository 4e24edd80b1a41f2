/*
 * Declares an empty final class with no members.
 */
package org.elvanor.plan.util;

public final class PlanUtil {
}
