/*
 * Finds entities in text by several routes and returns them as one list with repeated values
 * removed. Every overload ends in the one that takes a token array and ready-made finders. The
 * path-taking overloads first load OpenNLP models and dictionaries from files. The raw text goes
 * through the twitter-text Extractor for URLs, mentions and hash or cash tags. The tokens go
 * through regular expressions for IP addresses, emails and dates, and through model plus
 * dictionary finders for location, organization, person, software and hardware. Token-based
 * entities get a position of 0 from the regular expressions, or an estimated character offset from
 * the span finders.
 */
package br.com.dralevio.nlcs.facade;

import br.com.dralevio.nlcs.entities.Email;
import br.com.dralevio.nlcs.entities.Entity;
import br.com.dralevio.nlcs.entities.Hardware;
import br.com.dralevio.nlcs.entities.IpAddress;
import br.com.dralevio.nlcs.entities.Location;
import br.com.dralevio.nlcs.entities.Organization;
import br.com.dralevio.nlcs.entities.Person;
import br.com.dralevio.nlcs.entities.Software;
import br.com.dralevio.nlcs.entities.Url;
import br.com.dralevio.nlcs.entities.User;

import com.twitter.Extractor;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import opennlp.tools.dictionary.Dictionary;
import opennlp.tools.namefind.DictionaryNameFinder;
import opennlp.tools.namefind.NameFinderME;
import opennlp.tools.namefind.TokenNameFinderModel;
import opennlp.tools.util.Span;

/**
 * Holds only static methods and keeps no state between calls, so each call depends only on its
 * arguments and on the finders passed in.
 */
