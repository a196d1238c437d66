/* Stand-in for Guava's AbstractFuture under the second name com.bumptech.glide.f_2 uses for it. */
package futures;

/** An abstract future; the same thing as FutureBase under the name f_2 uses. */
public abstract class ListenableFutureImpl<V> extends FutureBase<V> {
    protected ListenableFutureImpl() {
    }
}
