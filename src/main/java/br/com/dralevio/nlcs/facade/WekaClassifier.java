package br.com.dralevio.nlcs.facade;

import java.io.Serializable;

import weka.classifiers.Classifier;
import weka.core.SerializationHelper;

/**
 * Reads Weka classifiers serialized to disk.
 */
public class WekaClassifier implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Construtor privado. Não pode ser instanciado.
     */
    private WekaClassifier() {
    }

    /**
     * Reads a serialized classifier.
     *
     * @param model_path
     * @return the classifier, or null when it can't be read.
     */
    public static Classifier readClassifier(String model_path) {
        try {
            return (Classifier) SerializationHelper.read(model_path);
        } catch (Exception ex) {
            System.err.println(ex.getMessage());
            return null;
        }
    }
}
