package br.com.dralevio.nlcs.facade;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.LineIterator;

public class NLPUtil implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * <b>Construtor privado. Não pode ser instanciado.</b>
     */
    private NLPUtil() {
    }

    /**
     * Merge many arrays.
     *
     * @param <T>
     * @param first
     * @param rest
     * @return a single array with all elements merged.
     */
    public static <T> T[] concatAll(T[] first, T[]... rest) {
        int totalLength = first.length;
        for (T[] array : rest) {
            totalLength += array.length;
        }
        T[] result = Arrays.copyOf(first, totalLength);
        int offset = first.length;
        for (T[] array : rest) {
            System.arraycopy(array, 0, result, offset, array.length);
            offset += array.length;
        }
        return result;
    }

    /**
     * Get the total number of elements in a two dimensional String array.
     *
     * @param array
     * @return the sum of the lengths of all rows.
     */
    public static int twoDimensionalArrayLength(String[][] array) {
        int totalLength = 0;
        for (String[] row : array) {
            totalLength += row.length;
        }
        return totalLength;
    }

    /**
     * Converts a two dimensional array into a single one.
     *
     * @param array
     * @return a single dimensional array.
     */
    public static String[] twoDimensionalArrayToSimpleArray(String[][] array) {
        List<String> list = new ArrayList<>();
        for (String[] line : array) {
            list.addAll(Arrays.asList(line));
        }

        return list.toArray(new String[0]);
    }

    /**
     * Put all elements in a sequence of a String array.
     *
     * @param token_text
     * @return a String containing all tokens separated by spaces.
     */
    public static String twoDimensionalTokenArrayToSimpleString(String[][] token_text) {

        // Create string buffer for the result
        StringBuilder sb = new StringBuilder(twoDimensionalArrayLength(token_text));

        // Add the elements in the text to search
        for (String[] sentence : token_text) {
            for (String token : sentence) {
                sb.append(token).append(" ");
            }
        }
        return sb.toString().trim();
    }


    /**
     * Writes a serialized object.
     * @param object
     * @param file_output_path
     */
    public static void writeSerializedObject(Object object, String file_output_path) {
        // Creating ObjectOutputStream object.
        // Criando o ObjectOutputStream object.
        try (FileOutputStream fos = new FileOutputStream(file_output_path);
             ObjectOutputStream oos = new ObjectOutputStream(fos)) {
            // Writing object data in the file.
            // Gravando dados do objeto no arquivo.
            oos.writeObject(object);
            // Flushing ObjectOutputStream.
            oos.flush();
        } catch (NullPointerException | IOException ex) {
            System.err.println(ex.getMessage());
        }
    }

    /**
     * Reads a serialized object.
     * @param file_input_path
     * @return The object read.
     */
    public static Object readSerializedObject(String file_input_path) {
        Object object = null;
        // Try read the serialized object from disk.
        // Tenta ler o objeto serializado em disco.
        try (FileInputStream fis = new FileInputStream(file_input_path);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            object = ois.readObject();
        } catch (NullPointerException | IOException | ClassNotFoundException ex) {
            System.err.println(ex.getMessage());
        }
        return object;
    }

    /**
     * Reads the non-empty lines of a file.
     *
     * @param input_file_path
     * @return the lines read, or an empty list on error.
     */
    public static List<String> readFileAsList(String input_file_path) {
        List<String> list = new ArrayList<>();
        try {
            File input_file = new File(input_file_path);

            LineIterator it = FileUtils.lineIterator(input_file, "UTF-8");
            try {
                while (it.hasNext()) {
                    String line = it.nextLine();
                    if (!line.isEmpty()) {
                        list.add(line);
                    }
                }
            } catch(NullPointerException ex) {
                throw ex;
            }  finally {
                LineIterator.closeQuietly(it);
            }
        } catch (NullPointerException | IOException ex) {
            System.err.println(ex.getMessage());
        }
        return list;
    }

    /**
     * Reads a Comma-Seperated Values.
     *
     * @param input_file_path
     * @param read_first_line
     * @return an array of entries.
     */
    public static String[][] readCSV(String input_file_path, boolean read_first_line) {
        List<String[]> csv_entries = new ArrayList<>();
        try (FileReader fr = new FileReader(input_file_path)) {

            try (BufferedReader br = new BufferedReader(fr)) {
                String line = "";

                while ((line = br.readLine()) != null) {
                    String[] entry = line.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)");

                    // Choose to read or doesn't read the first line.
                    if (read_first_line) {
                        csv_entries.add(entry);
                    }

                    // Every line after the first one is read.
                    read_first_line = true;
                }
            } catch (IOException ex) {
                System.err.println(ex.getMessage());
            }
        } catch (IOException ex) {
            System.err.println(ex.getMessage());
        }
        return csv_entries.toArray(new String[0][0]);
    }

    /**
     * Remove items that appear in more than one of the given lists.
     * 
     * @param caseSensitive
     * @param lists 
     * @return lists without equal entries.
     */
    public static List<String>[] removeEqualEntriesInManyLists(boolean caseSensitive, List<String> ... lists) {
        
        if( lists == null ) {
            return null;
        }
        if(lists.length <= 1 ) {
            return lists;
        }
        List<String> to_remove_main = new ArrayList<>();
        List<String> to_remove_comparable = new ArrayList<>();
        for(int i = 0; i < lists.length-1; i++) {
            
            List<String> main_list = lists[i];
            
            for(int j = i+1; j<lists.length; j++) {
                
                List<String> comparable_list = lists[j];
                
                for(String main_entry : main_list) {
                    for(String comparable_entry : comparable_list) {
                        boolean equal = caseSensitive
                                ? main_entry.equals(comparable_entry)
                                : main_entry.toLowerCase().equals(comparable_entry.toLowerCase());
                        if( equal ) {
                            to_remove_main.add(main_entry);
                            to_remove_comparable.add(comparable_entry);
                            break;
                        }
                    }
                }
                comparable_list.removeAll(to_remove_comparable);
                to_remove_comparable = new ArrayList<>();
            }
            // Removed only after every later list has been compared with it.
            main_list.removeAll(to_remove_main);
            to_remove_main = new ArrayList<>();
        }
        return lists;
    }
}
