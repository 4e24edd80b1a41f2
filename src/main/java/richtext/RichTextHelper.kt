package richtext

/** The app's look for list popups (see ThreeDotListPopup): its own background, no other change. */
class RichTextHelper : PopupStyle
