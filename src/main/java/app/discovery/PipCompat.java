/*
 * Wraps one Android object per instance, chosen by kind: a PictureInPictureParams builder, a
 * ContentInfo builder, a built ContentInfo or a LogSessionId. Each method casts value to the type
 * its kind stores, so calling a method meant for another kind fails. The picture-in-picture
 * methods check isPipUnsupported before touching the builder, which stays null on devices without
 * support; they then rebuild the params and push them to the activity. build turns a kind 1
 * instance into a kind 2 one wrapped in a ContentPayload.
 */
package app.discovery;

import android.app.Activity;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Icon;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.ContentInfo;
import android.view.View;

import com.solreza.app.App;
import com.solreza.app.R;
import com.solreza.app.receiver.ActionReceiver;

import java.util.ArrayList;

import app.callback3.ShareFragment;
import app.content.ContentBuilder;
import app.content.ContentBuilders;
import app.content.ContentData;
import app.content.ContentPayload;
import app.media.LogSessionIds;
import app.pip.PipActions;
import app.prefs.Prefs;

/**
 * Shared holder: kind 0 is the picture-in-picture helper, 1 a content builder,
 * 2 a content info wrapper and 3 a log session id holder.
 */
public final class PipCompat implements ContentBuilder, ContentData {
    /**
     * Fixed at construction; it selects what value holds and how toString prints.
     */
    public final int kind;
    /**
     * Reassigned after construction only by setSessionId.
     */
    public Object value;

    public PipCompat(ContentInfo contentInfo) {
        this.kind = 2;
        // Forces a NullPointerException for a null argument before it is stored.
        contentInfo.getClass();
        this.value = contentInfo;
    }

    public PipCompat(ClipData clip, int source) {
        this.kind = 1;
        this.value = ContentBuilders.create(clip, source);
    }

    public PipCompat(int kind) {
        this.kind = kind;
        switch (kind) {
            case 3:
                LogSessionId sessionId = LogSessionIds.none();
                this.value = sessionId;
                return;
            default:
                // On unsupported devices value is left null; each picture-in-picture method
                // returns early on the same check, so it is never cast while null.
                if (isPipUnsupported()) {
                    return;
                }
                this.value = PictureInPictureUtils.createParamsBuilder();
                return;
        }
    }

    @Override
    public ClipData getClip2() {
        return ((ContentInfo) this.value).getClip();
    }

    @Override
    public int getFlags2() {
        return ((ContentInfo) this.value).getFlags();
    }

    @Override
    public ContentPayload build() {
        // The built ContentInfo goes into a new kind 2 instance, so the result answers getClip2,
        // getFlags2 and getSource.
        return new ContentPayload(new PipCompat(((ContentInfo.Builder) this.value).build()));
    }

    @Override
    public void setLinkUri2(Uri uri) {
        ((ContentInfo.Builder) this.value).setLinkUri(uri);
    }

    @Override
    public void setFlags2(int flags) {
        ((ContentInfo.Builder) this.value).setFlags(flags);
    }

    @Override
    public ContentInfo getContentInfo() {
        return (ContentInfo) this.value;
    }

