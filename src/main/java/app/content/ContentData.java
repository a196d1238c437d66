/*
 * Exposes the clip, flags and source of received content, along with the platform ContentInfo
 * object that holds them.
 */
package app.content;

import android.content.ClipData;
import android.view.ContentInfo;

/** The content a view receives, as the platform's ContentInfo holds it. */
public interface ContentData {

    ClipData getClip2();

    int getFlags2();

    int getSource();

    ContentInfo getContentInfo();
}
