/*
 * Bundles one page's text analysis: language and title as strings, the emotion and sentiment
 * objects, and the lists of concepts and categories, each returned by a one-letter accessor
 * following field order from a() to f().
 */
package com.welredor.android.event.api.model;

import java.util.List;

/**
 * The text analysis of a page: language, title, emotion, sentiment, concepts (TR) and categories (LC).
 */
public final class WatsonInformation {
    private final String language;
    private final WatsonEmotion emotion;
    private final List<WatsonTR> concepts;
    private final String title;
    private final WatsonSentiment sentiment;
    private final List<WatsonLC> categories;

    public WatsonInformation(String language, WatsonEmotion emotion, List<WatsonTR> concepts, String title,
            WatsonSentiment sentiment, List<WatsonLC> categories) {
        this.language = language;
        this.emotion = emotion;
        this.concepts = concepts;
        this.title = title;
        this.sentiment = sentiment;
        this.categories = categories;
    }

    public String a() {
        return language;
    }

    /**
     * Returns the emotion wrapper; the scores by emotion name sit two levels down, in b().a().a().
     */
    public WatsonEmotion b() {
        return emotion;
    }

    /**
     * The concepts list as it was given, not copied.
     */
    public List<WatsonTR> c() {
        return concepts;
    }

    public String d() {
        return title;
    }

    public WatsonSentiment e() {
        return sentiment;
    }

    public List<WatsonLC> f() {
        return categories;
    }
}
