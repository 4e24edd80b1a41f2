// AppCompat's MenuBuilder.Callback as the app's merged toolbar callback (FileDownloadDatabase kind 1) implements it:
// a change of the menu's presentation mode is handled as onPanelClosed.
package menu

import androidx.appcompat.view.menu.MenuBuilder

interface MenuCallback : MenuBuilder.Callback {
    fun onPanelClosed(builder: MenuBuilder)

    override fun onMenuModeChange(menu: MenuBuilder) = onPanelClosed(menu)
}
