// Spotlight library stand-in: the target under the name the bookcase screen keeps it by.
package highlight

typealias SpotlightTarget = spotlighttarget.Target
