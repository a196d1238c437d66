package app.source;

/** Describes how a media source for an address is to be built. */
public interface SourceSpec {
}
