// The view-inflation library's (ViewPump's) interceptor and its chain (a) under their short
// internal names, as the copied interceptor org/elvanor/arch/screenadapt/ScreenAdaptInterceptor2.kt
// implements them.
package b0.a.a.a

interface d {
    fun intercept(chain: a): c

    interface a
}
