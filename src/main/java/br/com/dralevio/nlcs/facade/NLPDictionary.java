package br.com.dralevio.nlcs.facade;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.util.StringList;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

/**
 * &nbsp;&nbsp;&nbsp;&nbsp;Usa a api do pacote opennlp para criar, ler e gravar dicionários,
 * registrando em log os erros de I/O em vez de lançar uma exception.
 * <br><br>
 *
 * <b>Biblioteca(s) Utilizada(s):</b><br>
 * <ul>
 *   <li>opennlp-tools.jar</li>
 *   <li>commons-io.jar</li>
 * </ul>
 */
public class NLPDictionary implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * <b>Construtor privado. Não pode ser instanciado.</b>
     */
    private NLPDictionary() {
    }

    /**
     * Creates a dictionary from a text file, one entry per non-empty line.
     *
     * @param input_file_path
     * @param caseSensitive indicates if the dictionary takes the case into account
     * @return the Dictionary created
     */
    public static Dictionary createFromFile(String input_file_path, boolean caseSensitive) {

        // Input file.
        // Arquivo de entrada.
        File input_file = new File(input_file_path);

        // Empty dictionary to be filled.
        // Dicionário vazio a ser preenchido.
        Dictionary dic = new Dictionary(caseSensitive);

        try {
            LineIterator it = FileUtils.lineIterator(input_file, "UTF-8");
            try {
                while (it.hasNext()) {
                    String line = it.nextLine();
                    if (!line.isEmpty()) {
                        dic.put(new StringList(line.split(" ")));
                    }
                }
            } finally {
                LineIterator.closeQuietly(it);
            }
        } catch (IOException ex) {
            Logger.getLogger(NLPDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }

        return dic;
    }

    /**
     * Reads a dictionary with many lines of "<token>" elements
     *
     * @param input_file_path
     * @param caseSensitive
     * @return
     */
    public static Dictionary parseFromFile(String input_file_path, boolean caseSensitive) {
        // Read input data from disk.
        // Lê dados de entrada de um arquivo.
        File input_file = new File(input_file_path);

        // Empty dictionary returned if the file can't be read.
        // Dicionário vazio retornado se o arquivo não puder ser lido.
        Dictionary dic = new Dictionary(caseSensitive);

        try(Reader reader = new FileReader(input_file)) {
            for (StringList entry : Dictionary.parseOneEntryPerLine(reader)) {
                dic.put(entry);
            }
        } catch (IOException ex) {
            Logger.getLogger(NLPDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }

        return dic;
    }

    /**
     * Creates a dictionary from a list of entries.
     *
     * @param list
     * @param caseSensitive
     * @return
     */
    public static Dictionary createFromList(List<String> list, boolean caseSensitive) {

        // Empty dictionary to be filled.
        // Dicionário vazio a ser preenchido.
        Dictionary dic = new Dictionary(caseSensitive);

        for (String entry : list) {
            dic.put(new StringList(entry.split(" ")));
        }

        return dic;
    }

    /**
     * Read from a previously dumped file.
     *
     * @param input_file_path
     * @return
     */
    public static Dictionary readFromFile(String input_file_path) {
        // Input file.
        // Arquivo de entrada.
        File input_file = new File(input_file_path);

        // Empty dictionary returned if the file can't be read.
        // Dicionário vazio retornado se o arquivo não puder ser lido.
        Dictionary dic = new Dictionary();

        try(InputStream in = new FileInputStream(input_file)) {
            dic = new Dictionary(in);
        } catch (IOException ex) {
            Logger.getLogger(NLPDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }

        return dic;
    }

    /**
     * Write a dictionary to a file in disk.
     * 
     * @param dic
     * @param output_file_path
     */
    public static void writeToFile(Dictionary dic, String output_file_path) {
        // Output file.
        // Arquivo de saída.
        File output_file = new File(output_file_path);

        // Write the serialized dictionary to disk.
        // Grava o dicionário serializado em disco.
        try {

            if( !output_file.exists() ) {
                output_file.createNewFile();
            }
            
            try (OutputStream out = new FileOutputStream(output_file)) {
                dic.serialize(out);
                out.flush();
            } catch (FileNotFoundException ex) {
                throw ex;
            }

        } catch (IOException ex) {
            Logger.getLogger(NLPDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Appends the dictionary entries to a file as plain text, one entry per line.
     *
     * @param dic
     * @param output_file_path
     */
    public static void writeToFilePlainText(Dictionary dic, String output_file_path) {
        // Output file.
        // Arquivo de saída.
        File output_file = new File(output_file_path);

        // Write the entries to disk.
        // Grava as entradas em disco.
        try {

            if( !output_file.exists() ) {
                output_file.createNewFile();
            }

            // Iterate over the rows of the dictionary
            // Itera sobre as linhas do dicionário
            Iterator<StringList> rows = dic.iterator();

            // While contains a new row
            // Enquanto contiver uma nova linha
            while (rows.hasNext()) {

                // Get the new row (StringList)
                // Pega nova linha
                StringList row = rows.next();

                // Iterate over the row to write each col at file
                // Itera sobre as colunas dessa linha escrevendo-as em arquivo
                Iterator<String> cells = row.iterator();
                while (cells.hasNext()) {
                    String cell = cells.next();
                    FileUtils.writeStringToFile(output_file, cell + " ", true);
                }
                FileUtils.writeStringToFile(output_file, "\n", true);
            }
        } catch (IOException ex) {
            Logger.getLogger(NLPDictionary.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
