/*
 * Declares how received content is assembled: the link URI, flags and extras are set first, then
 * build yields a ContentPayload.
 */
package app.content;

import android.net.Uri;
import android.os.Bundle;

/** Builds the content a view receives (AndroidX core's ContentInfoCompat builder role). */
public interface ContentBuilder {

    ContentPayload build();

    void setLinkUri2(Uri uri);

    void setFlags2(int flags);

    void setExtras(Bundle bundle);
}
