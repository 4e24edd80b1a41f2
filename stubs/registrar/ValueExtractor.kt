// Replacement for the app-components library's version extractor contract: which value of the
// app ([kind]) it reads.
package registrar

interface ValueExtractor {
    val kind: Int
}
