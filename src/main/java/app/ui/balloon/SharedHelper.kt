/*
 * An empty singleton object that declares no members or state.
 */
package app.ui.balloon

object SharedHelper
