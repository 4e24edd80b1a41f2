package org.elvanor

import java.lang.reflect.Method
import org.junit.runners.model.FrameworkMethod
import org.robolectric.RobolectricTestRunner
import org.robolectric.internal.bytecode.InstrumentationConfiguration
import server.StandInServer

/**
 * Robolectric's runner, but the app's own classes that sit in `kotlin.*` packages (the merged listeners such as
 * `kotlin.reflect.jvm.internal.impl.builtins.jvm.j_2`) load in the sandbox with the rest of the app: Robolectric
 * leaves every `kotlin.*` class outside it, where casts between the two halves fail. It first starts the stand-in
 * server (stubs/server), once, whose classes stay outside the sandbox so that tests see what it keeps, and after each
 * test closes the windows it left open (an answer that comes late would otherwise reach them in the next test).
 */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {

    init { StandInServer.start() }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        bootstrappedMethod.declaringClass.classLoader.loadClass("org.elvanor.StartAppKt").getMethod("closeScreens").invoke(null)
        super.afterTest(method, bootstrappedMethod)
    }

    override fun createClassLoaderConfig(method: FrameworkMethod): InstrumentationConfiguration =
        AppClassesConfig(super.createClassLoaderConfig(method))

    private class AppClassesConfig(c: InstrumentationConfiguration) : InstrumentationConfiguration(
        field(c, "classNameTranslations"), field(c, "interceptedMethods"), field(c, "instrumentedPackages"),
        field(c, "instrumentedClasses"), field(c, "classesToNotAcquire"), field(c, "packagesToNotAcquire"),
        field(c, "classesToNotInstrument"), field(c, "packagesToNotInstrument"), field(c, "classesToNotInstrumentRegex"),
    ) {
        override fun shouldAcquire(name: String): Boolean = !name.startsWith("server.") && (super.shouldAcquire(name) ||
            name.startsWith("kotlin.") && javaClass.classLoader.getResource(name.replace('.', '/') + ".class")?.protocol == "file")

        override fun equals(other: Any?) = other is AppClassesConfig && super.equals(other)

        override fun hashCode() = super.hashCode() + 1
    }

    private companion object {
        @Suppress("UNCHECKED_CAST")
        fun <T> field(c: InstrumentationConfiguration, name: String): T =
            InstrumentationConfiguration::class.java.getDeclaredField(name).apply { isAccessible = true }.get(c) as T
    }
}
