/*
 * Trains tiny OpenNLP models and builds dictionaries from the UTF-8 lines under /training, writes
 * them to a temporary folder, and returns a Config that points at every file. config() does all
 * the work on its first call and caches the result in a static field. It is synchronized, so
 * concurrent first calls still train only once. The private helpers read the resources, rewrite
 * the annotated lines into the form each trainer expects, wrap lists as OpenNLP sample streams,
 * and serialize each model to a file.
 */
package br.com.dralevio.nlcs;

import br.com.dralevio.nlcs.controller.Config;
import br.com.dralevio.nlcs.facade.NLPDictionary;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import opennlp.tools.doccat.DoccatFactory;
import opennlp.tools.doccat.DocumentCategorizerME;
import opennlp.tools.doccat.DocumentSampleStream;
import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.namefind.NameSampleDataStream;
import opennlp.tools.namefind.TokenNameFinderFactory;
import opennlp.tools.postag.POSTaggerFactory;
import opennlp.tools.postag.POSTaggerME;
import opennlp.tools.postag.WordTagSampleStream;
import opennlp.tools.sentdetect.SentenceDetectorFactory;
import opennlp.tools.sentdetect.SentenceDetectorME;
import opennlp.tools.sentdetect.SentenceSampleStream;
import opennlp.tools.tokenize.TokenSampleStream;
import opennlp.tools.tokenize.TokenizerFactory;
import opennlp.tools.tokenize.TokenizerME;
import opennlp.tools.util.CollectionObjectStream;
import opennlp.tools.util.TrainingParameters;
import opennlp.tools.util.model.BaseModel;

/**
 * Tiny OpenNLP 1.7 models and dictionaries, trained once from the lines in /training and written
 * to a temporary folder. Shared by the tests and the example.
 */
public final class TinyModels {

    /**
     * Shared input text: the tests expect it to yield entities of every type the patterns, models
     * and dictionaries know.
     */
    public static final String TEXT = "O grupo LulzSec anunciou um ataque DDoS contra a Petrobras em Brasília. "
            + "João Silva usou o Windows no roteador Cisco do servidor 200.10.20.30 em 12/03/2017. "
            + "Contato: joao@exemplo.com #OpBrasil @anonbr";

    /**
     * Null until the first call to config(), then reused for the rest of the JVM, so the models
     * are trained only once per run.
     */
    private static Config config;

    private TinyModels() {
    }