public class NamedEntityRecognition implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The private constructor stops outside code from creating instances, so callers use the
     * static methods directly.
     */
    private NamedEntityRecognition() {
    }

    public static List<Entity> nameFinder(String original_text, String[][] text_in_tokens) {
        // These locals are declared with finder types, so their nulls pick the overload that takes
        // finder objects, not the one that takes file paths. With every finder null, only the
        // Extractor and regular-expression results come back.
        NameFinderME nameFinderHardware = null, nameFinderLocation = null, nameFinderOrganization = null, nameFinderPerson = null, nameFinderSoftware = null;
        DictionaryNameFinder dictionaryNameFinderHardware = null, dictionaryNameFinderLocation = null, dictionaryNameFinderOrganization = null, dictionaryNameFinderPersonFirstName = null, dictionaryNameFinderPersonLastName = null, dictionaryNameFinderSoftware = null;
        // NLPUtil.twoDimensionalArrayToSimpleArray turns the per-sentence arrays into the single
        // token array that the span and position helpers index into.
        return nameFinder(original_text, NLPUtil.twoDimensionalArrayToSimpleArray(text_in_tokens), nameFinderHardware, nameFinderLocation, nameFinderOrganization, nameFinderPerson, nameFinderSoftware, dictionaryNameFinderHardware, dictionaryNameFinderLocation, dictionaryNameFinderOrganization, dictionaryNameFinderPersonFirstName, dictionaryNameFinderPersonLastName, dictionaryNameFinderSoftware);
    }

    public static List<Entity> nameFinder(String original_text, String[][] text_in_tokens, String model_ner_hardware_path, String model_ner_location_path, String model_ner_organization_path, String model_ner_person_path, String model_ner_software_path, String dictionary_ner_hardware_path, String dictionary_ner_location_path, String dictionary_ner_organization_path, String dictionary_ner_person_first_name_path, String dictionary_ner_person_last_name_path, String dictionary_ner_software_path) {
        // Sends the converted tokens on to the path-loading overload below.
        return nameFinder(original_text, NLPUtil.twoDimensionalArrayToSimpleArray(text_in_tokens), model_ner_hardware_path, model_ner_location_path, model_ner_organization_path, model_ner_person_path, model_ner_software_path, dictionary_ner_hardware_path, dictionary_ner_location_path, dictionary_ner_organization_path, dictionary_ner_person_first_name_path, dictionary_ner_person_last_name_path, dictionary_ner_software_path);
    }

    public static List<Entity> nameFinder(String original_text, String[] sentence_in_tokens, String model_ner_hardware_path, String model_ner_location_path, String model_ner_organization_path, String model_ner_person_path, String model_ner_software_path, String dictionary_ner_hardware_path, String dictionary_ner_location_path, String dictionary_ner_organization_path, String dictionary_ner_person_first_name_path, String dictionary_ner_person_last_name_path, String dictionary_ner_software_path) {
        // Each finder stays null when its path is null or its model fails to load, and a null
        // finder is skipped later.
        NameFinderME nameFinderHardware = null, nameFinderLocation = null, nameFinderOrganization = null, nameFinderPerson = null, nameFinderSoftware = null;
        DictionaryNameFinder dictionaryNameFinderHardware = null, dictionaryNameFinderLocation = null, dictionaryNameFinderOrganization = null, dictionaryNameFinderPersonFirstName = null, dictionaryNameFinderPersonLastName = null, dictionaryNameFinderSoftware = null;

        if (model_ner_location_path != null) {
            try {
                // The IOException is caught and the location finder stays null, so a missing or
                // bad model file removes only this category and the call still returns the others.
                nameFinderLocation = getNamedEntityRecognitionModel(model_ner_location_path);
            } catch (IOException ex) {
                nameFinderLocation = null;
            }
        }

        if (dictionary_ner_location_path != null) {
            // NLPDictionary.readFromFile is not inside a try block here, so whatever it throws
            // goes straight to the caller.
            Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_location_path);
            dictionaryNameFinderLocation = new DictionaryNameFinder(dic, "location");
        }

        if (model_ner_organization_path != null) {
            try {
                nameFinderOrganization = getNamedEntityRecognitionModel(model_ner_organization_path);
            } catch (IOException ex) {
                nameFinderOrganization = null;
            }
        }

        if (dictionary_ner_organization_path != null) {
            Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_organization_path);
            dictionaryNameFinderOrganization = new DictionaryNameFinder(dic, "organization");
        }

        if (model_ner_person_path != null) {
            try {
                nameFinderPerson = getNamedEntityRecognitionModel(model_ner_person_path);
            } catch (IOException ex) {
                nameFinderPerson = null;
            }
        }

        // The first-name and last-name dictionaries both tag spans as "person". findPerson merges
        // the first-name dictionary with the model and appends the last-name dictionary
        // separately.
        if (dictionary_ner_person_first_name_path != null) {
            Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_person_first_name_path);
            dictionaryNameFinderPersonFirstName = new DictionaryNameFinder(dic, "person");
        }

        if (dictionary_ner_person_last_name_path != null) {
            Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_person_last_name_path);
            dictionaryNameFinderPersonLastName = new DictionaryNameFinder(dic, "person");
        }

        if (model_ner_software_path != null) {
            try {
                nameFinderSoftware = getNamedEntityRecognitionModel(model_ner_software_path);
            } catch (IOException ex) {
                nameFinderSoftware = null;
            }
        }

        if (dictionary_ner_software_path != null) {
            Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_software_path);
            dictionaryNameFinderSoftware = new DictionaryNameFinder(dic, "software");
        }

        if (model_ner_hardware_path != null) {
            try {
                nameFinderHardware = getNamedEntityRecognitionModel(model_ner_hardware_path);
            } catch (IOException ex) {
                nameFinderHardware = null;
            }
        }

        if (dictionary_ner_hardware_path != null) {
            Dictionary dic = NLPDictionary.readFromFile(dictionary_ner_hardware_path);
            dictionaryNameFinderHardware = new DictionaryNameFinder(dic, "hardware");
        }

        // Asks the JVM to run garbage collection after loading. It has no effect on the returned
        // list.
        System.gc();
        return nameFinder(original_text, sentence_in_tokens, nameFinderHardware, nameFinderLocation, nameFinderOrganization, nameFinderPerson, nameFinderSoftware, dictionaryNameFinderHardware, dictionaryNameFinderLocation, dictionaryNameFinderOrganization, dictionaryNameFinderPersonFirstName, dictionaryNameFinderPersonLastName, dictionaryNameFinderSoftware);
    }

    public static List<Entity> nameFinder(String original_text, String[][] text_in_tokens, NameFinderME nameFinderHardware, NameFinderME nameFinderLocation, NameFinderME nameFinderOrganization, NameFinderME nameFinderPerson, NameFinderME nameFinderSoftware, DictionaryNameFinder dictionaryNameFinderHardware, DictionaryNameFinder dictionaryNameFinderLocation, DictionaryNameFinder dictionaryNameFinderOrganization, DictionaryNameFinder dictionaryNameFinderPersonFirstName, DictionaryNameFinder dictionaryNameFinderPersonLastName, DictionaryNameFinder dictionaryNameFinderSoftware) {
        return nameFinder(original_text, NLPUtil.twoDimensionalArrayToSimpleArray(text_in_tokens), nameFinderHardware, nameFinderLocation, nameFinderOrganization, nameFinderPerson, nameFinderSoftware, dictionaryNameFinderHardware, dictionaryNameFinderLocation, dictionaryNameFinderOrganization, dictionaryNameFinderPersonFirstName, dictionaryNameFinderPersonLastName, dictionaryNameFinderSoftware);
    }

    public static List<Entity> nameFinder(String original_text, String[] sentence_in_tokens, NameFinderME nameFinderHardware, NameFinderME nameFinderLocation, NameFinderME nameFinderOrganization, NameFinderME nameFinderPerson, NameFinderME nameFinderSoftware, DictionaryNameFinder dictionaryNameFinderHardware, DictionaryNameFinder dictionaryNameFinderLocation, DictionaryNameFinder dictionaryNameFinderOrganization, DictionaryNameFinder dictionaryNameFinderPersonFirstName, DictionaryNameFinder dictionaryNameFinderPersonLastName, DictionaryNameFinder dictionaryNameFinderSoftware) {
        List<Entity> list = new ArrayList<Entity>();
        original_text = separateTogetherURLs(original_text);

        /*
         * Caution! findURL(String) must be before findURL(String[]) and
         * findUser(String) must be before findUser(String[]).
         */
        if (original_text != null) {
            list.addAll(findURL(original_text));
            list.addAll(findUser(original_text));
            list.addAll(findTags(original_text));
        }

        // When the raw text is null, the token-based URL and mention matchers stand in for the
        // Extractor, so each URL or mention comes from only one source.
        if (sentence_in_tokens != null) {
            if (original_text == null) {
                list.addAll(findURL(sentence_in_tokens));
                list.addAll(findUser(sentence_in_tokens));
            }
            // These three matchers always run on the tokens, whatever finders were supplied, and
            // give every hit position 0.
            list.addAll(findIpAddress(sentence_in_tokens));
            list.addAll(findEmail(sentence_in_tokens));
            list.addAll(findDate(sentence_in_tokens));

            // Each category runs only when its model finder is non-null, so a dictionary finder
            // given without its model is not consulted here. The order matters: the value-based
            // removeDuplicate keeps the first entity per value. A string found as both a location
            // and a person is therefore kept as a location.
            if (nameFinderLocation != null) {
                list.addAll(findLocation(sentence_in_tokens, nameFinderLocation, dictionaryNameFinderLocation));
            }
            if (nameFinderOrganization != null) {
                list.addAll(findOrganization(sentence_in_tokens, nameFinderOrganization, dictionaryNameFinderOrganization));
            }
            if (nameFinderPerson != null) {
                list.addAll(findPerson(sentence_in_tokens, nameFinderPerson, dictionaryNameFinderPersonFirstName, dictionaryNameFinderPersonLastName));
            }
            if (nameFinderSoftware != null) {
                list.addAll(findSoftware(sentence_in_tokens, nameFinderSoftware, dictionaryNameFinderSoftware));
            }
            if (nameFinderHardware != null) {
                list.addAll(findHardware(sentence_in_tokens, nameFinderHardware, dictionaryNameFinderHardware));
            }
        }
        // Removes later entities whose value equals an earlier one, whatever their type or
        // position.
        return removeDuplicate(list);
    }

    /**
     * Builds a new NameFinderME from a model file on each call. Try-with-resources closes the
     * stream on both success and failure.
     */
    public static NameFinderME getNamedEntityRecognitionModel(String model_ner_path) throws IOException {
        try (InputStream modelInNER = new FileInputStream(model_ner_path)) {
            TokenNameFinderModel modelNER = new TokenNameFinderModel(modelInNER);
            return new NameFinderME(modelNER);
        } catch (IOException ex) {
            // The exception is passed to the caller unchanged. The path-taking overload catches it
            // and turns it into a skipped category.
            throw ex;
        }
    }

    private static List<Entity> findLocation(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER) {
        List<Entity> list = new ArrayList<Entity>();
        Span[] name_spans;
        if (nameFinder != null && dictionaryNER != null) {
            // Model spans are placed before dictionary spans. removeDuplicate(Span[]) depends on
            // this order to settle ties.
            name_spans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
            // Clears the adaptive data that the model collected during find, so one call does not
            // affect the next call on the same shared finder. The dictionary branch has no such
            // state.
            nameFinder.clearAdaptiveData();
        } else if (nameFinder != null) {
            name_spans = nameFinder.find(sentence_in_tokens);
            nameFinder.clearAdaptiveData();
        } else if (dictionaryNER != null) {
            name_spans = dictionaryNER.find(sentence_in_tokens);
        } else {
            name_spans = new Span[0];
        }
        if (name_spans.length > 0) {
            // Overlapping spans are reduced before the names and positions are built, so index i
            // refers to the same span in all three arrays.
            name_spans = removeDuplicate(name_spans);
            String[] names = spanArrayToStringArray(sentence_in_tokens, name_spans);
            int[] positions = spanArrayToPositionArray(sentence_in_tokens, name_spans);
            for (int i = 0; i < name_spans.length; i++) {
                // Every location gets the type CITY, whichever finder produced it.
                Entity entity = new Location(positions[i], names[i], Location.Type.CITY);
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Follows the same steps as findLocation, using the organization finders and building
     * Organization entities.
     */
    private static List<Entity> findOrganization(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER) {
        List<Entity> list = new ArrayList<Entity>();
        Span[] name_spans;
        if (nameFinder != null && dictionaryNER != null) {
            name_spans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
            nameFinder.clearAdaptiveData();
        } else if (nameFinder != null) {
            name_spans = nameFinder.find(sentence_in_tokens);
            nameFinder.clearAdaptiveData();
        } else if (dictionaryNER != null) {
            name_spans = dictionaryNER.find(sentence_in_tokens);
        } else {
            name_spans = new Span[0];
        }
        if (name_spans.length > 0) {
            name_spans = removeDuplicate(name_spans);
            String[] names = spanArrayToStringArray(sentence_in_tokens, name_spans);
            int[] positions = spanArrayToPositionArray(sentence_in_tokens, name_spans);
            for (int i = 0; i < name_spans.length; i++) {
                Entity entity = new Organization(positions[i], names[i]);
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Follows the same steps as findLocation, building Software entities.
     */
    private static List<Entity> findSoftware(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER) {
        List<Entity> list = new ArrayList<Entity>();
        Span[] name_spans;
        if (nameFinder != null && dictionaryNER != null) {
            name_spans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
            nameFinder.clearAdaptiveData();
        } else if (nameFinder != null) {
            name_spans = nameFinder.find(sentence_in_tokens);
            nameFinder.clearAdaptiveData();
        } else if (dictionaryNER != null) {
            name_spans = dictionaryNER.find(sentence_in_tokens);
        } else {
            name_spans = new Span[0];
        }
        if (name_spans.length > 0) {
            name_spans = removeDuplicate(name_spans);
            String[] names = spanArrayToStringArray(sentence_in_tokens, name_spans);
            int[] positions = spanArrayToPositionArray(sentence_in_tokens, name_spans);
            for (int i = 0; i < name_spans.length; i++) {
                Entity entity = new Software(positions[i], names[i]);
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Follows the same steps as findLocation, building Hardware entities.
     */
    private static List<Entity> findHardware(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER) {
        List<Entity> list = new ArrayList<Entity>();
        Span[] name_spans;
        if (nameFinder != null && dictionaryNER != null) {
            name_spans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
            nameFinder.clearAdaptiveData();
        } else if (nameFinder != null) {
            name_spans = nameFinder.find(sentence_in_tokens);
            nameFinder.clearAdaptiveData();
        } else if (dictionaryNER != null) {
            name_spans = dictionaryNER.find(sentence_in_tokens);
        } else {
            name_spans = new Span[0];
        }
        if (name_spans.length > 0) {
            name_spans = removeDuplicate(name_spans);
            String[] names = spanArrayToStringArray(sentence_in_tokens, name_spans);
            int[] positions = spanArrayToPositionArray(sentence_in_tokens, name_spans);
            for (int i = 0; i < name_spans.length; i++) {
                Entity entity = new Hardware(positions[i], names[i]);
                list.add(entity);
            }
        }
        return list;
    }

    /**
     * Combines the model with the first-name dictionary as the other finders do, then appends
     * last-name dictionary spans.
     */
    private static List<Entity> findPerson(String[] sentence_in_tokens, NameFinderME nameFinder, DictionaryNameFinder dictionaryNER, DictionaryNameFinder dictionaryLastName) {
        List<Entity> list = new ArrayList<Entity>();
        Span[] name_spans;
        if (nameFinder != null && dictionaryNER != null) {
            name_spans = NLPUtil.concatAll(nameFinder.find(sentence_in_tokens), dictionaryNER.find(sentence_in_tokens));
            nameFinder.clearAdaptiveData();
        } else if (nameFinder != null) {
            name_spans = nameFinder.find(sentence_in_tokens);
            nameFinder.clearAdaptiveData();
        } else if (dictionaryNER != null) {
            name_spans = dictionaryNER.find(sentence_in_tokens);
        } else {
            name_spans = new Span[0];
        }
        // Last-name spans are added even when the earlier branches found nothing. They come last,
        // so a tie in removeDuplicate goes to an earlier model or first-name span.
        if (dictionaryLastName != null) {
            name_spans = NLPUtil.concatAll(name_spans, dictionaryLastName.find(sentence_in_tokens));
        }
        if (name_spans.length > 0) {
            // Example: for tokens ["Ana","Silva"], a first-name span [0,1) and a last-name span
            // [1,2) do not overlap. Both are kept as separate persons "Ana" and "Silva". A model
            // span [0,2) would take the first-name span, because [0,2) contains start 0 and is
            // longer.
            name_spans = removeDuplicate(name_spans);
            String[] names = spanArrayToStringArray(sentence_in_tokens, name_spans);
            int[] positions = spanArrayToPositionArray(sentence_in_tokens, name_spans);
            for (int i = 0; i < name_spans.length; i++) {
                Entity entity = new Person(positions[i], names[i]);
                list.add(entity);
            }
        }
        return list;
    }

    private static List<Entity> findTags(String original_text) {
        List<Entity> list = new ArrayList<Entity>();
        Extractor extractor = new Extractor();
        List<Extractor.Entity> names = new ArrayList<Extractor.Entity>();
        // Cashtags are added before hashtags. The start index comes from the Extractor and is
        // measured in the text after URL spacing.
        names.addAll(extractor.extractCashtagsWithIndices(original_text));
        names.addAll(extractor.extractHashtagsWithIndices(original_text));
        for (Extractor.Entity name : names) {
            // Tags have no dedicated entity class, so an anonymous Entity subclass supplies the
            // type string "Hash/Cash Tag".
            list.add(new Entity(name.getStart().intValue(), name.getValue()) {
                private static final long serialVersionUID = 1L;

                @Override
                public String getType() {
                    return "Hash/Cash Tag";
                }
            });
        }
        return list;
    }

    private static List<Entity> findUser(String original_text) {
        List<Entity> list = new ArrayList<Entity>();
        Extractor extractor = new Extractor();
        // The Extractor finds the @ mentions, and each User keeps the Extractor's start offset in
        // the spaced text.
        List<Extractor.Entity> names = extractor.extractMentionedScreennamesWithIndices(original_text);
        for (Extractor.Entity name : names) {
            list.add(new User(name.getStart().intValue(), name.getValue()));
        }
        return list;
    }

    private static List<Entity> findUser(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();
        for (String token : sentence_in_tokens) {
            // The whole token must start with "@" and contain no space. "@ana" matches, while
            // "a@b" and a bare "@" do not.
            if (Pattern.matches("^@[^ ]+$", token)) {
                Entity entity = new User(0, token);
                list.add(entity);
            }
        }
        return list;
    }

    private static List<Entity> findURL(String original_text) {
        List<Entity> list = new ArrayList<Entity>();
        Extractor extractor = new Extractor();
        List<Extractor.Entity> names = extractor.extractURLsWithIndices(original_text);
        for (Extractor.Entity name : names) {
            list.add(new Url(name.getStart().intValue(), name.getValue()));
        }
        return list;
    }

    /**
     * Returns only the URL strings, without positions. It applies the same URL spacing as
     * nameFinder, so adjacent URLs are split the same way.
     */
    public static List<String> findURLs(String original_text) {
        Extractor extractor = new Extractor();
        return extractor.extractURLs(separateTogetherURLs(original_text));
    }

    private static List<Entity> findURL(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();
        for (String token : sentence_in_tokens) {
            if (Pattern.matches("^((http[s]?|ftp|file):\\/)?\\/?([^:\\/\\s]+)((\\/\\w+)*\\/)([\\w\\-\\.]+[^#?\\s]+)([^ \\n]*)?(#[\\w\\-]+)?$", token)) {
                Entity entity = new Url(0, token);
                list.add(entity);
            }
        }
        return list;
    }

    private static String separateTogetherURLs(String text) {
        if (text == null) {
            return null;
        }
        return text.replaceAll("(https?://)", " $1");
    }

    private static List<Entity> findIpAddress(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();
        for (String token : sentence_in_tokens) {
            if (Pattern.matches("^(?:[0-9]{1,3}\\.){3}[0-9]{1,3}(.[0-9]{1,9})?$", token)) {
                Entity entity = new IpAddress(0, token);
                list.add(entity);
            }
        }
        return list;
    }

    private static List<Entity> findEmail(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();
        for (String token : sentence_in_tokens) {
            if (Pattern.matches("^([a-z0-9_\\.-]+)@([\\da-z\\.-]+)\\.([a-z\\.]{2,6})$", token)) {
                Entity entity = new Email(0, token);
                list.add(entity);
            }
        }
        return list;
    }

    private static List<Entity> findDate(String[] sentence_in_tokens) {
        List<Entity> list = new ArrayList<Entity>();
        for (String token : sentence_in_tokens) {
            // Uses Portuguese month names or numbers, and the separator "/", "-", "." or " de ". A
            // backreference makes the second separator the same as the first. Day 31 is allowed
            // only in 31-day months, 29 and 30 in any month except February, 29 of February only
            // in leap years, and 1 to 28 in any month. "15/03/2021" matches, while "31/04/2021"
            // and "29/02/2021" do not.
            if (Pattern.matches("^(?:(?:31(\\/|-|\\.| de )(?:0?[13578]|1[02]|(?:janeiro|jan|mar\u00e7o|mar|maio|mai|julho|jul|agosto|ago|outubro|out|dezembro|dez)))\\1|(?:(?:29|30)(\\/|-|\\.| de )(?:0?[1,3-9]|1[0-2]|(?:janeiro|jan|mar\u00e7o|mar|abril|abr|maio|mai|junho|jun|julho|jul|agosto|ago|setembro|set|outubro|out|novembro|nov|dezembro|dez))\\2))(?:(?:1[6-9]|[2-9]\\d)?\\d{2})$|^(?:29(\\/|-|\\.| de )(?:0?2|(?:fevereiro|fev))\\3(?:(?:(?:1[6-9]|[2-9]\\d)?(?:0[48]|[2468][048]|[13579][26])|(?:(?:16|[2468][048]|[3579][26])00))))$|^(?:0?[1-9]|1\\d|2[0-8])(\\/|-|\\.| de )(?:(?:0?[1-9]|(?:janeiro|jan|fevereiro|fev|mar\u00e7o|mar|abril|abr|maio|mai|junho|jun|julho|jul|agosto|ago|setembro|set))|(?:1[0-2]|(?:outubro|out|novembro|nov|dezembro|dez)))\\4(?:(?:1[6-9]|[2-9]\\d)?\\d{2})$", token)) {
                // As with tags, an anonymous Entity subclass gives the type "Date", and the
                // position is always 0.
                Entity entity = new Entity(0, token) {
                    private static final long serialVersionUID = 1L;

                    @Override
                    public String getType() {
                        return "Date";
                    }
                };
                list.add(entity);
            }
        }
        return list;
    }

    private static String[] spanArrayToStringArray(String[] sentence_in_tokens, Span[] name_spans) {
        String[] names = new String[name_spans.length];
        for (int i = 0; i < name_spans.length; i++) {
            names[i] = "";
            // Joins the tokens from start up to, but not including, end with single spaces. For
            // tokens ["Rio","de","Janeiro"], the span [0,3) gives "Rio de Janeiro".
            for (int j = name_spans[i].getStart(); j < name_spans[i].getEnd(); j++) {
                names[i] = names[i] + sentence_in_tokens[j] + " ";
            }
            names[i] = names[i].trim();
        }
        return names;
    }

    /**
     * Estimates a character offset by assuming the tokens were joined with single spaces and no
     * leading space. The result can differ from the caller's real text whenever its spacing
     * differs.
     */
    private static int[] spanArrayToPositionArray(String[] sentence_in_tokens, Span[] name_spans) {
        int[] positions = new int[name_spans.length];
        for (int i = 0; i < name_spans.length; i++) {
            positions[i] = 0;
            for (int j = 0; j < name_spans[i].getStart(); j++) {
                positions[i] += sentence_in_tokens[j].length();
            }
            // Adds one for each space before the span's first token. For ["Eu","moro","no","Rio"]
            // and the span [3,4), this gives 2+4+2+3 = 11, the index of "Rio" in "Eu moro no Rio".
            positions[i] += name_spans[i].getStart();
        }
        return positions;
    }

    /**
     * Resolves overlaps between spans: the map holds 0 for unvisited, 1 for keep and 2 for drop.
     * Each span still at 0 is compared with each later span whose start falls inside it, until one
     * of them wins. The later span wins if it has a higher probability or is longer; otherwise the
     * earlier one wins. Spans that never overlap are kept. For example, [0,2) and [1,3) with equal
     * probability and length 2 each keep [0,2). The outcome depends on input order, and model spans
     * come before dictionary spans.
     */
    private static Span[] removeDuplicate(Span[] named_entities) {
        // With zero or one span there is nothing to compare, so the same array is returned.
        if (named_entities.length <= 1) {
            return named_entities;
        }
        short[] map = new short[named_entities.length];
        for (int i = 0; i < named_entities.length; i++) {
            // A span already marked 1 or 2 is not used again as the outer span. A later span that
            // won an earlier comparison is therefore not checked against the spans after it.
            if (map[i] <= 0) {
                for (int j = i + 1; j < named_entities.length; j++) {
                    // Span.contains checks start <= index < end, so two spans overlap here only
                    // when the later one starts inside the earlier one. For [0,1) and [1,2), 1 is
                    // outside [0,1), so both spans are kept.
                    if (named_entities[i].contains(named_entities[j].getStart())) {
                        int size_i = named_entities[i].getEnd() - named_entities[i].getStart();
                        int size_j = named_entities[j].getEnd() - named_entities[j].getStart();
                        // The probabilities are read as carried by each Span. Example: i=[0,1) and
                        // j=[0,3) with equal probability give size_j 3 > size_i 1, so j wins and i
                        // is dropped.
                        if (named_entities[j].getProb() > named_entities[i].getProb() || size_j > size_i) {
                            map[i] = 2;
                            map[j] = 1;
                            // Once i has lost, it does not compare against any more spans. The
                            // spans after j keep their current marks until their own turn.
                            break;
                        } else {
                            // When i wins, the scan goes on, so i can drop more overlapping spans.
                            // It can still lose to a later span, which then overwrites map[i] with
                            // 2.
                            map[i] = 1;
                            map[j] = 2;
                        }
                    }
                }
                if (map[i] == 0) {
                    map[i] = 1;
                }
            }
        }
        List<Span> aux = new ArrayList<Span>(named_entities.length);
        for (int i = 0; i < named_entities.length; i++) {
            if (map[i] == 1) {
                aux.add(named_entities[i]);
            }
        }
        // Only spans marked 1 remain, in their original order.
        return aux.toArray(new Span[0]);
    }

    /**
     * Value-based deduplication for the final list. The first entity with a given value is kept
     * and every later entity with an equal value is dropped, whatever its type or position. The
     * comparison uses String.equals, so it is case-sensitive. Example: [Url "a", Person "a",
     * Person "b"] becomes [Url "a", Person "b"].
     */
    public static List<Entity> removeDuplicate(List<Entity> list_entities) {
        // With zero or one entity the input list itself is returned. Otherwise a new list is
        // built.
        if (list_entities.size() <= 1) {
            return list_entities;
        }
        short[] map = new short[list_entities.size()];
        for (int i = 0; i < list_entities.size(); i++) {
            // An entity already marked 2 is skipped, because the earlier entity with the same
            // value has already dropped every later copy.
            if (map[i] <= 0) {
                for (int j = i + 1; j < list_entities.size(); j++) {
                    if (list_entities.get(i).getValue().equals(list_entities.get(j).getValue())) {
                        map[i] = 1;
                        map[j] = 2;
                    }
                }
                if (map[i] == 0) {
                    map[i] = 1;
                }
            }
        }
        List<Entity> aux = new ArrayList<Entity>(list_entities.size());
        for (int i = 0; i < list_entities.size(); i++) {
            if (map[i] == 1) {
                aux.add(list_entities.get(i));
            }
        }
        return aux;
    }

}
