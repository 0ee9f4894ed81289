package de.ralratia.routenplaner.ui.screens.main

/**
 * The tabs of the main screen; the declaration order is the tab order, so an entry's ordinal is
 * its tab index.
 */
enum class MainTab { ROUTEN, BANKEN, MIETSTALL, HAENDLER, AKADEMIEN, SF }
