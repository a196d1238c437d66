/*
 * Hosts a SearchFragment in the container view. On first creation, the "keyword", "direct" and
 * "select" intent extras are copied into the fragment's arguments, and the fragment is added under
 * its class's simple name as tag. Back pops the fragment back stack when it has entries and
 * finishes the activity otherwise. The static starters build the launching intent.
 */
package com.solreza.app.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentContainerView;

import com.bumptech.glide.f_2;
import com.solreza.app.R;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;

import app.lifecycle.BaseActivity;

import app.ui.binding.MixedBinding;

import app.settings.SearchFragment;

import logging.Logger;

import app.fragments.PopAction;
import fragments.FragmentManagerImpl;
import fragments.Transaction;
import fragments.FragmentBase;

public class SearchActivity extends BaseActivity {

    public static final int DEFAULT_MODE = 0;

    @Override
    public final ViewBinding inflateBinding() {
        View view = getLayoutInflater().inflate(R.layout.activity_search, null, false);
        // The container is only checked for presence; the binding is built from the root
        // FrameLayout.
        if ((FragmentContainerView) f_2.i(view, R.id.container) != null) {
            return new MixedBinding((FrameLayout) view, 0);
        }
        Logger.error("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.container)));
        return null;
    }

    @Override
    public final void initViews(Bundle savedState) {
        // A non-null state means the activity is being re-created and the fragment manager brings
        // back the earlier fragment, so adding one here would stack a second copy.
        if (savedState != null) {
            return;
        }
        FragmentManagerImpl fragmentManager = getSupportFragmentManager();
        Transaction beginTransaction = new Transaction(fragmentManager);
        // Missing extras give a null keyword and false for both flags, and these are passed on to
        // the fragment unchanged.
        String stringExtra = getIntent().getStringExtra("keyword");
        boolean booleanExtra = getIntent().getBooleanExtra("direct", false);
        boolean booleanExtra2 = getIntent().getBooleanExtra("select", false);
        Bundle bundle = new Bundle();
        bundle.putString("keyword", stringExtra);
        bundle.putBoolean("direct", booleanExtra);
        bundle.putBoolean("select", booleanExtra2);
        FragmentBase newInstance = new SearchFragment();
        newInstance.setArguments(bundle);
        // The tag is the fragment class's simple name, so the fragment can be looked up by that
        // name later.
        beginTransaction.doAddOp(R.id.container, newInstance, SearchFragment.class.getSimpleName(), 2);
        beginTransaction.commitInternal(false);
    }

    @Override
    public final void handleBack() {
        boolean isEmpty;
        // A null back stack list counts as empty.
        ArrayList arrayList = getSupportFragmentManager().backStack;
        if (arrayList != null) {
            isEmpty = arrayList.isEmpty();
        } else {
            isEmpty = true;
        }
        // The double negation means finish runs when the back stack is empty.
        if (!(!isEmpty)) {
            finish();
        } else {
            FragmentManagerImpl fragmentManager = getSupportFragmentManager();
            // With entries on the stack, a PopAction is queued on the fragment manager and the
            // activity stays open.
            fragmentManager.enqueueAction(new PopAction(fragmentManager, -1, 0), false);
        }
    }

    /**
     * Passes only the keyword, so the fragment gets false for both "direct" and "select".
     */
    public static void startSearch(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        activity.startActivity(intent);
    }

    /**
     * Same as startSearch but with "direct" set to true; neither starter sets "select".
     */
    public static void startDirectSearch(Activity activity, String keyword) {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("direct", true);
        activity.startActivity(intent);
    }
}
