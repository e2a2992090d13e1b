/*
 * Tests the facade helpers, each with small inputs written to a JUnit temp folder or with the
 * TinyModels models. The helpers cover dictionary creation and file formats, serialization, list
 * and CSV reading, list de-duplication, document categorizing, URL and name finding, date
 * patterns, target cues, POS labels and the program's main method.
 */
package br.com.dralevio.nlcs.facade;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.dralevio.nlcs.TinyModels;
import br.com.dralevio.nlcs.controller.Config;
import br.com.dralevio.nlcs.entities.Entity;
import br.com.dralevio.nlcs.entities.Location;
import br.com.dralevio.nlcs.entities.Organization;
import br.com.dralevio.nlcs.entities.Person;
import br.com.dralevio.nlcs.main.Main;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.namefind.DictionaryNameFinder;
import opennlp.tools.util.StringList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FacadeTest {

    @TempDir
    Path dir;

    /**
     * Unlike the set used in other tests, this keeps both order and repeats, so the assertions
     * also check the order of the results and that nothing is reported twice.
     */
    private static List<String> values(List<Entity> entities) {
        List<String> values = new ArrayList<>();
        for (Entity entity : entities) {
            values.add(entity.getType() + ":" + entity.getValue());
        }
        return values;
    }

    @Test
    void dictionaryIsCreatedParsedWrittenAndReadBack() throws IOException {
        Path plain = Files.write(dir.resolve("orgs.txt"), Arrays.asList("Banco do Brasil", "", "Petrobras"));
        Dictionary created = NLPDictionary.createFromFile(plain.toString(), false);
        // The blank line is skipped, leaving two entries; with case ignored they match in
        // lowercase.
        assertEquals(2, created.size());
        assertTrue(created.contains(new StringList("banco", "do", "brasil")));
        assertEquals(created, NLPDictionary.parseFromFile(plain.toString(), false));
        Dictionary withCase = NLPDictionary.parseFromFile(plain.toString(), true);
        // With case kept, only the exact spelling matches.
        assertTrue(withCase.contains(new StringList("Petrobras")) && !withCase.contains(new StringList("petrobras")));
        assertEquals(created, NLPDictionary.createFromList(Arrays.asList("Banco do Brasil", "Petrobras"), false));

        String xml = dir.resolve("orgs.xml").toString();
        NLPDictionary.writeToFile(created, xml);
        assertEquals(created, NLPDictionary.readFromFile(xml));
        String text = dir.resolve("orgs-plain.txt").toString();
        NLPDictionary.writeToFilePlainText(created, text);
        // The plain-text form keeps the original case and ends each entry with a space; the set
        // comparison ignores line order.
        assertEquals(Set.of("Petrobras ", "Banco do Brasil "), Set.copyOf(Files.readAllLines(Path.of(text))));
    }

    @Test
    void utilSerializesReadsFilesAndJoinsArrays() throws IOException {
        String ser = dir.resolve("map.ser").toString();
        NLPUtil.writeSerializedObject(Map.of("ataque", 3), ser);
        assertEquals(Map.of("ataque", 3), NLPUtil.readSerializedObject(ser));
        // A missing serialized file gives null, while a missing list file gives an empty list;
        // blank lines in a list file are dropped.
        assertNull(NLPUtil.readSerializedObject(dir.resolve("missing.ser").toString()));

        Path list = Files.write(dir.resolve("list.txt"), Arrays.asList("anonbr", "", "lulzsec"));
        assertEquals(Arrays.asList("anonbr", "lulzsec"), NLPUtil.readFileAsList(list.toString()));
        assertTrue(NLPUtil.readFileAsList(dir.resolve("missing.txt").toString()).isEmpty());

        List<String> first = new ArrayList<>(Arrays.asList("DDoS", "senha", "alvo"));
        List<String> second = new ArrayList<>(Arrays.asList("ddos", "site"));
        List<String> third = new ArrayList<>(Arrays.asList("Ddos", "rnp"));
        // DDoS, ddos and Ddos count as equal when case is ignored, so they are removed from every
        // list in place; the lists must therefore be mutable.
        NLPUtil.removeEqualEntriesInManyLists(false, first, second, third);
        assertEquals(Arrays.asList("senha", "alvo"), first);
        assertEquals(Arrays.asList("site"), second);
        assertEquals(Arrays.asList("rnp"), third);
        // With case kept, "DDoS" and "ddos" differ and both stay; the method returns the lists in
        // argument order.
        assertEquals(Arrays.asList("DDoS"), NLPUtil.removeEqualEntriesInManyLists(true, new ArrayList<>(Arrays.asList("DDoS")),
            new ArrayList<>(Arrays.asList("ddos")))[0]);

        assertArrayEquals(new String[]{"a", "b", "c"}, NLPUtil.concatAll(new String[]{"a"}, new String[]{"b", "c"}));
        String[][] tokens = {{"Ataque", "DDoS"}, {"Alvo", ":"}};
        assertArrayEquals(new String[]{"Ataque", "DDoS", "Alvo", ":"}, NLPUtil.twoDimensionalArrayToSimpleArray(tokens));
        assertEquals("Ataque DDoS Alvo :", NLPUtil.twoDimensionalTokenArrayToSimpleString(tokens));
    }

    @Test
    void readCsvSplitsOnCommasOutsideQuotes() throws IOException {
        Path csv = Files.write(dir.resolve("alerts.csv"), Arrays.asList("texto,autor,nota", "\"DDoS, contra a Petrobras\",anonbr,3", "a,b,c"));
        // false skips the header. A quoted field keeps its quotes and its inner comma, so the
        // first row still has three columns.
        String[][] rows = NLPUtil.readCSV(csv.toString(), false);
        assertEquals(2, rows.length);
        assertArrayEquals(new String[]{"\"DDoS, contra a Petrobras\"", "anonbr", "3"}, rows[0]);
        assertArrayEquals(new String[]{"a", "b", "c"}, rows[1]);
        assertArrayEquals(new String[]{"texto", "autor", "nota"}, NLPUtil.readCSV(csv.toString(), true)[0]);
    }

    @Test
    void categorizesRawTextAndTokensByPathOrModel() throws IOException {
        Config config = TinyModels.config();
        String path = config.getModelDocCategoryPath();
        assertEquals("vazamento", DocumentCategorizer.getCategory("Maria Souza vazou senhas do Banco do Brasil", path));
        String[] tokens = {"ataque", "DDoS", "derrubou", "o", "servidor"};
        // The same model works given as a loaded categorizer or given as a path.
        assertEquals("ddos", DocumentCategorizer.getCategory(tokens, DocumentCategorizer.getDocumentCategorizer(path)));
        Text text = DocumentCategorizer.getCategoryAsObject(tokens, path);
        assertEquals("ddos", text.getCategory());
        assertTrue(text.getConfidenceCategory() > 0.5);
        // The original text is the tokens joined by single spaces.
        assertEquals("ataque DDoS derrubou o servidor", text.getOriginalText());
        assertNull(DocumentCategorizer.getCategory(tokens, (String) null));
        // A null path or a missing model file gives null instead of an exception.
        assertNull(DocumentCategorizer.getCategory("ataque", dir.resolve("missing.bin").toString()));
    }

    @Test
    void findsUrlsAndNamesByModelPaths() throws IOException {
        assertEquals(Arrays.asList("http://pastebin.com/x1", "http://bit.ly/abc"), NamedEntityRecognition.findURLs("dump http://pastebin.com/x1http://bit.ly/abc"));

        Config config = TinyModels.config();
        String[] tokens = {"Maria", "Souza", "vazou", "senhas", "do", "Banco", "do", "Brasil", "em", "São", "Paulo", "."};
        List<Entity> entities = NamedEntityRecognition.nameFinder(null, tokens, config.getModelNerHardwarePath(), config.getModelNerLocationPath(),
                config.getModelNerOrganizationPath(), config.getModelNerPersonPath(), null, null, null, null, null, null, null);
        assertEquals(Arrays.asList("LOCATION:São Paulo", "ORGANIZATION:Banco do Brasil", "PERSON:Maria Souza"), values(entities));
        // Start is a character offset in the joined tokens: "Maria Souza vazou senhas do " is 28
        // characters long.
        assertEquals(28, entities.get(1).getStart());
    }

    @Test
    void overlappingSpansAndRepeatedValuesAreReportedOnce() throws IOException {
        String[][] tokens = {{"Maria", "Souza", "vazou", "senhas", "do", "Banco", "do", "Brasil", "."}};
        DictionaryNameFinder brasil = new DictionaryNameFinder(NLPDictionary.createFromList(Arrays.asList("Brasil", "Banco do Brasil"), false), "organization");
        List<Entity> entities = NamedEntityRecognition.nameFinder(null, tokens, null, null,
                NamedEntityRecognition.getNamedEntityRecognitionModel(TinyModels.config().getModelNerOrganizationPath()), null, null,
                null, null, brasil, null, null, null);
        assertEquals(Arrays.asList("ORGANIZATION:Banco do Brasil"), values(entities));

        List<Entity> repeated = Arrays.asList(new Organization(0, "Petrobras"), new Location(9, "Petrobras", Location.Type.CITY), new Person(3, "João"),
            new Organization(20, "Petrobras"));
        // Duplicates are found by value whatever the type: the first Petrobras (an ORGANIZATION)
        // is kept, and the later LOCATION and ORGANIZATION copies are dropped.
        assertEquals(Arrays.asList("ORGANIZATION:Petrobras", "PERSON:João"), values(NamedEntityRecognition.removeDuplicate(repeated)));
    }

    @Test
    void datePatternKnowsMonthLengthsAndLeapYears() {
        String[][] tokens = {{"29/02/2016", "29/02/2015", "31/04/2017", "31-05-2017", "30.11.99", "12/03-2017", "15 de maio de 2017", "30/jun/2017", "3 de junho de 2017"}};
        // The tokens test month lengths and leap years: 29/02/2015 and 31/04/2017 are rejected,
        // and so is 12/03-2017, which mixes separators. Two-digit years, month abbreviations and
        // written-out dates are accepted.
        assertEquals(Arrays.asList("Date:29/02/2016", "Date:31-05-2017", "Date:30.11.99", "Date:15 de maio de 2017", "Date:30/jun/2017", "Date:3 de junho de 2017"),
            values(NamedEntityRecognition.nameFinder("datas", tokens)));
    }

    @Test
    void targetFollowsACueWithinFiveTokens() {
        String[] tokens = {"ATAQUE", "hoje", "ao", "site", "www.gov.br", "e", "contra", "a", "a", "a", "a", "a", "Receita", "hacked", ":", "RNP", "e", "www.gov.br"};
        // Receita comes six tokens after the cue "contra" and is left out, while RNP follows
        // "hacked :" closely enough.
        assertEquals(Arrays.asList("www.gov.br", "RNP"), SemanticAnalysis.recognizeTarget(tokens));
        List<Entity> entities = Arrays.asList(new Organization(3, "Rede rnp"), new Organization(9, "Receita"));
        // Only entities at a target position count: the organization at start 3 ("site") is kept
        // and the one at 9 is not.
        List<Entity> targets = SemanticAnalysis.recognizeTarget(tokens, entities);
        assertEquals(1, targets.size());
        assertEquals("Rede rnp", targets.get(0).getValue());
        assertEquals(3, targets.get(0).getStart());
        // A null entity list gives an empty result.
        assertTrue(SemanticAnalysis.recognizeTarget(tokens, null).isEmpty());
    }

    @Test
    void posLabelsAreReadAndGrouped() {
        // Parsing ignores case; unknown text and null both give null.
        assertEquals(PoSLabel.VERB_FIN, PoSLabel.fromString("V-FIN"));
        assertNull(PoSLabel.fromString("xyz"));
        assertNull(PoSLabel.fromString(null));
        PoSLabel any = PoSLabel.NOUM;
        // The group checks are called on NOUM, and the assertions depend on the argument passed.
        assertTrue(any.isNoum(PoSLabel.NOUM_ADJ) && !any.isNoum(PoSLabel.ADJ));
        assertTrue(any.isVerb(PoSLabel.VERB_PCP) && !any.isVerb(PoSLabel.ADV));
        assertTrue(any.isPron(PoSLabel.PRON_PESS) && !any.isPron(PoSLabel.PROP));
        assertTrue(any.isConj(PoSLabel.CONJ_S));
        assertFalse(any.isConj(PoSLabel.PRP));
    }

    @Test
    void mainPrintsItsGreeting() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped for a buffer and restored in finally, so later tests print
        // normally even if main throws.
        System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // Trimming removes the line ending, which differs between platforms.
        assertEquals("Hello world", buffer.toString(StandardCharsets.UTF_8).trim());
    }
}
