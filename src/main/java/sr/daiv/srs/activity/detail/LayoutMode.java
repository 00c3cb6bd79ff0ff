/*
 * How practice parts are arranged: one horizontal row or a four-column grid.
 */
package sr.daiv.srs.activity.detail;

enum LayoutMode {

    LINEAR,
    GRID

}
