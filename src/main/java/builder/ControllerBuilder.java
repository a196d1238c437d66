/*
 * Carries the controller's parts as public fields: the three passed to the constructor are final,
 * while the rest start null and can be assigned any time before the controller reads them.
 */
package builder;

/**
 * Gathers what a disk preload controller is built from: the cache, the data source factory, the
 * player options and the host whose items it preloads. The controller reads the parts it needs
 * from these fields; parts not given stay null.
 */
public final class ControllerBuilder {

    /** The media cache preloaded data goes into. */
    public final Object cacheManager;

    /** Makes the data sources that read the media. */
    public final Object sourceFactory;

    /** The player options the preload follows. */
    public final Object options;

    /**
     * These three stay null unless a caller assigns them after construction; nothing here checks
     * that they were set.
     */
    public Object sessionManager;
    public Object itemConverter;
    public Object trackParameters;

    /** The host whose items are preloaded. */
    public Object host;

    public ControllerBuilder(Object cacheManager, Object sourceFactory, Object options) {
        this.cacheManager = cacheManager;
        this.sourceFactory = sourceFactory;
        this.options = options;
    }
}
