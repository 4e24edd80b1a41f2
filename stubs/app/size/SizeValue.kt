// Replacement for an image library's size value (ImageSize width and height, printed by app.tasks.TaskHolder kind 22).
package app.size

class SizeValue(val value: Int) {
    override fun toString(): String = value.toString()
}
