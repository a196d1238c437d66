/*
 * Hooks each activity's decor view with a draw listener built from d_2. It registers each activity
 * at most once and stops registering after the attached flag is set.
 */
package app.playback2;

import android.view.View;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import s7.d_2;
import s7.e_2;

import androidx.appcompat.app.AppCompatActivity;

public final class DrawListenerRegistry implements e_2
{
	public final Object registry;
	public volatile boolean attached;

	public DrawListenerRegistry(int type)
	{
		switch (type)
		{
			case 1:
				// Weak keys let an activity in the set be collected once nothing else refers to
				// it.
				registry = Collections.newSetFromMap(new WeakHashMap<AppCompatActivity, Boolean>());
				break;

			default:
				registry = new ConcurrentHashMap<View, Boolean>();
		}
	}

	@Override
	public void a(AppCompatActivity activity)
	{
		// Attached is volatile, so a value set on another thread is seen here.
		if (attached)
		{
			return;
		}
		// The cast needs the registry built with type 1. A false result means the activity was
		// added before, so no second listener is attached.
		if (!((Set) registry).add(activity))
		{
			return;
		}
		final View decor = activity.getWindow().getDecorView();
		(decor.getViewTreeObserver()).addOnDrawListener(new d_2(this, decor));
	}
}
