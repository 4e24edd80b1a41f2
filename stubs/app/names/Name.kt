// kotlin-reflect's Name under the name the app's merged classes import.
package app.names

typealias Name = kotlin.reflect.jvm.internal.impl.name.Name
