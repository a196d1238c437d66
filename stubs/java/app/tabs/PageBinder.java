/* Stand-in for Material Components' TabLayoutMediator.TabConfigurationStrategy, under the name the app uses. */
package app.tabs;

/** Sets up the tab of each page when a tab mediator builds the tabs. */
public interface PageBinder {
    void onBindViewHolder(PageHolder holder, int position);
}
