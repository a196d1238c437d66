/*
 * Splits HTML text into tokens as a state machine. Each state's read consumes characters from the
 * reader, adds them to a token the tokeniser holds (character, tag, comment or doctype), and sets
 * t.state to choose the state that reads next. Data gathers text and character references until a
 * '<' leads into the tag, end-tag, comment or doctype states, which return to Data once they emit
 * a token. Some states only peek with current() and leave the character for the next state, so the
 * order of consume and the state change matters. Reaching the end of input in most states emits
 * the end token.
 */
package htmlparse;

/** The states of the tokeniser; each reads some input and moves on to the next state. */
public enum TokeniserState {
    Data {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            // Takes all text up to the next '&' or '<' in one call; the character it stopped at,
            // or the end, is read next.
            t.charToken.data.append(r.consumeToAny("&<"));
            char c = r.consume();
            if (c == '&') {
                // The reference's result joins the same text run as the characters around it.
                t.charToken.data.append(t.consumeCharacterReference());
            } else if (c == '<') {
                t.state = TagOpen;
            } else {
                // consumeToAny stops only at '&', '<' or the end, so any other character here
                // means the input is used up.
                t.emit(t.eof);
            }
        }
    },
    RawText {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            // All input before the element's end tag goes into the text run through rawText, and
            // no tag states run on it.
            t.charToken.data.append(t.rawText(r.consumeToEndTag(t.rawTextElement)));
            // No end tag was found, so the text ran to the end of input.
            if (r.isEmpty()) {
                t.emit(t.eof);
                return;
            }
            // Skips '<', '/' and the element name: for script that is 2 + 6 = 8 characters.
            r.advance(2 + t.rawTextElement.length());
            // Anything between the name and '>' is dropped, then the '>' itself is consumed.
            r.consumeToAny(">");
            r.consume();
            // The end tag is built from rawTextElement, so its name is that string as is, whatever
            // case the input used.
            t.createTag(false);
            t.tag.name.append(t.rawTextElement);
            t.state = Data;
            t.emit(t.tag);
        }
    },
    TagOpen {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            // Only peeks: a letter stays unread so that TagName takes it as the tag name's first
            // character.
            char c = r.current();
            if (c == '!') {
                r.consume();
                t.state = MarkupDeclarationOpen;
            } else if (c == '/') {
                r.consume();
                t.state = EndTagOpen;
            } else if (c == '?') {
                // The '?' is not consumed, so it begins the bogus comment's text: '<?xml?>' gives
                // the comment '?xml?'.
                t.state = BogusComment;
            } else if (isAsciiLetter(c)) {
                t.createTag(true);
                t.state = TagName;
            } else {
                // A '<' not followed by a tag start is plain text, as in 'a < b'; the next
                // character is left for Data.
                t.charToken.data.append('<');
                t.state = Data;
            }
        }
    },
    EndTagOpen {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            char c = r.current();
            if (isAsciiLetter(c)) {
                t.createTag(false);
                t.state = TagName;
            } else if (c == '>') {
                // '</>' produces nothing at all.
                r.consume();
                t.state = Data;
            } else if (c == CharacterReader.EOF) {
                // At the end of input the '</' is kept as text.
                t.charToken.data.append("</");
                t.state = Data;
            } else {
                // Any other character, such as the digit in '</1>', starts a bogus comment that
                // includes it.
                t.state = BogusComment;
            }
        }
    },
    TagName {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            // The name runs to whitespace, '/' or '>', and the character it stopped at is consumed
            // next.
            t.tag.name.append(r.consumeToAny(" \t\n\r\f/>"));
            char c = r.consume();
            if (c == '/') {
                t.state = SelfClosingStartTag;
            } else if (c == '>') {
                t.emitTag();
            } else if (c == CharacterReader.EOF) {
                t.emit(t.eof);
            } else {
                // Whitespace ends the name; that whitespace character is already consumed.
                t.state = BeforeAttributeName;
            }
        }
    },
    BeforeAttributeName {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            char c = r.consume();
            // Skips one whitespace character per call without changing state, so a run of
            // whitespace takes several calls.
            if (isWhitespace(c)) {
                return;
            }
            if (c == '/') {
                t.state = SelfClosingStartTag;
            } else if (c == '>') {
                t.emitTag();
            } else if (c == CharacterReader.EOF) {
                t.emit(t.eof);
            } else {
                // Any other character, even '=' or a quote, becomes the first character of a new
                // attribute name.
                t.tag.startAttribute();
                t.tag.attributeName.append(c);
                t.state = AttributeName;
            }
        }
    },
    AttributeName {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            t.tag.attributeName.append(r.consumeToAny(" \t\n\r\f/=>"));
            char c = r.consume();
            if (c == '=') {
                t.state = BeforeAttributeValue;
            } else if (c == '/') {
                // An attribute ended by '/' has no value, as in '<input disabled/>'.
                t.tag.finishAttribute();
                t.state = SelfClosingStartTag;
            } else if (c == '>') {
                t.emitTag();
            } else if (c == CharacterReader.EOF) {
                t.emit(t.eof);
            } else {
                // Whitespace leaves the attribute open, so 'a = 1' can still give it a value from
                // AfterAttributeName.
                t.state = AfterAttributeName;
            }
        }
    },
    AfterAttributeName {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            char c = r.consume();
            if (isWhitespace(c)) {
                return;
            }
            if (c == '=') {
                t.state = BeforeAttributeValue;
            } else if (c == '/') {
                t.tag.finishAttribute();
                t.state = SelfClosingStartTag;
            } else if (c == '>') {
                t.emitTag();
            } else if (c == CharacterReader.EOF) {
                t.emit(t.eof);
            } else {
                // A new name after whitespace, as in 'a b', starts the next attribute.
                t.tag.startAttribute();
                t.tag.attributeName.append(c);
                t.state = AttributeName;
            }
        }
    },
    BeforeAttributeValue {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            // Peeks so that an unquoted value's first character stays for AttributeValueUnquoted.
            char c = r.current();
            if (isWhitespace(c)) {
                // Skips one whitespace character and stays in this state.
                r.consume();
            } else if (c == '"') {
                r.consume();
                t.state = AttributeValueDoubleQuoted;
            } else if (c == '\'') {
                r.consume();
                t.state = AttributeValueSingleQuoted;
            } else if (c == '>') {
                r.consume();
                t.emitTag();
            } else {
                t.state = AttributeValueUnquoted;
            }
        }
    },
    AttributeValueDoubleQuoted {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            readQuoted(t, r, '"');
        }
    },
    AttributeValueSingleQuoted {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            readQuoted(t, r, '\'');
        }
    },
    AttributeValueUnquoted {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            // An unquoted value ends at whitespace or '>' and pauses at '&' for a reference.
            t.tag.attributeValue.append(r.consumeToAny(" \t\n\r\f&>"));
            char c = r.consume();
            if (c == '&') {
                // After a reference the state is unchanged, so the value goes on being read in the
                // next call.
                t.tag.attributeValue.append(t.consumeCharacterReference());
            } else if (c == '>') {
                t.emitTag();
            } else if (c == CharacterReader.EOF) {
                t.emit(t.eof);
            } else {
                // Whitespace closes the value: for 'a=1 b' the value is '1' and b starts next.
                t.tag.finishAttribute();
                t.state = BeforeAttributeName;
            }
        }
    },
    SelfClosingStartTag {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            // Only '/>' marks the tag self-closing; a '/' before anything else is dropped and
            // reading goes on with attributes, so '<a/b>' gives a with attribute b.
            if (r.current() == '>') {
                r.consume();
                t.tag.selfClosing = true;
                t.emitTag();
            } else {
                t.state = BeforeAttributeName;
            }
        }
    },
    MarkupDeclarationOpen {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            if (r.matchesIgnoreCase("--")) {
                r.advance(2);
                t.comment.reset();
                // The comment text is everything up to '-->'.
                t.comment.data.append(r.consumeTo("-->"));
                // Skips the '-->' that consumeTo stopped before.
                r.advance(3);
                t.state = Data;
                t.emit(t.comment);
            } else if (r.matchesIgnoreCase("doctype")) {
                // Matching ignores case, so '<!DOCTYPE html>' and '<!doctype html>' both get here;
                // the 7 skips the keyword.
                r.advance(7);
                t.doctype.reset();
                // The doctype text is trimmed, so ' html' becomes 'html'.
                t.doctype.data.append(r.consumeToAny(">").trim());
                r.consume();
                t.state = Data;
                t.emit(t.doctype);
            } else {
                // The '!' is already consumed, so '<!x>' gives the comment 'x'.
                t.state = BogusComment;
            }
        }
    },
    BogusComment {
        @Override
        public void read(Tokeniser t, CharacterReader r) {
            t.comment.reset();
            // Everything up to the next '>' is the comment, then the '>' is consumed.
            t.comment.data.append(r.consumeToAny(">"));
            r.consume();
            t.state = Data;
            t.emit(t.comment);
        }
    };

    /** Reads some input from the reader for the tokeniser, and may emit a token or change state. */
    public abstract void read(Tokeniser t, CharacterReader r);

    /**
     * Only ASCII letters start a tag; letters outside A-Z and a-z do not.
     */
    static boolean isAsciiLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * These are the same five characters that end names in the consumeToAny sets above.
     */
    static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r' || c == '\f';
    }

    /**
     * Reads a quoted value for either quote kind, and only the matching quote ends it, so a
     * double-quoted value keeps any apostrophe. On '&' a reference is appended and the state stays
     * for the next call; the closing quote finishes the attribute.
     */
    static void readQuoted(Tokeniser t, CharacterReader r, char quote) {
        t.tag.attributeValue.append(r.consumeToAny(quote == '"' ? "\"&" : "'&"));
        char c = r.consume();
        if (c == '&') {
            t.tag.attributeValue.append(t.consumeCharacterReference());
        } else if (c == CharacterReader.EOF) {
            t.emit(t.eof);
        } else {
            t.tag.finishAttribute();
            t.state = BeforeAttributeName;
        }
    }
}
