package app.discovery;

import app.callbacks.ComponentHolder;

import com.solreza.app.ui.activity.LiveActivity;

public final class LiveSessionCallback extends android.support.v4.media.session.b_2 {
    public final LiveActivity activity;

    public LiveSessionCallback(LiveActivity liveActivity) {
        this.activity = liveActivity;
    }

    @Override // android.support.v4.media.session.b_2
    public final void H(CharSequence charSequence) {
        // A null charSequence throws here.
        ComponentHolder.showToast(charSequence.toString());
    }

    @Override // android.support.v4.media.session.b_2
    public final void I() {
        this.activity.handleResult(null);
    }
}
