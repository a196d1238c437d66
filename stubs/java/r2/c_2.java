/* Stand-in for a Media3 property writer (shortened r2 package): only the members the app calls. */
package r2;

import app.ui.binding.ComponentWrapper;

/** Writes named values to mpv through a wrapper; kind selects the role the shortening merged. */
public final class c_2 implements options.PropertyWriter {
    private final ComponentWrapper properties;
    private final int kind;

    public c_2(ComponentWrapper properties, int kind) {
        this.properties = properties;
        this.kind = kind;
    }

    @Override
    public void put(String name, double value) {
        properties.setDoubleProperty(name, value);
    }
}
