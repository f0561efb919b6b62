package prefs

/** The app's preference store, which AppController declares. */
class PreferenceStore
