// Replacement for the media player library's internal data-source holder type, which the player
// code only passes on.
package source

interface DataSourceHolder
