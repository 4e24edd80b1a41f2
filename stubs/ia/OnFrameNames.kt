// Library callback types under machine-made names that the app's merged setup class implements;
// nothing calls them (d: a holder is handed over).
package ia

interface a_2 {
    fun d(holder: b_2?)
}

class b_2
