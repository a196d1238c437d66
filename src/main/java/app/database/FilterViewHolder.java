package app.database;

/**
 * The database's journal mode.
 */
public enum FilterViewHolder {
    /** Write-ahead logging where the builder enables it, else the default rollback journal. */
    AUTOMATIC
}
