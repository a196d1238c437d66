/* Stand-in for the NewPipe extractor's Xtags protobuf message (a stream's extra tags): only the members the app calls. */
package org.schabi.newpipe.extractor.services.youtube.protos.video;

/** The extra tags of a stream format, such as "acont" (audio content: original, dubbed, ...). */
public final class Xtags {

    /** One tag: its key and its value. */
    public static final class KeyValuePair {
        private final String key;
        private final String value;

        public KeyValuePair(String key, String value) {
            this.key = key;
            this.value = value;
        }

        public String getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }

    private Xtags() {
    }
}
