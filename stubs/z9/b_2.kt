// The dynamic links service's pending link result under its decompiled name (z9.b_2).
package z9

typealias b_2 = links.PendingLinkData
