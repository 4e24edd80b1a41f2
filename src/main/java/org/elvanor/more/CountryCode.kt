/*
 * Pairs a country's name with its code; toString labels it Country.
 */
package org.elvanor.more

data class CountryCode(val name: String, val code: String) {
    override fun toString(): String = "Country(name=$name, code=$code)"
}
