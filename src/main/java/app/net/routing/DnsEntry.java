/*
 * Holds one entry read by Gson from the "name", "url" and "ips" keys and turns its IP strings into
 * InetAddress objects. Entries are identified by URL alone, so two entries with the same URL, or
 * both with no URL, are equal and hash alike.
 */
package app.net.routing;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class DnsEntry {
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("ips")
    private List<String> ips;

    public DnsEntry() {
    }

    /**
     * Returns null instead of an empty list when ips is null or empty. It also returns null when
     * any string fails InetAddress.getByName, so one bad string discards the whole list.
     */
    public final ArrayList resolveAddresses() {
        try {
            ArrayList<InetAddress> arrayList = new ArrayList<>();
            List list = this.ips;
            if (list == null) {
                list = Collections.emptyList();
            }

            Iterator it = list.iterator();
            while (it.hasNext()) {
                arrayList.add(InetAddress.getByName((String) it.next()));
            }

            return !arrayList.isEmpty() ? arrayList : null;

        } catch (Exception unused) {
            return null;
        }
    }

    
    /**
     * A null url and an empty url both map to "", so equals treats them as the same, and hashCode
     * uses this same value to stay consistent with equals.
     */
    public final String getUrlOrEmpty() {
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DnsEntry)) {
            return false;
        }

        DnsEntry other = (DnsEntry) obj;
        return getUrlOrEmpty().equals(other.getUrlOrEmpty());
    }

    @Override
    public final int hashCode() {
        return getUrlOrEmpty().hashCode();
    }

    @Override
    public final String toString() {
        return new Gson().toJson(this);
    }

    public DnsEntry(int i) {
    }
}
