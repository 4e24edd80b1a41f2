// Spotlight library stand-in: the controller and its animator listener under the names the bookcase guide uses.
package spotlight

typealias SpotlightController = guide.SpotlightController
typealias SpotlightAnimatorListener = guide.SpotlightAnimationListener
