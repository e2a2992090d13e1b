/*
 * Tests the Weka side of the program. Classifiers are trained and serialized into a JUnit temp
 * folder, reloaded through WekaConfig and LoadWekaConfig, and checked for unset or missing paths.
 * WekaElement.calculateFields is then run on one alert twice: once with lists and maps in memory
 * plus preloaded OpenNLP models, and once with every input given as a file path. Both runs must
 * pass the same assertFeatures, so the two routes have to agree.
 */
package br.com.dralevio.nlcs.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.dralevio.nlcs.TinyModels;
import br.com.dralevio.nlcs.entities.Entity;
import br.com.dralevio.nlcs.entities.IpAddress;
import br.com.dralevio.nlcs.facade.NLPUtil;
import br.com.dralevio.nlcs.facade.WekaElement;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import weka.classifiers.AbstractClassifier;
import weka.classifiers.Classifier;
import weka.classifiers.bayes.NaiveBayes;
import weka.classifiers.functions.LibSVM;
import weka.classifiers.trees.J48;
import weka.classifiers.trees.RandomForest;
import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;
import weka.core.SerializationHelper;

class WekaTest {

    private static final String ALERT = "Ataque DDoS contra 200.10.20.30 e 10.0.0.1 , dump em http://pastebin.com/x1 por @anonbr";

    @TempDir
    Path dir;

    /**
     * Writes one line per argument to dir/name and returns the path, ready to pass as a list file.
     */
    private String lines(String name, String... lines) throws IOException {
        return Files.write(dir.resolve(name), Arrays.asList(lines)).toString();
    }

    private String serialized(String name, Object object) {
        String path = dir.resolve(name).toString();
        NLPUtil.writeSerializedObject(object, path);
        return path;
    }

    /**
     * The file name comes from the classifier's class, so training two classifiers of the same
     * class would overwrite one file.
     */
    private String train(Classifier classifier, Instances data) throws Exception {
        classifier.buildClassifier(data);
        String path = dir.resolve(classifier.getClass().getSimpleName() + ".model").toString();
        SerializationHelper.write(path, classifier);
        return path;
    }

    @Test
    void loadsClassifiersAndListsFromTheirPaths() throws Exception {
        ArrayList<Attribute> attributes = new ArrayList<>();
        attributes.add(new Attribute("blacklist_words"));
        attributes.add(new Attribute("classe", Arrays.asList("A", "S")));
        Instances data = new Instances("alertas", attributes, 0);
        data.setClassIndex(1);
        // Eight rows whose value equals i: class A (0) for 0 to 3 and S (1) for 4 to 7. A single
        // split between 3 and 4 separates them, so every classifier should predict row 0 as 0.0
        // and row 7 as 1.0.
        for (int i = 0; i < 8; i++) {
            data.add(new DenseInstance(1, new double[]{i, i < 4 ? 0 : 1}));
        }
        WekaConfig wekaConfig = new WekaConfig(train(new J48(), data), train(new NaiveBayes(), data), train(new RandomForest(), data),
                train(new LibSVM(), data), lines("usuarios.txt", "anonbr", "lulzsec"), lines("ww.txt", "ataque"),
                null, lines("bw.txt", "bom dia"), "", lines("paste.txt", "pastebin.com"));
        // The Weka models and lists are reached through LoadConfig, with no OpenNLP model paths
        // set.
        LoadWekaConfig weka = new LoadConfig(new Config(null, null, null), wekaConfig).getWekaFactory();

        for (AbstractClassifier classifier : new AbstractClassifier[]{weka.getModelWekaJ48(), weka.getModelWekaNaiveBayes(),
            weka.getModelWekaRandomForest(), weka.getModelWekaSVM()}) {
            assertEquals(0.0, classifier.classifyInstance(data.get(0)), classifier.getClass().getName());
            assertEquals(1.0, classifier.classifyInstance(data.get(7)), classifier.getClass().getName());
        }
        assertEquals(Arrays.asList("anonbr", "lulzsec"), weka.getUsuarioMonitoradoList());
        assertEquals(Arrays.asList("ataque"), weka.getWhitelistWordsList());
        assertEquals(Arrays.asList("bom dia"), weka.getBlacklistWordsList());
        assertEquals(Arrays.asList("pastebin.com"), weka.getUrlsPasteList());
        // unset paths: an empty list for a list
        assertTrue(weka.getWhitelistUrlsList().isEmpty());
        assertTrue(weka.getBlacklistUrlsList().isEmpty());
    }

    @Test
    void unsetOrUnreadableModelPathsGiveNull() {
        // null, the empty string and a path to a file that does not exist must all produce a null
        // model instead of an exception.
        LoadWekaConfig weka = new LoadWekaConfig(new WekaConfig(null, "", dir.resolve("missing.model").toString(), null,
                null, null, null, null, null, null));
        assertNull(weka.getModelWekaJ48());
        assertNull(weka.getModelWekaNaiveBayes());
        assertNull(weka.getModelWekaRandomForest());
        assertNull(weka.getModelWekaSVM());
        assertTrue(weka.getUsuarioMonitoradoList().isEmpty());
    }

