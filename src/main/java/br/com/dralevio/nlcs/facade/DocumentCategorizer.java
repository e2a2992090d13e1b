package br.com.dralevio.nlcs.facade;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;

import opennlp.tools.doccat.DoccatModel;
import opennlp.tools.doccat.DocumentCategorizerME;

/**
 * Emprega a abordagem Maximum Entropy para categorização de texto.
 */
public class DocumentCategorizer implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Construtor privado. Não pode ser instanciado.
     */
    private DocumentCategorizer() {
    }

    public static String getCategory(String text, String model_doc_categ_path) {
        return getCategory(text, getDocumentCategorizer(model_doc_categ_path));
    }

    public static DocumentCategorizerME getDocumentCategorizer(String model_doc_categ_path) {

        if (model_doc_categ_path == null) {
            return null;
        }

        // Load model from a file
        // Carrega o modelo de um arquivo
        try (InputStream stream = new FileInputStream(model_doc_categ_path)) {

            DoccatModel model = new DoccatModel(stream);

            // Initialize document categorizer tool
            // Inicializa a ferramenta de categorização
            return new DocumentCategorizerME(model);

        } catch (IOException e) {
            return null;
        }
    }

    public static String getCategory(String text, DocumentCategorizerME myCategorizer) {

        String category = null;

        if (text != null && myCategorizer != null) {

            // Categorize a document
            // Categoriza um documento
            double[] outcomes = myCategorizer.categorize(text);

            // Obtem a melhor categorização
            category = myCategorizer.getBestCategory(outcomes);
        }

        return category;
    }

    public static String getCategory(String[] tokens, String model_doc_categ_path) {
        return getCategory(tokens, getDocumentCategorizer(model_doc_categ_path));
    }

    public static Text getCategoryAsObject(String[] tokens, String model_doc_categ_path) {
        return getCategoryAsObject(tokens, getDocumentCategorizer(model_doc_categ_path));
    }

    public static String getCategory(String[] tokens, DocumentCategorizerME myCategorizer) {

        String category = null;

        if (tokens != null && myCategorizer != null) {

            // Categorize a document
            // Categoriza um documento
            double[] outcomes = myCategorizer.categorize(tokens);

            // Obtem a melhor categorização
            category = myCategorizer.getBestCategory(outcomes);
        }

        return category;
    }

    public static Text getCategoryAsObject(String[] tokens, DocumentCategorizerME myCategorizer) {

        Text category = new Text(tokens);

        if (tokens != null && myCategorizer != null) {

            // Categorize a document
            // Categoriza um documento
            double[] outcomes = myCategorizer.categorize(tokens);

            // Obtem a melhor categorização e sua confiança
            category.setCategory(myCategorizer.getBestCategory(outcomes));
            category.setConfidenceCategory(max(outcomes));
        }
        return category;
    }

    /**
     * Obtém o número máximo em uma lista de números.
     *
     * @param values
     * @return o maior valor, ou 0 para uma lista nula ou vazia.
     */
    private static double max(double[] values) {
        if (values == null || values.length <= 0) {
            return 0;
        }
        double max = values[0];
        for(int i = 1; i < values.length; i++) {
            if(max < values[i]) {
                max = values[i];
            }
        }
        return max;
    }
}
