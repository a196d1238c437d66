/*
 * Adapts the framework's ContentInfo.Builder to d_2: the constructor starts the builder from the
 * clip and source, c and setExtras forward to its setters, and build returns the framework
 * ContentInfo.
 */
package app.discovery;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

import l0.d_2;

/** Builds the content a view receives through the framework's ContentInfo builder (API 31+). */
public final class u_2 implements d_2 {

    public final ContentInfo.Builder builder;

    public u_2(ClipData clip, int source) {
        this.builder = new ContentInfo.Builder(clip, source);
    }

    @Override
    public void c(Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    @Override
    public void setExtras(Bundle extras) {
        builder.setExtras(extras);
    }

    @Override
    public ContentInfo build() {
        return builder.build();
    }
}
