/*
 * Callbacks DetailActivity implements: a card tap with its selection state, and changed sentence
 * data.
 */
package sr.daiv.srs.activity.detail;

interface PracticeListener {
    void onItemClick(int position, boolean selected);
    void onDataChanged();
}
