/*
 * Tests the Analyser pipeline against the models from TinyModels, which are trained once before
 * all tests. It covers sentence splitting, tokenizing and tagging, entity finding by pattern,
 * model and dictionary, classification, target recognition and keyword detection. Analyser is
 * built either from the model paths in Config or from models preloaded by LoadConfig, and Manager
 * is run in both modes. Entity results are compared as sorted sets of "TYPE:value" strings, so
 * order and repeats do not matter.
 */
package br.com.dralevio.nlcs.controller;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.dralevio.nlcs.TinyModels;
import br.com.dralevio.nlcs.entities.Entity;
import br.com.dralevio.nlcs.entities.Message;
import br.com.dralevio.nlcs.entities.Term;
import br.com.dralevio.nlcs.facade.MetaAdditionalData;
import br.com.dralevio.nlcs.facade.Text;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class AnalyserTest {

    /**
     * Expected entities of TinyModels.TEXT; a TreeSet, so a value found twice, such as two hits
     * for Petrobras, still counts once.
     */
    private static final Set<String> ENTITIES = new TreeSet<>(Arrays.asList("USER:anonbr", "Hash/Cash Tag:OpBrasil",
            "IP:200.10.20.30", "EMAIL:joao@exemplo.com", "Date:12/03/2017", "LOCATION:Brasília", "ORGANIZATION:LulzSec",
            "ORGANIZATION:Petrobras", "PERSON:João Silva", "SOFTWARE:Windows", "HARDWARE:Cisco"));

    private static Config config;

    @BeforeAll
    static void train() throws IOException {
        // The first test to run pays for training; later classes get the cached Config.
        config = TinyModels.config();
    }

    /**
     * Reduces entities to "TYPE:value" strings in a TreeSet, dropping start offsets and
     * duplicates.
     */
    static Set<String> typesAndValues(List<Entity> entities) {
        Set<String> set = new TreeSet<>();
        for (Entity entity : entities) {
            set.add(entity.getType() + ":" + entity.getValue());
        }
        return set;
    }

    /**
     * A Message that carries only the alert text, which preProcessText then fills in.
     */
    static Message message() {
        Message message = new Message();
        message.setAlertDescription(TinyModels.TEXT);
        return message;
    }

    @Test
    void preprocessesSentencesTokensAndTags() {
        Analyser analyser = new Analyser(config, TinyModels.TEXT);
        // Called before getNLPData, which the assertions below read.
        analyser.recognizeTarget();
        Text data = analyser.getNLPData();
        assertEquals("O grupo LulzSec anunciou um ataque DDoS contra a Petrobras em Brasília.", data.getSentences()[0]);
        assertArrayEquals(new String[]{"João", "Silva", "usou", "o", "Windows", "no", "roteador", "Cisco", "do", "servidor",
            "200.10.20.30", "em", "12/03/2017", "."}, data.getTokens()[1]);
        // Only the first four tags are checked, so changes to the tagger beyond them do not break
        // the test.
        assertEquals(Arrays.asList("prop", "prop", "v-fin", "art"), Arrays.asList(data.getTags()[1]).subList(0, 4));
    }

    @Test
    void findsEntitiesByPatternModelAndDictionary() {
        assertEquals(ENTITIES, typesAndValues(new Analyser(config, TinyModels.TEXT).getEntities()));
        // only the dictionary knows Anatel
        Set<String> found = typesAndValues(new Analyser(config, "A Anatel alertou o grupo.").getEntities());
        assertTrue(found.contains("ORGANIZATION:Anatel"), found.toString());
        // persons, and what the patterns find, but no other model; the full result is kept apart
        Analyser analyser = new Analyser(config, TinyModels.TEXT);
        Set<String> persons = typesAndValues(analyser.getPersonEntities());
        assertTrue(persons.contains("PERSON:João Silva") && persons.contains("IP:200.10.20.30"), persons.toString());
        // Six entries: PERSON:João Silva plus the five pattern entities USER, Hash/Cash Tag, IP,
        // EMAIL and Date.
        assertEquals(6, persons.size());
        // Calling getEntities after getPersonEntities must give the full set, and the person
        // result must stay the same afterwards, so the two calls keep separate results.
        assertEquals(ENTITIES, typesAndValues(analyser.getEntities()));
        assertEquals(persons, typesAndValues(analyser.getPersonEntities()));
        // only the last-name dictionary knows Souza here
        assertEquals(Set.of("PERSON:Souza"), typesAndValues(new Analyser(config, "Souza vazou dados do servidor.").getPersonEntities()));
    }

    @Test
    void classifiesAndCategorizesWithConfidence() {
        Analyser analyser = new Analyser(config, TinyModels.TEXT);
        assertEquals("ataque", analyser.getClassification());
        // Both confidences must exceed 0.5, so the tiny model has to prefer the expected label
        // clearly.
        assertTrue(analyser.getConfidenceClassification() > 0.5);
        assertEquals("ddos", analyser.getCategory());
        assertTrue(analyser.getConfidenceCategory() > 0.5);
        Analyser irrelevant = new Analyser(config, "bom dia a todos do grupo");
        // This sentence carries none of the attack wording, so the expected labels are the
        // fallback ones, "irrelevante" and "outros".
        assertEquals("irrelevante", irrelevant.getTextClassification());
        assertEquals("outros", irrelevant.getTextCategory());
    }

    @Test
    void additionalDataHoldsTokensTagsSentencesAndCategories() {
        MetaAdditionalData data = (MetaAdditionalData) new Analyser(config, TinyModels.TEXT).getAdditionalData();
        assertEquals("NLP", data.getType());
        // Tokens and POS tags are flattened across sentences in step; "LulzSec" at index 2 is the
        // third token of the first sentence.
        assertEquals(data.getTokens().length, data.getPosTags().length);
        assertEquals("LulzSec", data.getTokens()[2]);
        assertEquals(4, data.getSetences().length);
        assertEquals("ataque", data.getTextGeneralCategory());
        assertEquals("ddos", data.getTextSpecificCategory());
    }

    @Test
    void detectsKeywordTermsWithOrWithoutCase() throws IOException {
        Analyser analyser = new Analyser(config, TinyModels.TEXT);
        // The default match ignores case: LULZSEC and ataque are found, and vazamento does not
        // occur in the text, so there are 2 terms.
        List<Term> terms = analyser.getDetectedTerms(Arrays.asList("LULZSEC", "vazamento", "ataque"));
        assertEquals(2, terms.size());
        // The value is lowercased, and the start is a character offset: "O grupo " is 8 characters
        // long.
        assertEquals("lulzsec", terms.get(0).getValue());
        assertEquals(8, terms.get(0).getStart());
        // With case-sensitive matching, LULZSEC no longer matches "LulzSec", which leaves only
        // ataque.
        assertEquals(1, analyser.getDetectedTerms(Arrays.asList("LULZSEC", "ataque"), true).size());
        Path keywords = Files.write(Files.createTempFile("keywords", ".txt"), Arrays.asList("DDOS", "", "Petrobras"));
        keywords.toFile().deleteOnExit();
        // The empty line adds no term. Ignoring case, DDOS and Petrobras match (2); with case
        // kept, only Petrobras matches (1).
        assertEquals(2, analyser.getDetectedTerms(keywords.toString()).size());
        assertEquals(1, analyser.getDetectedTerms(keywords.toString(), true).size());
    }

    @Test
    void recognizesTargetsFromTokensAndEntities() {
        Analyser analyser = new Analyser(config, TinyModels.TEXT);
        // Plain strings come from the tokens, while recognizeTargetFromEntities gives a single
        // TARGET entity built from the entity list.
        assertEquals(Arrays.asList("DDoS", "Petrobras"), analyser.recognizeTarget());
        List<Entity> targets = analyser.recognizeTargetFromEntities();
        assertEquals(1, targets.size());
        assertEquals("TARGET", targets.get(0).getType());
        assertEquals("Petrobras", targets.get(0).getValue());
    }

    @Test
    void runsTheSamePipelineOnPreloadedModels() {
        LoadConfig loadConfig = new LoadConfig(config);
        Message message = message();
        Analyser analyser = new Analyser(loadConfig);
        // preProcessText fills in the Message it is given and returns that same instance.
        assertSame(message, analyser.preProcessText(message));
        assertEquals(4, message.getSentences().size());
        assertEquals("LulzSec", message.getTokens().get(2));
        assertEquals(ENTITIES, typesAndValues(analyser.getEntities()));
        assertEquals("ataque", analyser.getClassification());
        assertEquals("ddos", new Analyser(loadConfig, TinyModels.TEXT).getCategory());
        assertEquals(Arrays.asList("DDoS", "Petrobras"), new Analyser(loadConfig, message).recognizeTarget());
        // with model paths alone
        Message byPaths = message();
        new Analyser(config).preProcessText(byPaths);
        // Loading by path and loading the models in advance must tokenize alike.
        assertEquals(message.getTokens(), byPaths.getTokens());
    }

    @Test
    void aModelThatCannotBeReadFailsWithItsOwnError() throws IOException {
        // The folder exists but the model file does not, so the failure comes from reading the
        // model.
        Path missing = Files.createTempDirectory("models").resolve("sentence.bin");
        missing.getParent().toFile().deleteOnExit();
        LoadConfig broken = new LoadConfig(new Config(missing.toString(), null, null));
        // Both the path-taking and the Message-taking entry points must surface the error as
        // UncheckedIOException.
        assertThrows(UncheckedIOException.class, () -> new Analyser(broken, TinyModels.TEXT).getEntities());
        assertThrows(UncheckedIOException.class, () -> new Analyser(broken).preProcessText(message()));
    }

    @Test
    void managerRunsTheJobsInBothModes() {
        Message message = message();
        // Manager is checked through the same entry points with Config paths first, then with
        // preloaded models on the same Message.
        Manager byPaths = new Manager(config, message);
        assertSame(message, byPaths.preProcessText(message));
        assertEquals("LulzSec", message.getTokens().get(2));
        assertEquals(ENTITIES, typesAndValues(byPaths.getEntities()));
        assertEquals("ddos", byPaths.getCategory());
        assertEquals("Petrobras", byPaths.recognizeTargetFromEntities().get(0).getValue());

        Manager preloaded = new Manager(new LoadConfig(config), message);
        assertSame(message, preloaded.preProcessText(message));
        assertEquals("LulzSec", message.getTokens().get(2));
        assertEquals(6, preloaded.getPersonEntities().size());
        assertEquals(ENTITIES, typesAndValues(preloaded.getEntities()));
        assertEquals("ataque", preloaded.getClassification());
        assertEquals(Arrays.asList("DDoS", "Petrobras"), preloaded.recognizeTarget());
        assertEquals(1, preloaded.getDetectedTerms(Arrays.asList("petrobras")).size());
    }

    @Test
    void unsetPathsGiveNoModel() throws IOException {
        // Both null and the empty string count as an unset model path.
        LoadConfig loadConfig = new LoadConfig(new Config(null, "", null));
        assertEquals(null, loadConfig.getSentenceDetector());
        assertEquals(null, loadConfig.getTokenizer());
        assertEquals(null, loadConfig.getNameFinderPerson());
        // without models the text is one sentence split on white space
        Analyser analyser = new Analyser(loadConfig, "Ataque contra a Petrobras.");
        // The trailing period stays on "Petrobras." because no tokenizer split it off.
        assertEquals(Arrays.asList("Petrobras."), analyser.recognizeTarget());
        // With no POS model, each sentence gets an empty tag row instead of null.
        assertEquals(0, analyser.getNLPData().getTags()[0].length);
    }
}
