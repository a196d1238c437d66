package app.viewmodel;

import java.util.Map;

/**
 * The extras a view model is created with (the owner's default arguments and saved state), by
 * key.
 */
public class SavedStateOwner extends creation.Extras {

    /** The extras by key. */
    public final Map<Object, Object> extras = map;
}
