package app.element;

import app.input.InputElement;

/** An item extractor whose item a collector converts into an entry. */
public interface SourceElement extends InputElement {
}
