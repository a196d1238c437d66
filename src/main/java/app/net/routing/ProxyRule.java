/*
 * Describes one routing rule read by Gson from the hosts, urls and name keys, plus derived fields
 * that initialize fills. These are the candidate URIs, the Proxy objects built from them by
 * ProxyMapper kind 0, and a flag computed from the host list. initialize must run after
 * deserialization and before findProxy, which streams candidates and would throw on null. Rules
 * sort by matchesAnyHost, with false before true.
 */
package app.net.routing;

import android.net.Uri;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import filters.BoundPredicate;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import app.discovery.SubtitleMapper;
import app.discovery.SubtitlePredicate;

public class ProxyRule implements Comparable {
    @SerializedName("hosts")
    private List<String> hosts;
    @SerializedName("urls")
    private List<String> urls;
    @SerializedName("name")
    private String name;

    
    public List proxies;
    
    public List candidates;
    
    public boolean matchesAnyHost;

    /**
     * A case-sensitive prefix match on the scheme, so "http" also matches "https". A URI with no
     * scheme never matches.
     */
    public static boolean hasScheme(Uri uri, String str) {
        return uri.getScheme() != null && uri.getScheme().startsWith(str);
    }

    public final List getHosts() {
        List result;

        if (this.hosts == null) {
            result = Collections.emptyList();
        } else {
            result = this.hosts;
        }

        return result;
    }

    /**
     * Returns the first candidate whose scheme starts with httpsFlag and whose host equals
     * proxyText, ignoring case, that also survives the mapping and filter steps. Returns null when
     * no candidate does.
     */
    public final String findProxy(String proxyText, String httpsFlag) {
        List<Uri> uriList = this.candidates;

        return (String) uriList.stream()
                .filter(new RouteMatcher(this, httpsFlag, proxyText))
                .map(new SubtitleMapper(9))
                .filter(new SubtitlePredicate(4))
                .findFirst().orElse(null);
    }


    /**
     * A Gson failure and a null result both give an immutable empty list. initialize is not run on
     * the parsed rules here.
     */
    public static List parseRules(JsonArray array) {
        try {
            Type type =
                    TypeToken.getParameterized(List.class, ProxyRule.class).getType();

            List rules = new Gson().fromJson(array, type);
            if (rules == null) rules = Collections.emptyList();

            return rules;
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

    public final void initialize() {
        List<String> hosts = getHosts();

        this.matchesAnyHost = hosts.stream().anyMatch(new SubtitlePredicate(5));

        // Retrieve urls or empty list if null
        List<String> urlsList = (this.urls == null) ? Collections.emptyList() : this.urls;

        List candidateUris = urlsList.stream()
                .map(new SubtitleMapper(10))
                .filter(new BoundPredicate(this, 4))
                .toList();

        this.candidates = candidateUris;

        // Each proxy is built from a candidate by ProxyMapper kind 0. Stream.toList returns an
        // unmodifiable list.
        this.proxies = this.candidates.stream()
                .map(new ProxyMapper(this, 0))
                .filter(new SubtitlePredicate(6))
                .toList();
    }

    @Override
    public final int compareTo(Object obj) {
        ProxyRule other = (ProxyRule) obj;
        // Boolean.compare orders false before true, so sorting places rules with matchesAnyHost
        // set last.
        return Boolean.compare(this.matchesAnyHost, other.matchesAnyHost);
    }
}
