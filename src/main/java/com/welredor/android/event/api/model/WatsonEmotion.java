package com.welredor.android.event.api.model;

import java.util.Map;

/**
 * The emotion scores of a page.
 */
public final class WatsonEmotion {
    private final Document document;

    public WatsonEmotion(Document document) {
        this.document = document;
    }

    public Document a() {
        return document;
    }

    /** The scores for the whole document, by emotion. */
    public static final class Document {
        private final Map<String, Double> emotion;

        public Document(Map<String, Double> emotion) {
            this.emotion = emotion;
        }

        public Map<String, Double> a() {
            return emotion;
        }
    }
}
