/*
 * Pairs a LoudnessConfig with an enabled flag as a value with equality, hashing and a labelled
 * string form.
 */
package audio.dynamics;

import java.util.Objects;

import app.util.DebugStrings;

public final class LoudnessKey extends DebugStrings {
    public final LoudnessConfig settings;
    public final boolean enabled;

    public LoudnessKey(LoudnessConfig settings2, boolean enabled2) {
        this.settings = settings2;
        this.enabled = enabled2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof LoudnessKey) {
            LoudnessKey other = (LoudnessKey) obj;
            // LoudnessConfig does not override equals, so settings match only when they are the
            // same instance, such as the shared EMPTY.
            return this.enabled == other.enabled && Objects.equals(this.settings, other.settings);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int hashCode = Boolean.hashCode(this.enabled);
        // Combines the flag's hash times 31 with the settings hash, consistent with equals
        // comparing both fields.
        return Objects.hashCode(this.settings) + (hashCode * 31);
    }

    @Override
    public final String toString() {
        StringBuilder mm = new StringBuilder();
        DebugStrings.appendClassName(LoudnessKey.class, mm, "[");
        // The semicolon-separated labels are paired with values by position, producing label=value
        // entries joined by a comma and space and closed with "]".
        String[] fieldNames = "c;h".length() == 0 ? new String[0] : "c;h".split(";");
        Object[] values = {this.settings, Boolean.valueOf(this.enabled)};
        for (int i = 0; i < fieldNames.length; i++) {
            mm.append(fieldNames[i]);
            mm.append("=");
            mm.append(values[i]);
            if (i != fieldNames.length - 1) {
                mm.append(", ");
            }
        }
        return mm.append("]").toString();
    }
}
