package app.events

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.module.GlideModule
import org.elvanor.AppTestRunner
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A Glide module named by its class, as a manifest names one: a class that is a GlideModule is made and given back. */
@RunWith(AppTestRunner::class)
class GlideModuleLoadTest {
    class Module : GlideModule {
        override fun applyOptions(context: Context, builder: GlideBuilder) {}
        override fun registerComponents(context: Context, glide: Glide, registry: Registry) {}
    }

    @Test
    fun aGlideModuleClassIsLoaded() {
        val module: Any = InstrumentUtils.loadGlideModule(Module::class.java.name)
        assertTrue(module is Module)
    }
}