    /**
     * A Config with every model and dictionary path set.
     */
    public static synchronized Config config() throws IOException {
        // A later call returns the cached Config without retraining, even when the temporary files
        // are gone.
        if (config != null) {
            return config;
        }
        File dir = Files.createTempDirectory("tiny-models").toFile();
        // Files registered after the folder are deleted first at exit, because deleteOnExit runs
        // in reverse order of registration, so the folder is empty by the time its own turn comes.
        dir.deleteOnExit();
        TrainingParameters params = TrainingParameters.defaultParams();
        params.put(TrainingParameters.ITERATIONS_PARAM, "100");
        // A cutoff of 0 keeps features seen only once, which this tiny corpus needs; 100
        // iterations keeps training fast.
        params.put(TrainingParameters.CUTOFF_PARAM, "0");
        params.put("PrintMessages", "false");

        List<String> corpus = lines("corpus.txt");
        // Drops only the name tags, so "<START:person> João Silva <END>" becomes "João Silva"
        // while the <SPLIT> token markers stay.
        List<String> plain = replaceAll(corpus, "<START:\\w+> | <END>", "");
        List<String> doccat = lines("doccat.txt");
        // Indexes 2 and 4 are never set and go to Config as null.
        String[] paths = new String[18];
        // The sentence detector trains on text with no markers at all, so <SPLIT> is removed too.
        paths[0] = write(dir, "sentence.bin", SentenceDetectorME.train("pt", new SentenceSampleStream(stream(replaceAll(plain, "<SPLIT>", ""))),
                new SentenceDetectorFactory("pt", true, null, null), params));
        // The tokenizer trains on the lines that still hold <SPLIT>, which TokenSampleStream reads
        // as token boundaries without white space.
        paths[1] = write(dir, "token.bin", TokenizerME.train(new TokenSampleStream(stream(plain)), new TokenizerFactory("pt", null, false, null), params));
        paths[3] = write(dir, "pos.bin", POSTaggerME.train("pt", new WordTagSampleStream(stream(lines("pos.txt"))), params, new POSTaggerFactory()));
        String[] types = {"hardware", "location", "organization", "person", "software"};
        for (int i = 0; i < types.length; i++) {
            // The lookahead keeps the tags of types[i] and unwraps all the others. For "person",
            // "<START:organization> Petrobras <END>" becomes "Petrobras" and the person tags stay.
            // <SPLIT> becomes a space because name samples are split on white space.
            List<String> samples = replaceAll(replaceAll(corpus, "<START:(?!" + types[i] + ">)\\w+> (.*?) <END>", "$1"), "<SPLIT>", " ");
            // Model files go to paths[5] to paths[9], in the order of the types array.
            paths[5 + i] = write(dir, types[i] + ".bin", NameFinderME.train("pt", null, new NameSampleDataStream(stream(samples)), params, new TokenNameFinderFactory()));
        }
        // Dictionaries go to paths[10] to paths[15] in this order; each one is built
        // case-insensitively because the flag passed to createFromList is false.
        String[][] dictionaries = {{"Cisco"}, {"Brasília"}, {"Petrobras", "Anatel"}, {"João", "Maria"}, {"Silva", "Souza"}, {"Windows"}};
        for (int i = 0; i < dictionaries.length; i++) {
            File file = new File(dir, "dictionary" + i + ".xml");
            file.deleteOnExit();
            paths[10 + i] = file.getPath();
            NLPDictionary.writeToFile(NLPDictionary.createFromList(Arrays.asList(dictionaries[i]), false), paths[10 + i]);
        }
        // the first word of doccat.txt is the classification, the second the category
        paths[16] = write(dir, "classification.bin", DocumentCategorizerME.train("pt", new DocumentSampleStream(stream(replaceAll(doccat, "^(\\S+) \\S+", "$1"))), params, new DoccatFactory()));
        // Removing the first word and its space leaves the category as the label; "ataque ddos
        // texto" becomes "ddos texto".
        paths[17] = write(dir, "category.bin", DocumentCategorizerME.train("pt", new DocumentSampleStream(stream(replaceAll(doccat, "^\\S+ ", ""))), params, new DoccatFactory()));
        config = new Config(paths[0], paths[1], null, paths[3], null, paths[5], paths[6], paths[7], paths[8], paths[9],
                paths[10], paths[11], paths[12], paths[13], paths[14], paths[15], paths[16], paths[17]);
        return config;
    }

    private static List<String> lines(String name) throws IOException {
        // A missing resource makes getResourceAsStream return null, and the InputStreamReader
        // constructor then throws NullPointerException.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(TinyModels.class.getResourceAsStream("/training/" + name), StandardCharsets.UTF_8))) {
            return reader.lines().collect(Collectors.toList());
        }
    }

    /**
     * Returns a new list and leaves the input unchanged, so corpus can be rewritten in several
     * ways from the same lines.
     */
    private static List<String> replaceAll(List<String> lines, String regex, String replacement) {
        List<String> replaced = new ArrayList<>();
        for (String line : lines) {
            replaced.add(line.replaceAll(regex, replacement));
        }
        return replaced;
    }

    private static CollectionObjectStream<String> stream(List<String> lines) {
        return new CollectionObjectStream<>(lines);
    }

    /**
     * Serializes the model to dir/name and returns that path for Config; the file is registered
     * for deletion after the folder so that it is removed first.
     */
    private static String write(File dir, String name, BaseModel model) throws IOException {
        File file = new File(dir, name);
        file.deleteOnExit();
        try (OutputStream out = new FileOutputStream(file)) {
            model.serialize(out);
        }
        return file.getPath();
    }
}
