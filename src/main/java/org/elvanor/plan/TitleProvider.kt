/*
 * A function object whose invoke always returns the string given to its constructor.
 */
package org.elvanor.plan

internal class TitleProvider(private val value: String):()->String {
    override fun invoke(): String {
        return this.value
    }

}
