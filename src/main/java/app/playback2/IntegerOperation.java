/*
 * Two-argument integer operation chosen by code: code 0 decrements a count, and other codes sum.
 */
package app.playback2;

import java.util.function.BiFunction;

public final class IntegerOperation implements BiFunction
{
	public final int operation;

	public IntegerOperation(int operation)
	{
		this.operation = operation;
	}

	@Override
	public Object apply(Object arg0, Object arg1)
	{
		switch (operation)
		{
			case 0:
				String key = (String) arg0;
				Integer count = (Integer) arg1;
				// A count of 3 gives 2, while a count of 1 or less gives null.
				if (count > 1)
				{
					return count - 1;
				}
				return null;
			default:
				// For example, 2 and 3 give 5.
				return Integer.sum((int) arg0, (int) arg1);
		}
	}
}
