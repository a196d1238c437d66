package app.support;

import app.digest.LogFormat;

/** The adapters' name for {@link LogFormat}'s inflate helper; it adds nothing of its own. */
public final class NetworkProxy extends LogFormat {
}
