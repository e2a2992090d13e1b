package br.com.dralevio.nlcs.facade;

import br.com.dralevio.nlcs.entities.Term;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

/**
 * &nbsp;&nbsp;&nbsp;&nbsp;Detecta palavras-chave em um texto ( @link #getDetectedTerms(String, String, boolean)
 * ), lidas diretamente de um arquivo textual ou de uma lista. É retornada uma lista de Term
 * com a posição da primeira ocorrência de cada palavra-chave encontrada. Possui a opção de
 * diferenciar case sensitive.
 * <br><br>
 *
 * <b>Biblioteca(s) Utilizada(s):</b><br>
 * <ul>
 *   <li>commons-io.jar</li>
 * </ul>
 */
public class NLPTerms implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * <b>Construtor privado. Não pode ser instanciado.</b>
     */
    private NLPTerms() {
    }

    /**
     * Extract Terms from a text data.
     *
     * @param keywords_file_path
     * @param text
     * @param case_sensitive
     * @return List of Term(s).
     */
    public static List<Term> getDetectedTerms(String keywords_file_path, String text, boolean case_sensitive) {

        List<String> keywords;
        try {
            // Get the keywords list based on the keywords file path
            keywords = readKeyWordsFile(keywords_file_path);
            // Get the detected terms using these keywords
            return getDetectedTerms(keywords, text, case_sensitive);
        } catch (IOException ex) {
            return new ArrayList<>();
        }
    }

    /**
     * Extract Terms from a text data.
     *
     * @param keywords
     * @param text
     * @param case_sensitive
     * @return List of Term(s).
     */
    public static List<Term> getDetectedTerms(List<String> keywords, String text, boolean case_sensitive) {

        // Resultado
        List<Term> terms = new ArrayList<>();

        // Avaliar sem case sensitive
        if (!case_sensitive) {
            text = text.toLowerCase();
        }

        // Procurar os tokens-alvo no texto
        for (String keyword : keywords) {

            // Avaliar sem case sensitive
            if (!case_sensitive) {
                keyword = keyword.toLowerCase();
            }

            // Encontrar a palavra na mensagem
            int start = text.indexOf(keyword);
            if (start >= 0) {
                terms.add(new Term(start, keyword));
            }
        }
        return terms;
    }

    /**
     * Reads the non-empty lines of a keywords file.
     *
     * @param input_file_path
     * @return List of String(s).
     * @throws IOException
     */
    public static List<String> readKeyWordsFile(String input_file_path) throws IOException {
        File input_file = new File(input_file_path);
        List<String> list = new ArrayList<>();

        LineIterator it = FileUtils.lineIterator(input_file, "UTF-8");
        try {
            while (it.hasNext()) {
                String line = it.nextLine();
                if (!line.isEmpty()) {
                    list.add(line);
                }
            }
        } finally {
            LineIterator.closeQuietly(it);
        }
        return list;
    }
}
