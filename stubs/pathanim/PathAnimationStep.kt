// The RichPath library's animation step (not served) under the name the book download manager uses:
// the app's animation.PathAnimator, made from an animator group and an array of paths.
package pathanim

import animation.PathAnimator
import com.richpath.RichPath

typealias PathAnimationStep = PathAnimator

fun PathAnimationStep(group: PathAnimatorGroup, paths: Array<out RichPath?>) = PathAnimator(group, *paths)