    public void enterPip(ShareFragment activity, int videoWidth, int videoHeight, int aspectRatio) {
        try {
            // Does nothing if the device lacks support, the activity is already in
            // picture-in-picture, or the auto_pip preference, true by default, is off.
            if (isPipUnsupported() || activity.isInPictureInPictureMode() || !Prefs.getBoolean("auto_pip", true)) {
                return;
            }
            if (Build.VERSION.SDK_INT >= 31) {
                ((PictureInPictureParams.Builder) this.value).setSeamlessResizeEnabled(true);
            }
            try {
                // aspectRatio 1 and 2 force 16:9 and 4:3; any other value derives the ratio from
                // the video size.
                if (aspectRatio == 1) {
                    ((PictureInPictureParams.Builder) this.value).setAspectRatio(new Rational(16, 9));
                } else if (aspectRatio == 2) {
                    ((PictureInPictureParams.Builder) this.value).setAspectRatio(new Rational(4, 3));
                } else {
                    ((PictureInPictureParams.Builder) this.value).setAspectRatio(computeAspectRatio(videoWidth, videoHeight));
                }
                // Failures while setting the ratio or entering are caught and printed here; the
                // outer catch covers the checks above.
                activity.enterPictureInPictureMode(((PictureInPictureParams.Builder) this.value).build());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getSource() {
        return ((ContentInfo) this.value).getSource();
    }

    public void setSessionId(LogSessionId logSessionId) {
        com.bumptech.glide.h_2.x(((LogSessionId) this.value).equals(LogSessionIds.none()));
        this.value = logSessionId;
    }

    public void updateSourceRect(Activity activity, View view) {
        try {
            if (isPipUnsupported()) {
                return;
            }
            Rect rect = new Rect();
            // The view's visible bounds in screen coordinates become the source rect hint.
            view.getGlobalVisibleRect(rect);
            ((PictureInPictureParams.Builder) this.value).setSourceRectHint(rect);
            activity.setPictureInPictureParams(((PictureInPictureParams.Builder) this.value).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateActions(ShareFragment activity, boolean isPlaying) {
        try {
            if (isPipUnsupported()) {
                return;
            }
            ArrayList<RemoteAction> arrayList = new ArrayList<>();
            // Always three actions in this order: audio, then pause while playing or play while
            // paused, then next.
            arrayList.add(createPipAction(activity, R.drawable.ic_action_audio, R.string.exo_controls_hide, PipActions.ACTION_AUDIO));
            if (isPlaying) {
                arrayList.add(createPipAction(activity, R.drawable.exo_icon_pause, R.string.exo_controls_pause_description, PipActions.ACTION_PAUSE));
            } else {
                arrayList.add(createPipAction(activity, R.drawable.exo_icon_play, R.string.exo_controls_play_description, PipActions.ACTION_PLAY));
            }
            arrayList.add(createPipAction(activity, R.drawable.exo_icon_next, R.string.exo_controls_next_description, PipActions.ACTION_NEXT));
            activity.setPictureInPictureParams(((PictureInPictureParams.Builder) this.value).setActions(arrayList).build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Clamps the video ratio to the range allowed for picture-in-picture, falling back to 16:9. */
    public static Rational computeAspectRatio(int width, int height) {
        // Non-positive sizes fall back to 16:9. Otherwise the ratio is clamped to [100/239,
        // 239/100]: 1920x1080 gives about 1.78 and is kept, 3000x1000 gives 3.0 and becomes
        // 239/100, and 1000x3000 gives about 0.33 and becomes 100/239.
        if (width > 0 && height > 0) {
            Rational rational = new Rational(239, 100);
            Rational rational2 = new Rational(100, 239);
            Rational rational3 = new Rational(width, height);
            if (rational3.isInfinite()) {
                return new Rational(16, 9);
            }
            if (rational3.floatValue() > rational.floatValue()) {
                return rational;
            }
            if (rational3.floatValue() < rational2.floatValue()) {
                return rational2;
            }
            return rational3;
        }
        return new Rational(16, 9);
    }

    @Override
    public void setExtras(Bundle bundle) {
        ((ContentInfo.Builder) this.value).setExtras(bundle);
    }

    public static boolean isPipUnsupported() {
        // Below API 26 the PictureInPictureParams API is absent; on newer devices the system
        // feature flag decides.
        return Build.VERSION.SDK_INT < 26 || !App.instance.getPackageManager().hasSystemFeature("android.software.picture_in_picture");
    }

    public static RemoteAction createPipAction(ShareFragment activity, int iconResId, int labelResId, String action) {
        PictureInPictureUtils.checkApi();
        Icon icon = Icon.createWithResource(activity, iconResId);
        String string = activity.getString(labelResId);
        int receiverCode = ActionReceiver.code;
        // The intent is limited to this app's package; all actions share request code 0 but differ
        // by intent action, so each gets its own PendingIntent.
        return PictureInPictureUtils.createRemoteAction(icon, string, PendingIntent.getBroadcast(activity, 0, new Intent(action).setPackage(activity.getPackageName()), 201326592));
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2:
                // Only kind 2 gets a custom form; other kinds use Object.toString.
                return "ContentInfoCompat{" + ((ContentInfo) this.value) + "}";
            default:
                return super.toString();
        }
    }
}
