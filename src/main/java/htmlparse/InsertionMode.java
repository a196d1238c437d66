/*
 * The two states the tree builder switches between.
 */
package htmlparse;

/** Where the tree builder is in the document: before the first token, or in the body. */
public enum InsertionMode {
    Initial,
    InBody
}
