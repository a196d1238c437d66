/*
 * A holder with no behaviour whose two constructors fill disjoint sets of fields: the header
 * constructor sets the twelve view fields and kind, and the mpv constructor sets the seventeen
 * state fields. Every field of the other role is left null, and kind tells the roles apart because
 * the mpv constructor always stores -1. All fields are typed Object, so readers cast each one to
 * the type they expect.
 */
package app.holder;

/**
 * Two roles under one name. Kind 2 holds the views of the home screen's header (hero banner, its
 * dots and the three quick actions). The other constructor holds the mpv player's shared state
 * objects, which its tasks read through the named fields.
 */
public final class PlayerComponents {

    /** Kind 2: the header's views. */
    public final Object root;
    public final Object banner;
    public final Object dots;
    public final Object quickGuess;
    public final Object quickGuessArrow;
    public final Object quickGuessIcon;
    public final Object quickRank;
    public final Object quickRankArrow;
    public final Object quickRankIcon;
    public final Object quickWeek;
    public final Object quickWeekArrow;
    public final Object quickWeekIcon;
    /**
     * Taken from the argument in the header constructor (2 per the class comment) and always -1 in
     * the mpv one; check it before reading either set of fields.
     */
    public final int kind;

    /** The mpv player's state objects, in the order they are handed in. */
    public final Object seekFlags;
    public final Object playlist;
    public final Object playlistAdapter;
    public final Object clock;
    public final Object retryCounter;
    public final Object componentWrapper;
    public final Object multiHolder;
    public final Object propertySynchronizer;
    public final Object playbackController;
    public final Object playbackContext;
    public final Object layoutMetrics;
    public final Object propertyAccess;
    /** The track list provider the session's event table reads. */
    public final Object trackProvider;
    public final Object propertyObserver;
    /** Holds the mpv client whose errors are reported. */
    public final Object handler;
    public final Object stateLoader;
    /** Runs the player's commands. */
    public final Object commandExecutor;

    /**
     * Every field is final, so Java requires each constructor to assign all of them; this is why
     * the mpv fields below are set to null here.
     */
    public PlayerComponents(Object root, Object banner, Object dots, Object quickGuess, Object quickGuessArrow,
            Object quickGuessIcon, Object quickRank, Object quickRankArrow, Object quickRankIcon, Object quickWeek,
            Object quickWeekArrow, Object quickWeekIcon, int kind) {
        this.root = root;
        this.banner = banner;
        this.dots = dots;
        this.quickGuess = quickGuess;
        this.quickGuessArrow = quickGuessArrow;
        this.quickGuessIcon = quickGuessIcon;
        this.quickRank = quickRank;
        this.quickRankArrow = quickRankArrow;
        this.quickRankIcon = quickRankIcon;
        this.quickWeek = quickWeek;
        this.quickWeekArrow = quickWeekArrow;
        this.quickWeekIcon = quickWeekIcon;
        this.kind = kind;
        // Code that reads the mpv fields from a header holder gets null rather than a state
        // object.
        this.seekFlags = null;
        this.playlist = null;
        this.playlistAdapter = null;
        this.clock = null;
        this.retryCounter = null;
        this.componentWrapper = null;
        this.multiHolder = null;
        this.propertySynchronizer = null;
        this.playbackController = null;
        this.playbackContext = null;
        this.layoutMetrics = null;
        this.propertyAccess = null;
        this.trackProvider = null;
        this.propertyObserver = null;
        this.handler = null;
        this.stateLoader = null;
        this.commandExecutor = null;
    }

    /**
     * Arguments map one to one onto the fields of the same names, in this order; because all of
     * them are Object, the compiler cannot catch two swapped arguments.
     */
    public PlayerComponents(Object seekFlags, Object playlist, Object playlistAdapter, Object clock,
            Object retryCounter, Object componentWrapper, Object multiHolder, Object propertySynchronizer,
            Object playbackController, Object playbackContext, Object layoutMetrics, Object propertyAccess,
            Object trackProvider, Object propertyObserver, Object handler, Object stateLoader,
            Object commandExecutor) {
        // The header views are null in this role.
        this.root = null;
        this.banner = null;
        this.dots = null;
        this.quickGuess = null;
        this.quickGuessArrow = null;
        this.quickGuessIcon = null;
        this.quickRank = null;
        this.quickRankArrow = null;
        this.quickRankIcon = null;
        this.quickWeek = null;
        this.quickWeekArrow = null;
        this.quickWeekIcon = null;
        // A fixed -1, distinct from the header kind, so readers can tell which constructor built
        // the holder.
        this.kind = -1;
        // Each stored reference is the caller's own object, so tasks reading this holder share
        // that state with whoever built it.
        this.seekFlags = seekFlags;
        this.playlist = playlist;
        this.playlistAdapter = playlistAdapter;
        this.clock = clock;
        this.retryCounter = retryCounter;
        this.componentWrapper = componentWrapper;
        this.multiHolder = multiHolder;
        this.propertySynchronizer = propertySynchronizer;
        this.playbackController = playbackController;
        this.playbackContext = playbackContext;
        this.layoutMetrics = layoutMetrics;
        this.propertyAccess = propertyAccess;
        this.trackProvider = trackProvider;
        this.propertyObserver = propertyObserver;
        this.handler = handler;
        this.stateLoader = stateLoader;
        this.commandExecutor = commandExecutor;
    }
}
