// Stand-in for the dynamic links service's look-up call (decompiled name aa.f_2): the link
// asked about, with the service's analytics hook.
package aa

class f_2(@JvmField val a: Any?, @JvmField val b: String?)
