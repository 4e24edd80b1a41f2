// Markdown renderer stand-in: the default syntax highlight, link resolver and destination processor
// of the render configuration (none of them changes anything).
package common

class InstanceHolder
