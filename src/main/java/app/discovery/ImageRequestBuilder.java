/*
 * Subclasses the builder so that every chained option call returns an ImageRequestBuilder instead
 * of the base type. Almost every override delegates to super or to an inherited helper and casts
 * the result. A ClassCastException is raised if that result is some other type. o() instead sets
 * the inherited field u itself and returns this. A few overrides route to a different super method
 * than their own name.
 */
package app.discovery;

import android.content.Context;

import java.io.File;

public final class ImageRequestBuilder extends com.bumptech.glide.s_2 {
    @Override
    public final v7.a_2 A() {
        return (ImageRequestBuilder) super.A();
    }

    @Override
    public final v7.a_2 D(m7.e_2 transformation) {
        // Calls the inherited B with true as its second argument rather than calling super.D.
        return (ImageRequestBuilder) B(transformation, true);
    }

    @Override
    public final com.bumptech.glide.s_2 G(v7.f_2 listener) {
        return (ImageRequestBuilder) super.G(listener);
    }

    @Override
    public final com.bumptech.glide.s_2 H_2(v7.a_2 options) {
        return (ImageRequestBuilder) super.H_2(options);
    }

    @Override
    public final com.bumptech.glide.s_2 J_2() {
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    public final v7.a_2 F() {
        return (ImageRequestBuilder) super.F();
    }

    @Override
    public final com.bumptech.glide.s_2 M(ImageReadyListener imageReadyListener) {
        return (ImageRequestBuilder) super.M(imageReadyListener);
    }

    @Override
    public final com.bumptech.glide.s_2 N(File file) {
        // N, O and P all funnel their different model types into the same inherited Q call.
        return (ImageRequestBuilder) Q(file);
    }

    @Override
    public final com.bumptech.glide.s_2 O(Object obj) {
        return (ImageRequestBuilder) Q(obj);
    }

    @Override
    public final com.bumptech.glide.s_2 P(String str) {
        return (ImageRequestBuilder) Q(str);
    }

    @Override
    public final v7.a_2 o() {
        // This sets the flag directly and returns this. None of super.o()'s logic runs here.
        this.u = true;
        return this;
    }

    @Override
    public final v7.a_2 t(int i, int j) {
        return (ImageRequestBuilder) super.t(i, j);
    }

    @Override
    public final v7.a_2 u(int i) {
        return (ImageRequestBuilder) super.u(i);
    }

    @Override
    public final v7.a_2 y(d7.g_2 option, Object value) {
        return (ImageRequestBuilder) super.y(option, value);
    }

    @Override
    public final v7.a_2 a(v7.a_2 options) {
        // a(options) is routed to super.H_2, so it shares H_2's behaviour and not super.a's.
        return (ImageRequestBuilder) super.H_2(options);
    }

    @Override
    public final v7.a_2 c() {
        return (ImageRequestBuilder) super.c();
    }

    @Override
    public final Object clone() {
        // clone() returns whatever super.J_2() yields. The cast fails if J_2 does not produce an
        // ImageRequestBuilder.
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    public final v7.a_2 d() {
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public final v7.a_2 e_4() {
        // e_4() also goes through super.J_2(), the same path as clone() and J_2().
        return (ImageRequestBuilder) super.J_2();
    }

    @Override
    public final v7.a_2 f(Class cls) {
        return (ImageRequestBuilder) super.f(cls);
    }

    @Override
    public final v7.a_2 g(f7.l_2 strategy) {
        return (ImageRequestBuilder) super.g(strategy);
    }

    @Override
    public final v7.a_2 h(m7.n_2 strategy) {
        // Goes through this class's own y override, passing the static option m7.n_2.g as key and
        // the strategy as value.
        return (ImageRequestBuilder) y(m7.n_2.g, strategy);
    }

    @Override
    public final v7.a_2 i(int i) {
        return (ImageRequestBuilder) super.i(i);
    }

    @Override
    public final v7.a_2 j() {
        return (ImageRequestBuilder) super.j();
    }

    @Override
    public final v7.a_2 k() {
        return (ImageRequestBuilder) super.k();
    }

    @Override
    public final v7.a_2 l() {
        return (ImageRequestBuilder) super.l();
    }

    @Override
    public final v7.a_2 p() {
        return (ImageRequestBuilder) super.p();
    }

    @Override
    public final v7.a_2 q() {
        return (ImageRequestBuilder) super.q();
    }

    @Override
    public final v7.a_2 r() {
        return (ImageRequestBuilder) super.r();
    }

    @Override
    public final v7.a_2 v() {
        return (ImageRequestBuilder) super.v();
    }

    @Override
    public final v7.a_2 z(y7.b_2 key) {
        return (ImageRequestBuilder) super.z(key);
    }

    public ImageRequestBuilder(com.bumptech.glide.c_2 glide, com.bumptech.glide.v_2 requestManager, Class cls, Context context) {
        // Passes all four arguments unchanged to the base constructor. No extra state is kept.
        super(glide, requestManager, cls, context);
    }
}
