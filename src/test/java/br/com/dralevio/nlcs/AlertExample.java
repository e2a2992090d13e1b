/*
 * Runs one alert text through two paths. An Analyser built from the config and the text gives
 * sentences, tokens, POS tags, entities, classification and category with their confidences, the
 * terms found from a fixed word list, and targets from the tokens and from the entities. Then a
 * Message holding the text as its description is pre-processed by a second Analyser built from a
 * LoadConfig of the same config, and a ManagerTag tags it and reports its historical, artificial
 * and expression tags, informativeness, category frequencies and full names.
 */
package br.com.dralevio.nlcs;

import br.com.dralevio.nlcs.controller.Analyser;
import br.com.dralevio.nlcs.controller.Config;
import br.com.dralevio.nlcs.controller.LoadConfig;
import br.com.dralevio.nlcs.entities.Entity;
import br.com.dralevio.nlcs.entities.Message;
import br.com.dralevio.nlcs.entities.Term;

import com.quaredex.entity.CategoryFrequency;
import com.quaredex.entity.Tag;
import com.quaredex.manager.ManagerTag;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Example: trains the tiny models of TinyModels, then analyses the alert given as the arguments
 * (or on standard input) and tags it against the csv/ catalogs. Run from the project root.
 */
public class AlertExample {

    public static void main(String[] args) throws IOException {
        // Arguments are joined by single spaces, so "Ataque contra X" given as three arguments is
        // one text; with none, all of standard input is read as UTF-8 and trimmed, which waits
        // until input ends.
        String text = args.length > 0 ? String.join(" ", args) : new String(System.in.readAllBytes(), StandardCharsets.UTF_8).trim();
        Config config = TinyModels.config();

        Analyser analyser = new Analyser(config, text);
        List<String> entities = new ArrayList<>();
        for (Entity entity : analyser.getEntities()) {
            // Each entity prints as type and value, e.g. a Software entity as SOFTWARE followed by
            // a colon and its name.
            entities.add(entity.getType() + ":" + entity.getValue());
        }
        List<String> terms = new ArrayList<>();
        // Terms are looked for from these four words only; each prints as its value, an at sign
        // and its start.
        for (Term term : analyser.getDetectedTerms(Arrays.asList("ataque", "ddos", "vazou", "senhas"))) {
            terms.add(term.getValue() + "@" + term.getStart());
        }
        List<String> targets = new ArrayList<>();
        for (Entity target : analyser.recognizeTargetFromEntities()) {
            targets.add(target.getValue());
        }
        System.out.println("sentences:      " + Arrays.toString(analyser.getNLPData().getSentences()));
        System.out.println("tokens:         " + Arrays.deepToString(analyser.getNLPData().getTokens()));
        System.out.println("POS tags:       " + Arrays.deepToString(analyser.getNLPData().getTags()));
        System.out.println("entities:       " + entities);
        System.out.println("classification: " + analyser.getClassification() + " (" + analyser.getConfidenceClassification() + ")");
        System.out.println("category:       " + analyser.getCategory() + " (" + analyser.getConfidenceCategory() + ")");
        System.out.println("terms:          " + terms);
        // These targets print as the list returns them, while the entity targets below are reduced
        // to their values.
        System.out.println("targets:        " + analyser.recognizeTarget());
        System.out.println("entity targets: " + targets);

        Message message = new Message();
        message.setAlertDescription(text);
        // Only the description is set before preProcessText, so the tokens printed below are
        // whatever it leaves on the message.
        new Analyser(new LoadConfig(config)).preProcessText(message);
        ManagerTag manager = new ManagerTag(3, true, true, true);
        manager.process(message);
        List<String> frequencies = new ArrayList<>();
        for (CategoryFrequency frequency : manager.getCategoryFrequencies()) {
            // Each group prints as action/technique/category, then its count and, in parentheses,
            // its weight.
            frequencies.add(frequency.getAction() + "/" + frequency.getTechnique() + "/" + frequency.getCategory()
                    + "=" + frequency.getCategoryFrequency() + " (" + frequency.getCategoryWeight() + ")");
        }
        List<String> fullNames = new ArrayList<>();
        for (List<Tag> name : manager.getFullNames()) {
            // A full name is a group of tags; its contents are joined by spaces, so tags "ana" and
            // "souza" print "ana souza".
            fullNames.add(String.join(" ", tags(name, false)));
        }
        System.out.println("message tokens: " + message.getTokens());
        System.out.println("historical:     " + tags(manager.getTagsFromHistoricalData(), true));
        System.out.println("informativeness: " + manager.getInformativenessText());
        System.out.println("categories:     " + frequencies);
        System.out.println("artificial:     " + tags(manager.getTagsFromArtificialData(), true));
        System.out.println("expressions:    " + tags(manager.getRegularExpressionData(), true));
        System.out.println("full names:     " + fullNames);
    }

    /**
     * With withMetadata a tag with code TAR and content site prints "TAR:site"; without it only
     * "site", as used for the full names.
     */
    private static List<String> tags(List<Tag> tags, boolean withMetadata) {
        List<String> list = new ArrayList<>();
        for (Tag tag : tags) {
            list.add(withMetadata ? tag.getMetadata() + ":" + tag.getContent() : tag.getContent());
        }
        return list;
    }
}
