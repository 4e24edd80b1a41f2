// Replacement for the analytics transport library's priority mapping: the stored number of a
// priority (0 default, 1 very low, 2 highest).
package priority

object PriorityMapper {
    @JvmStatic
    fun fromValue(value: Int): Int {
        require(value in 0..2) { "Unknown Priority for value $value" }
        return value
    }
}
