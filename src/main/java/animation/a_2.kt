package animation

import com.richpath.RichPath
import pathanim.PathAnimatorGroup

/** The animation step under the machine-made name the book state view uses. */
typealias a_2 = PathAnimator

fun a_2(group: PathAnimatorGroup, paths: Array<out RichPath?>) = PathAnimator(group, *paths)
