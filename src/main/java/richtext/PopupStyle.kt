package richtext

/** A look for list popups: while one is set, they take the app's own background. */
interface PopupStyle
