// The view-inflation library's (ViewPump's) inflate result under its short internal name: the view,
// its context and its attributes (the copied interceptor org/elvanor/arch/screenadapt/
// ScreenAdaptInterceptor2.kt reads them).
package b0.a.a.a

import android.content.Context
import android.util.AttributeSet
import android.view.View

class c(val a_4: View?, val c: Context, val d: AttributeSet?)
