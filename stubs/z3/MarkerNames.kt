// A library type under its machine-made name that the app's merged setup class lists; it adds no
// members.
package z3

interface a_2
