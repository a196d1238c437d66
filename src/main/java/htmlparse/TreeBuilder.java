/*
 * Turns tokens into a document tree by keeping a stack of open elements. Start tags append a new
 * element under the innermost open one and push it, end tags pop back to their element, text joins
 * or creates a text child, and comments are appended where the stack points. Before a start tag's
 * element is added, the innermost open element is closed if it has the same name and that name is
 * in CLOSE_SAME, or if it is a p and the new name is in CLOSES_P. Only the innermost element is
 * checked, so an li inside an open b does not close the outer li. With an empty stack the document
 * itself is the parent.
 */
package htmlparse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import dom.CommentNode;
import dom.DomElement;
import dom.HtmlDocument;
import dom.Node;
import dom.TextNode;

/**
 * Builds the document tree from the tokens: elements nest under the open element, void elements
 * and self-closing tags stay empty, an end tag closes up to its open element, and some elements
 * close an open one of their kind (a new li closes the open li, a block closes an open p).
 */
public final class TreeBuilder {
    /** Elements that never have content. */
    private static final Set<String> VOID = Set.of("area", "base", "br", "col", "embed", "hr", "img", "input",
            "link", "meta", "param", "source", "track", "wbr");
    /** Elements that close an open element of the same name at the current position. */
    private static final Set<String> CLOSE_SAME = Set.of("p", "li", "option", "tr", "td", "th", "dt", "dd");
    /** Elements that close an open p. */
    private static final Set<String> CLOSES_P = Set.of("address", "article", "aside", "blockquote", "div", "dl",
            "fieldset", "figure", "footer", "form", "h1", "h2", "h3", "h4", "h5", "h6", "header", "hr", "main",
            "nav", "ol", "p", "pre", "section", "table", "ul");

    public HtmlDocument document;
    public Parser parser;
    public Parser.Settings settings;
    public CharacterReader reader;
    public Tokeniser tokeniser;
    /** The open elements, innermost last; null once the input is closed. */
    public ArrayList<DomElement> stack;
    /** Tag names seen so far, each kept once. */
    public Map<String, String> tagSet;
    public Token currentToken;
    public TagToken emptyToken;
    public TagToken emptyTag;
    public String baseUri;
    public InsertionMode state;
    public InsertionMode savedState;
    public boolean fosterInserts;
    public DomElement headNode;
    public DomElement formNode;
    public ArrayList<Object> activeFormatting;
    public ArrayList<Object> pendingText;
    public ArrayList<Object> modeStack;
    public boolean framesetOk;
    public boolean fragmentParsing;

    /** The name as the settings normalise it, kept once in the tag set. */
    String normalise(String name) {
        // Locale.ROOT keeps case mapping the same under every default locale, so 'DIV' becomes
        // 'div' unless preserveCase is set.
        String normal = settings != null && settings.preserveCase ? name : name.toLowerCase(java.util.Locale.ROOT);
        if (tagSet == null) {
            return normal;
        }
        // putIfAbsent returns the string already stored, so every later 'div' yields the first
        // 'div' instance and equal names share one object.
        String known = tagSet.putIfAbsent(normal, normal);
        return known != null ? known : normal;
    }

    private Node currentNode() {
        // With no open element, nodes go straight under the document.
        return stack == null || stack.isEmpty() ? document : stack.get(stack.size() - 1);
    }

    private String currentName() {
        // The empty string matches no set entry, so nothing is closed while the stack is empty.
        return stack == null || stack.isEmpty() ? "" : stack.get(stack.size() - 1).tagName;
    }

    /** Closes the innermost open element. */
    public void pop() {
        // Throws on an empty stack; the callers here pop only after seeing an element on it.
        stack.remove(stack.size() - 1);
    }

    /** Adds what the token stands for to the tree. */
    public void process(Token token) {
        // Any token other than a doctype moves the Initial mode to InBody; a doctype leaves it in
        // Initial.
        if (state == InsertionMode.Initial && token.type != Token.DOCTYPE) {
            state = InsertionMode.InBody;
        }
        // Doctype tokens and any other kinds reach default and add nothing to the tree.
        switch (token.type) {
            case Token.START_TAG:
                insertStartTag((TagToken) token);
                break;
            case Token.END_TAG:
                closeElement(((TagToken) token).normalName());
                break;
            case Token.COMMENT:
                currentNode().appendChild(new CommentNode(((CharacterToken) token).data.toString()));
                break;
            case Token.CHARACTER:
                insertText(((CharacterToken) token).data.toString());
                break;
            default:
                break;
        }
    }

    private void insertStartTag(TagToken tag) {
        String name = tag.normalName();
        // Example: with p innermost, a div start tag pops the p, so the div becomes its sibling;
        // with li innermost, a new li does the same.
        if ((CLOSE_SAME.contains(name) && currentName().equals(name)) || (CLOSES_P.contains(name) && currentName().equals("p"))) {
            pop();
        }
        DomElement element = new DomElement(name);
        // putAll copies the entries into the element's own map, so later changes to the token's
        // map leave the element as it is.
        element.attributes.putAll(tag.attributes);
        currentNode().appendChild(element);
        // The last form and head seen are kept in formNode and headNode.
        if (name.equals("form")) {
            formNode = element;
        } else if (name.equals("head")) {
            headNode = element;
        }
        // Void and self-closing elements are added but not pushed, so the content that follows
        // goes to their parent.
        if (!VOID.contains(name) && !tag.selfClosing) {
            stack.add(element);
        }
    }

    private void closeElement(String name) {
        // Searches from the innermost element outward. With [html, body, div, span] open, an end
        // tag div matches at i=2 and pops span and div, leaving [html, body]. A name with no open
        // element is ignored.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).tagName.equals(name)) {
                while (stack.size() > i) {
                    pop();
                }
                return;
            }
        }
    }

    private void insertText(String text) {
        Node parent = currentNode();
        List<Node> children = parent.children;
        // Text that follows a text node is appended to it, so character tokens 'a' and 'b' make
        // one node 'ab'.
        if (!children.isEmpty() && children.get(children.size() - 1) instanceof TextNode) {
            ((TextNode) children.get(children.size() - 1)).data.append(text);
        } else {
            parent.appendChild(new TextNode(text));
        }
    }
}
