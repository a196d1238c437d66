/* Stand-in for Material Components' BottomSheetDialogFragment: only the members the app calls. */
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A DialogFragment whose dialog is a {@link BottomSheetDialog}.
 */
public class BottomSheetDialogFragment extends DialogFragment {
    @Override
    public Dialog n0(Bundle savedInstanceState) {
        // Unlike Material's fragment, this does not pass the fragment's theme on.
        return new BottomSheetDialog(requireContext());
    }
}
