/* Stand-in for AndroidX lifecycle's MutableCreationExtras: only the members the app calls. */
package creation;

/** Creation extras that start as a copy of others and take more values. */
public final class MutableExtras extends Extras {
    public MutableExtras(Extras initial) {
        map.putAll(initial.map);
    }
}
