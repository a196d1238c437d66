/*
 * Wraps a single FilterHost reference in an immutable holder.
 */
package app.settings;

public final class FragmentHolder {
    public final FilterHost fragment;

    public FragmentHolder(FilterHost fRagmentHome) {
        this.fragment = fRagmentHome;
    }
}
