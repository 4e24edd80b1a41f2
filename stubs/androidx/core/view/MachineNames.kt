// Core view types under the machine-made names the app's decompiled files import them by.
package androidx.core.view

typealias b0_2 = OnApplyWindowInsetsListener
typealias f_2 = ContentInfoBuilderCompat
typealias e2_2 = WindowInsetsCompat
typealias i_2 = ContentInfoCompat
