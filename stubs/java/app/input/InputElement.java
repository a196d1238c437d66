/* Stand-in for the NewPipe extractor's InfoItemExtractor, under the name the app uses. */
package app.input;

/**
 * One item read from a page by an extractor, before a collector turns it into an info item.
 */
public interface InputElement {
}
