package app.fragment;

/**
 * Another name of {@link fragments.FragmentResultListener}: receives a result that another
 * fragment set under a request key.
 */
public interface ResultListener extends fragments.FragmentResultListener {
}
