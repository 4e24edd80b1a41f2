// The search library's stored-fields visitor that collects a whole document, under the name the
// book search uses.
package document

typealias DocumentVisitor = org.apache.lucene.document.DocumentStoredFieldVisitor
