/* Stand-in for the media session's RemoteUserInfo: only the members the app calls. */
package search;

/**
 * Identifies the app on the other end of a media session call. A negative pid means the pid is
 * not known, and only the package name identifies the caller.
 */
public class SearchRecordViewHolder {
    public String packageName;
    public int pid;
    public int uid;
}