    private static void assertFeatures(WekaElement element) {
        // The author "AnonBR" matches "anonbr" in the user list, so the comparison ignores case;
        // the mention comes from "@anonbr".
        assertTrue(element.usuario_monitorado);
        assertTrue(element.mencao_ao_usuario_monitorado);
        assertEquals(2, element.whitelist_words);
        assertEquals(0, element.blacklist_words);
        assertEquals(2, element.ips_numero);
        assertEquals(1, element.ips_rede_privada);
        assertEquals(1, element.ips_rede_publica);
        assertEquals(1, element.urls_numero);
        assertEquals(1, element.urls_paste);
        assertEquals(0, element.blacklist_urls + element.whitelist_urls);
        // window around the first whitelist word, "Ataque" at index 0
        assertArrayEquals(new int[]{0, 0, 7, 5, 3}, new int[]{element.bow_t1, element.bow_t2, element.bow_t3, element.bow_t4, element.bow_t5});
        // The expected numbers come from the maps passed in: 7, 5 and 3 are the counts for ataque,
        // ddos and contra, 11 is the "n" entry of the POS map, and 9 is the "ddos" entry of the
        // bigram map.
        assertEquals(11, element.bow_p3);
        assertArrayEquals(new int[]{7, 5}, element.bow_u_c);
        assertArrayEquals(new int[]{0}, element.bow_u_s);
        assertArrayEquals(new int[]{0, 9}, element.bow_b_c);
    }

    private static WekaElement alert() {
        WekaElement element = new WekaElement();
        element.autor_da_mensagem = "AnonBR";
        element.descricao_do_alerta = ALERT;
        return element;
    }

    /**
     * Takes alternating key and value arguments; an odd count fails on entries[i + 1], and a wrong
     * type fails on the cast.
     */
    private static Map<String, Integer> map(Object... entries) {
        Map<String, Integer> map = new HashMap<>();
        for (int i = 0; i < entries.length; i += 2) {
            map.put((String) entries[i], (Integer) entries[i + 1]);
        }
        return map;
    }

    @Test
    void calculatesTheFeaturesOfAnAlert() throws IOException {
        Config config = TinyModels.config();
        // Only the sentence, token and POS models are set; the other positions are null.
        LoadConfig factory = new LoadConfig(new Config(config.getModelSentencePath(), config.getModelTokenPath(), null, config.getModelPosPath(), null));
        // an empty entity map, as on a first run
        Map<String, List<Entity>> entities = new HashMap<>();
        WekaElement element = alert();
        // The URL map sends the alert's URL to itself, so the URL features can be counted from
        // that map.
        element.calculateFields(factory, Arrays.asList("anonbr"), Arrays.asList("ataque", "ddos"), Arrays.asList("senha"),
                new ArrayList<>(), Arrays.asList("pastebin.com"), Arrays.asList("rnp.br"), Map.of("http://pastebin.com/x1", "http://pastebin.com/x1"),
                entities, map("ataque", 7, "ddos", 5, "contra", 3), map("n", 11), map("ddos", 9), Arrays.asList("ataque ddos", "ddos"));
        assertFeatures(element);
    }

    @Test
    void calculatesTheFeaturesFromFiles() throws IOException {
        Config config = TinyModels.config();
        // Here the entities are given in advance: the two IPs and the paste URL the first run
        // found from the text.
        List<Entity> entities = new ArrayList<>(Arrays.asList(new IpAddress(0, "200.10.20.30"), new IpAddress(0, "10.0.0.1"),
            new br.com.dralevio.nlcs.entities.Url(0, "http://pastebin.com/x1", "http://pastebin.com/x1")));
        WekaElement element = alert();
        element.calculateFields(config.getModelSentencePath(), config.getModelTokenPath(), null, config.getModelPosPath(), null,
                lines("usuarios.txt", "anonbr"), lines("ww.txt", "ataque", "ddos"), lines("bw.txt", "senha"),
                lines("bu.txt", "malware.com"), lines("paste.txt", "pastebin.com"), lines("wu.txt", "rnp.br"),
                serialized("urls.ser", new HashMap<>(Map.of("http://pastebin.com/x1", "http://pastebin.com/x1"))),
                serialized("entities.ser", new HashMap<>(Map.of(ALERT.replace(" ", "").toLowerCase(), entities))),
                serialized("bow.ser", map("ataque", 7, "ddos", 5, "contra", 3)), serialized("pos.ser", map("n", 11)), serialized("bigram.ser", map("ddos", 9)),
                serialized("bigrams.ser", new ArrayList<>(Arrays.asList("ataque ddos", "ddos"))));
        // The blacklisted malware.com does not occur in the alert, so this route must reach the
        // same features as the in-memory one.
        assertFeatures(element);
    }
}
