/*
 * Carries one text and what is derived from it: the sentence split, a token row per sentence, a
 * part-of-speech row per token row, the entities, and a classification and a category, each with a
 * confidence. The arrays have the shapes that Segmentation.sentenceDetector,
 * Segmentation.tokenizer and PoSTagger.taggerPOS return, and the setters store them as given,
 * without copying.
 */
package br.com.dralevio.nlcs.facade;

import br.com.dralevio.nlcs.entities.Entity;

import java.io.Serializable;
import java.util.List;

/**
 * A text and every result computed from it. A null field means it has not been computed yet.
 */
public class Text implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String originalText;

    private String[] sentences;

    // a row of tokens per sentence
    private String[][] tokens;

    // a row of tags per row of tokens
    private String[][] tags;

    private List<Entity> entities;

    private String classification;

    /**
     * The two confidences are primitives, so before their setters run they read 0.0, not null; a
     * zero confidence can't be told apart from one that was never set.
     */
    private double confidenceClassification;

    private String category;

    private double confidenceCategory;

    public Text(String originalText) {
        this.originalText = originalText;
    }

    /**
     * The tokens are taken as one sentence.
     */
    public Text(String[] tokens) {
        // With null tokens, originalText, sentences and tokens all stay null, so the getters
        // return null rather than empty arrays.
        if (tokens != null) {
            // The text is rebuilt from the tokens with single spaces: ["Ataque", "contra", "X"]
            // gives "Ataque contra X", whatever spacing the source had.
            this.originalText = String.join(" ", tokens);
            // One sentence holding every token keeps sentences and tokens aligned, one token row
            // per sentence, as tokenizer would give for a single sentence.
            this.sentences = new String[]{this.originalText};
            this.tokens = new String[][]{tokens};
        } else {
            this.originalText = null;
        }
    }

    public String getOriginalText() {
        return originalText;
    }

    public String[] getSentences() {
        return sentences;
    }

    public void setSentences(String[] sentences) {
        this.sentences = sentences;
    }

    /**
     * Returns the stored array itself, so writing into it changes this Text.
     */
    public String[][] getTokens() {
        return tokens;
    }

    public void setTokens(String[][] tokens) {
        this.tokens = tokens;
    }

    public String[][] getTags() {
        return tags;
    }

    public void setTags(String[][] tags) {
        this.tags = tags;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    public void setEntities(List<Entity> entities) {
        this.entities = entities;
    }

    public String getClassification() {
        return classification;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public double getConfidenceClassification() {
        return confidenceClassification;
    }

    public void setConfidenceClassification(double confidenceClassification) {
        this.confidenceClassification = confidenceClassification;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public double getConfidenceCategory() {
        return confidenceCategory;
    }

    public void setConfidenceCategory(double confidenceCategory) {
        this.confidenceCategory = confidenceCategory;
    }
}
