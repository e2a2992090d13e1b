package br.com.dralevio.nlcs.facade;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import opennlp.tools.sentdetect.SentenceDetectorME;
import opennlp.tools.sentdetect.SentenceModel;
import opennlp.tools.tokenize.Tokenizer;
import opennlp.tools.tokenize.TokenizerME;
import opennlp.tools.tokenize.TokenizerModel;
import opennlp.tools.tokenize.WhitespaceTokenizer;

/**
 * Splits a text into sentences and each sentence into tokens.
 */
public class Segmentation implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Construtor privado. Não pode ser instanciado.
     */
    private Segmentation() {
    }

    /**
     * A null path, or a model that can't be read, is taken as no detector.
     */
    public static String[] sentenceDetector(String text, String model_sentence_path) {
        SentenceDetectorME detector = null;
        if (model_sentence_path != null) {
            try (InputStream modelIn = new FileInputStream(model_sentence_path)) {
                detector = new SentenceDetectorME(new SentenceModel(modelIn));
            } catch (IOException ex) {
                detector = null;
            }
        }
        return sentenceDetector(text, detector);
    }

    /**
     * Without a detector the whole text is one sentence; a null text has no sentence.
     */
    public static String[] sentenceDetector(String text, SentenceDetectorME detector) {
        if (text == null) {
            return new String[0];
        }
        if (detector == null) {
            return new String[]{text};
        }
        return detector.sentDetect(text);
    }

    /**
     * A null path, or a model that can't be read, is taken as no tokenizer.
     */
    public static String[][] tokenizer(String[] sentences, String model_token_path) {
        Tokenizer tokenizer = null;
        if (model_token_path != null) {
            try (InputStream modelIn = new FileInputStream(model_token_path)) {
                tokenizer = new TokenizerME(new TokenizerModel(modelIn));
            } catch (IOException ex) {
                tokenizer = null;
            }
        }
        return tokenizer(sentences, tokenizer);
    }

    /**
     * A row of tokens per sentence. Without a tokenizer the sentences are split on white space.
     */
    public static String[][] tokenizer(String[] sentences, Tokenizer tokenizer) {
        if (tokenizer == null) {
            tokenizer = WhitespaceTokenizer.INSTANCE;
        }
        String[][] tokens = new String[sentences.length][];
        for (int i = 0; i < sentences.length; i++) {
            tokens[i] = tokenizer.tokenize(sentences[i]);
        }
        return tokens;
    }
}
