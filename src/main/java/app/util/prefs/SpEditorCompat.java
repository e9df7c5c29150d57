package app.util.prefs;
