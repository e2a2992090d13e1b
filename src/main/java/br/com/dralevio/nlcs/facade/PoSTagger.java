package br.com.dralevio.nlcs.facade;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import opennlp.tools.postag.POSModel;
import opennlp.tools.postag.POSTaggerME;

/**
 * Tags the tokens of each sentence with their part of speech.
 */
public class PoSTagger implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Construtor privado. Não pode ser instanciado.
     */
    private PoSTagger() {
    }

    /**
     * A null path, or a model that can't be read, is taken as no tagger.
     */
    public static String[][] taggerPOS(String[][] tokens, String model_pos_path) {
        POSTaggerME tagger = null;
        if (model_pos_path != null) {
            try (InputStream modelIn = new FileInputStream(model_pos_path)) {
                tagger = new POSTaggerME(new POSModel(modelIn));
            } catch (IOException ex) {
                tagger = null;
            }
        }
        return taggerPOS(tokens, tagger);
    }

    /**
     * A row of tags per row of tokens. Without a tagger every row is empty.
     */
    public static String[][] taggerPOS(String[][] tokens, POSTaggerME tagger) {
        String[][] tags = new String[tokens.length][];
        for (int i = 0; i < tokens.length; i++) {
            tags[i] = (tagger == null) ? new String[0] : tagger.tag(tokens[i]);
        }
        return tags;
    }
}
