/*
 * Binds two RecyclerViews, where the first also acts as the root; getRoot returns primaryList for
 * every viewType.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class RecyclerPairBinding implements androidx.viewbinding.ViewBinding {

  public final int viewType;

  @NonNull
  public final RecyclerView primaryList;

  @NonNull
  public final RecyclerView secondaryList;

  /**
   * recyclerView is stored in primaryList and recyclerView2 in secondaryList, so swapping the two
   * arguments changes which list getRoot hands back.
   */
  public RecyclerPairBinding(@NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2, int i) {
    this.viewType = i;
    this.primaryList = recyclerView;
    this.secondaryList = recyclerView2;
  }

    @Override
    @NonNull
    public final View getRoot() {
        // Case 0, case 1 and the default all return primaryList.
        switch (this.viewType) {
            case 0:
            default:
                return this.primaryList;
            case 1:
                return this.primaryList;
        }
    }

}
