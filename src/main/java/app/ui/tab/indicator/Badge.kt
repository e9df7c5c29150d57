/*
 * An empty base type; TabItemView holds one as its optional badge.
 */
package app.ui.tab.indicator

abstract class Badge {

}
