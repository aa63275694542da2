package glasspane

/** What the SDK keeps of the screen the user is on, for the screen-change handlers. */
internal interface GlassPane
