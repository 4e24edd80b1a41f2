// core's font request callback under the machine-made name the app's merged runnable uses.
package e0

typealias b_2 = androidx.core.provider.FontsContractCompat.FontRequestCallback
