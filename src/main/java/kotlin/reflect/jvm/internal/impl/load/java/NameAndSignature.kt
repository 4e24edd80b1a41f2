/*
 * Identifies a JVM method by owner class, name, parameter descriptor and return type, and builds e
 * from them once at construction. Equality and hashCode use only the four fields, so the two stay
 * consistent with each other.
 */
package kotlin.reflect.jvm.internal.impl.load.java

import kotlin.reflect.jvm.internal.impl.name.Name

class NameAndSignature(val classInternalName: String, val name: Name, val parameters: String, val returnType: String) {
    // class internal name, a dot, then name(parameters)returnType
    val e: String

    init {
        val jvmDescriptor = name.toString() + "(" + parameters + ")" + returnType
        this.e = classInternalName + '.' + jvmDescriptor
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is NameAndSignature) return false

        return classInternalName == other.classInternalName && name == other.name &&
            parameters == other.parameters && returnType == other.returnType
    }

    override fun hashCode(): Int {
        return ((classInternalName.hashCode() * 31 + name.hashCode()) * 31 + parameters.hashCode()) * 31 + returnType.hashCode()
    }

    override fun toString(): String {
        return "NameAndSignature(classInternalName=$classInternalName, name=$name, parameters=$parameters, returnType=$returnType)"
    }
}
