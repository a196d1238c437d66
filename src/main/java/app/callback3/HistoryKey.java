/*
 * Immutable holder of three longs, three strings and an int. Its equals and hashCode cover all
 * seven fields, and its toString prints each field as name=value.
 */
package app.callback3;

import app.util.DebugStrings;

import java.util.Objects;

public final class HistoryKey extends DebugStrings {
	public final long c;
	public final String h, i;
	public final long j, k;
	public final String l;
	public final int m;

	public HistoryKey(final long c, final String h, final String i, final long j, final long k, final String l, final int m) {
		this.c = c;
		this.h = h;
		this.i = i;
		this.j = j;
		this.k = k;
		this.l = l;
		this.m = m;
	}

	@Override
	public final boolean equals(final Object o) {
		if(o instanceof HistoryKey) {
			final HistoryKey historyKey = (HistoryKey)o;
			// Strings compare through Objects.equals, so two null fields count as equal.
			if(this.m == historyKey.m && this.c == historyKey.c && this.j == historyKey.j && this.k == historyKey.k && Objects.equals(this.h, historyKey.h) && Objects.equals(this.i, historyKey.i) && Objects.equals(this.l, historyKey.l)) return true;
		}
		return false;
	}

	@Override
	public final int hashCode() {
		// Folds fields in the order m, c, j, k, h, i, l, multiplying by 31 between steps; a null
		// string adds 0, and every field equals compares is used.
		return Objects.hashCode(this.l) + (Objects.hashCode(this.i) + (Objects.hashCode(this.h) + (Long.hashCode(this.k) + (Long.hashCode(this.j) + (Long.hashCode(this.c) + this.m*31)*31)*31)*31)*31)*31;
	}

	@Override
	public final String toString() {
		// The order must match the semicolon-separated names below, since names and values are
		// paired by index.
		final Object[] values = {this.c, this.h, this.i, this.j, this.k, this.l, this.m};
		final String[] names;
		if("c;h;i;j;k;l;m".length() == 0) {
			names = new String[0];
		} else {
			names = "c;h;i;j;k;l;m".split(";");
		}
		final StringBuilder builder = new StringBuilder();
		DebugStrings.appendHeader(HistoryKey.class, builder, "[");
		for(int index = 0; index < names.length; index++) {
			builder.append(names[index]);
			builder.append("=");
			builder.append(values[index]);
			if(index != names.length - 1) {
				builder.append(", ");
			}
		}
		return builder.append("]").toString();
	}
}
