/*
 * Tests a tagging pipeline on Portuguese alert text: the manager that tags one message against two
 * CSV catalogs, the CSV readers, each tagger's flags, grouping and filtering of full names, and a
 * subset enumerator. The helpers at the top build a message from text and build tags. They also
 * flatten tags to "metadata:content" strings, so a whole result list is checked with one
 * assertEquals. Each test builds its own objects, so no state is shared between tests.
 */
package com.quaredex;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.dralevio.nlcs.entities.Message;

import com.quaredex.entity.ArtificialMetadata;
import com.quaredex.entity.CategoryFrequency;
import com.quaredex.entity.HistoricalMetadata;
import com.quaredex.entity.Tag;
import com.quaredex.manager.ManagerTag;
import com.quaredex.process.ArtificialDataTagger;
import com.quaredex.process.CSV2Metadata;
import com.quaredex.process.Combination;
import com.quaredex.process.Heuristics;
import com.quaredex.process.HistoricalDataTagger;
import com.quaredex.process.NameJunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class QuaredexTest {

    /**
     * One alert that carries a date, a time, a handle, a hashtag, an IP and the same person name
     * twice; the test below expects three full-name entries but only two groups.
     */
    private static final String ALERT = "Ataque DDoS contra a Petrobras em 12/03/2017 às 14h30 por @anonbr #OpBrasil, tango down amanhã. "
            + "João Silva e Maria Souza vazou senhas do Banco do Brasil no servidor 200.10.20.30 e João Silva alertou a RNP.";

    private static Message message(String text) {
        Message message = new Message();
        message.setAlertDescription(text);
        return message;
    }

    /**
     * Keeps the input order, so the expected lists read in the order the code returns tags; an
     * empty input gives an empty list.
     */
    private static List<String> tags(List<Tag> tags) {
        List<String> list = new ArrayList<>();
        for (Tag tag : tags) {
            list.add(tag.getMetadata() + ":" + tag.getContent());
        }
        return list;
    }

    private static Tag tag(String metadata, String content) {
        Tag tag = new Tag();
        tag.setMetadata(metadata);
        tag.setContent(content);
        // The n-gram size is the count of space-separated words: "banco do brasil" gives 3 and
        // "vazou" gives 1.
        tag.setNgramSize(content.split(" ").length);
        return tag;
    }

    /**
     * Keeps the group boundaries and order, so the grouping itself is part of what is compared.
     */
    private static List<List<String>> names(List<ArrayList<Tag>> groups) {
        List<List<String>> names = new ArrayList<>();
        for (ArrayList<Tag> group : groups) {
            names.add(tags(group));
        }
        return names;
    }

    @Test
    void managerTagTagsAMessageAgainstBothCatalogs() {
        // Uses the same trailing flags as the taggers below; with the first value at 3, three-word
        // entries such as "banco do brasil" appear in the expected lists.
        ManagerTag manager = new ManagerTag(3, false, true, true);
        manager.process(message(ALERT));
        // Catalog matches are lowercased and stripped of symbols: "12/03/2017" becomes "12032017",
        // the IP loses its dots, and the handle and hashtag lose "@" and "#". The two-word and
        // three-word matches come after the single words.
        assertEquals(Arrays.asList("TEC:ddos", "TAR:petrobras", "DAT:12032017", "HOU:14h30", "AUT:anonbr", "UNU:opbrasil", "TIM:amanhã",
            "ACT:vazou", "OTH:senhas", "IP:200102030", "OTH:tango down", "TAR:banco do brasil"), tags(manager.getTagsFromHistoricalData()));
        assertEquals("6", manager.getInformativenessText());
        assertEquals(2, manager.getCategoryFrequencies().size());
        assertEquals("Indisponibilidade", manager.getCategoryFrequencies().get(0).getCategory());
        assertEquals(Arrays.asList("ABR:ddos", "ORG:petrobras", "HACK:anonbr", "PERF:joão", "PERF:silva", "PERL:silva", "PERF:maria", "PERL:souza",
            "HAR:servidor", "PERF:joão", "PERF:silva", "PERL:silva", "ABR:rnp", "ORG:banco do brasil"), tags(manager.getTagsFromArtificialData()));
        // Unlike catalog tags, regular-expression tags keep the text as written, with "OpBrasil"
        // in its case and the dots in the IP.
        assertEquals(Arrays.asList("USER:anonbr", "Hash/Cash Tag:OpBrasil", "IP:200.10.20.30", "Date:12/03/2017"), tags(manager.getRegularExpressionData()));
        assertEquals(3, manager.getFullNameData().size());
        // The repeated name pair shows up once here, while getFullNameData above holds three
        // entries.
        assertEquals(Arrays.asList(Arrays.asList("PERF:joão", "PERF:silva"), Arrays.asList("PERF:maria", "PERL:souza")), names(manager.getFullNames()));
    }

    @Test
    void catalogsAreReadIntoBeansWithTheHeaderFirst() {
        List<HistoricalMetadata> historical = new CSV2Metadata().convert2HistoricalMetada("csv/Catalog2DH.csv");
        // Row 0 holds the header's own labels, so 5 rows means a header plus four data rows.
        assertEquals(5, historical.size());
        assertEquals("warning_attack", historical.get(0).getWarning_attack());
        HistoricalMetadata row = historical.get(2);
        assertEquals("Maria Souza vazou senhas do Banco do Brasil", row.getMessage());
        assertEquals("10.0.0.1", row.getIp_rede());
        assertEquals("S", row.getCompleted());
        List<ArtificialMetadata> artificial = new CSV2Metadata().convert2ArtificialMetada("csv/Catalog2DA.csv");
        assertEquals(4, artificial.size());
        assertEquals("Souza", artificial.get(2).getPerson_last_name());
        assertEquals("Apache", artificial.get(2).getSoftware());
        assertEquals("Anonymous", artificial.get(2).getHacker_group());
    }

    @Test
    void artificialTaggerFollowsItsFlags() {
        Message message = message("Alerta: o  DDoS da LulzSec atingiu o Banco do Brasil, em Brasília!");
        // The double space and the trailing "!" are there to test stripping: with the last flag
        // set, "brasília" still matches.
        assertEquals(Arrays.asList("ABR:ddos", "GHAC:lulzsec", "LOC:brasília"), tags(new ArtificialDataTagger("csv/Catalog2DA.csv", 1, false, true, true).processTagger(message)));
        // without lower case the catalog's own case matches; with special characters "Brasil," and "Brasília!" do not
        ArtificialDataTagger tagger = new ArtificialDataTagger("csv/Catalog2DA.csv", 3, false, false, false);
        // With lowercasing off, the catalog's own case is matched, so "DDoS" keeps its capitals.
        assertEquals(Arrays.asList("ABR:DDoS", "GHAC:LulzSec"), tags(tagger.processTagger(message)));
        // Calling the tagger twice on the same message must give equal lists.
        assertEquals(tags(tagger.processTagger(message)), tags(tagger.processTagger(message)));
        // tokens instead of the text
        message.setTokens(Arrays.asList("Banco", "do", "Brasil", ",", "Brasília", "!"));
        // With the first flag on, the tokens are used instead of the text, so "," and "!" are
        // separate tokens and the three-word entry is found.
        assertEquals(Arrays.asList("LOC:brasília", "ORG:banco do brasil"), tags(new ArtificialDataTagger("csv/Catalog2DA.csv", 3, true, true, true).processTagger(message)));
    }

    @Test
    void historicalTaggerCountsInformativeKindsAndWeighsCategories() {
        HistoricalDataTagger tagger = new HistoricalDataTagger("csv/Catalog2DH.csv", 2, false, true, true);
        ArrayList<Tag> tags = tagger.processTagger(message("DDoS hoje, 10h00: senhas e dump! vazou"));
        assertEquals(Arrays.asList("TEC:ddos", "TIM:hoje", "HOU:10h00", "OTH:senhas", "UNU:dump", "ACT:vazou"), tags(tags));
        // Six tags give "5", and ACT with TAR give "0"; this fits a count where ACT adds nothing.
        assertEquals("5", tagger.informativenessText(tags));
        assertEquals("0", tagger.informativenessText(new ArrayList<>(Arrays.asList(tag("ACT", "vazou"), tag("TAR", "petrobras")))));
        List<CategoryFrequency> frequencies = tagger.categoryTagger(tags);
        assertEquals(2, frequencies.size());
        assertEquals("derrubar", frequencies.get(0).getAction());
        assertEquals(2, frequencies.get(0).getCategoryFrequency());
        // Worked weights: the frequencies 2 and 1 sum to 3, giving 2/3 and 1/3.
        assertEquals(2.0 / 3, frequencies.get(0).getCategoryWeight(), 1e-9);
        assertEquals("Vazamento de dados", frequencies.get(1).getTechnique());
        assertEquals(1.0 / 3, frequencies.get(1).getCategoryWeight(), 1e-9);
        // a category tag alone, and no match
        assertEquals("Desfiguração", tagger.categoryTagger(new ArrayList<>(Arrays.asList(tag("CAT", "desfiguração")))).get(0).getCategory());
        // A TEC tag whose content names no technique matches no category and gives an empty list.
        assertTrue(tagger.categoryTagger(new ArrayList<>(Arrays.asList(tag("TEC", "vazou")))).isEmpty());
    }

    @Test
    void fullNamesStartWithAFirstNameAndEndWithALastName() {
        ArrayList<Tag> tags = new ArrayList<>(Arrays.asList(tag("PERF", "joão"), tag("PERL", "silva"), tag("PERL", "souza"),
            tag("PERF", "maria"), tag("PERF", "pedro"), tag("ORG", "banco do brasil"), tag("PERL", "banco")));
        // Case is ignored ("JOÃO SILVA" forms a group). A comma does not end a run ("Silva, Pedro"
        // stay together). A lone "Maria" before "alertou" forms no group.
        ArrayList<ArrayList<Tag>> groups = new NameJunction().junction(message("Maria alertou: Souza Maria e João Silva, Pedro e JOÃO SILVA e Maria Souza Banco e joão silva."), tags);
        assertEquals(Arrays.asList(Arrays.asList("PERL:souza", "PERF:maria"), Arrays.asList("PERF:joão", "PERL:silva", "PERF:pedro"),
            Arrays.asList("PERF:joão", "PERL:silva"), Arrays.asList("PERF:maria", "PERL:souza", "PERL:banco"),
            Arrays.asList("PERF:joão", "PERL:silva")), names(groups));
        // With true, groups that start with a PERL or end with a PERF are dropped, and only one
        // copy of the repeated pair is kept.
        assertEquals(Arrays.asList(Arrays.asList("PERF:joão", "PERL:silva"), Arrays.asList("PERF:maria", "PERL:souza", "PERL:banco")),
            names(new Heuristics().process(groups, tags, true)));
        assertEquals(3, new Heuristics().process(groups, tags, false).size());
    }

    @Test
    void combinationListsSubsetsInInputOrder() {
        Combination pairs = new Combination(new String[]{"a", "b", "c"}, 2);
        List<String> found = new ArrayList<>();
        while (pairs.hasNext()) {
            found.add(String.join("", pairs.next()));
        }
        // Pairs come in input order: "ab", "ac", "bc".
        assertEquals(Arrays.asList("ab", "ac", "bc"), found);
        Combination all = new Combination(new String[]{"a", "b", "c"}, 0);
        found.clear();
        while (all.hasNext()) {
            found.add(String.join("", all.next()));
        }
        // A size of 0 lists every non-empty subset in binary-count order, with the first element
        // as the lowest bit: a=001, b=010, ab=011, c=100.
        assertEquals(Arrays.asList("a", "b", "ab", "c", "ac", "bc", "abc"), found);
        // A size larger than the number of elements gives no subsets at all.
        assertFalse(new Combination(new String[]{"a"}, 2).hasNext());
    }
}
