/*
 * Pairs a playback callback with an action item as a value object whose equality and hash cover
 * both fields, and prints them as name=value pairs. Item must be non-null for equals and hashCode,
 * while callback may be null.
 */
package app.playback2;

import java.util.Objects;

import app.callback3.ActionRunnable2;
import app.util.DebugStrings;

public final class CallbackBinding extends DebugStrings
{
	public final PlaybackCallback callback;

	public final ActionRunnable2 item;

	public CallbackBinding(PlaybackCallback callback, ActionRunnable2 item)
	{
		this.callback = callback;
		this.item = item;
	}

	@Override
	public boolean equals(Object other)
	{
		if (other instanceof CallbackBinding)
		{
			CallbackBinding pair = (CallbackBinding) other;
			// Callback is compared null-tolerantly, but item.equals is called directly on this
			// side's item.
			return Objects.equals(callback, pair.callback) && item.equals(pair.item);
		}
		return false;
	}

	@Override
	public int hashCode()
	{
		// A null callback contributes 0, so the hash is then just the item's hash.
		return item.hashCode() + Objects.hashCode(callback) * 31;
	}

	@Override
	public String toString()
	{
		Object[] values = new Object[]{ callback,
				item };
		String[] names;
		if ("c;h".length() == 0)
		{
			names = new String[0];
		}
		else
		{
			// The two labels pair with the values array by index, giving output like "[c=...,
			// h=...]" after the class name.
			names = "c;h".split(";");
		}
		StringBuilder builder = new StringBuilder();
		DebugStrings.appendClassName(CallbackBinding.class, builder, "[");
		for (int i = 0; i < names.length; i++)
		{
			builder.append(names[i]);
			builder.append("=");
			builder.append(values[i]);
			if (i != names.length - 1)
			{
				builder.append(", ");
			}
		}
		return builder.append("]").toString();
	}
}
