// Glide's manager types under the machine-made names the app's merged request-manager factories use.
package i5

typealias f_2 = com.bumptech.glide.manager.Lifecycle
typealias l_2 = com.bumptech.glide.manager.RequestManagerTreeNode
